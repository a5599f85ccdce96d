package LanvoTec.SB03;

import LanvoTec.SA06.CoreReturnObject;

/**
 * 此类是调用活动的单实例的解析xml方式对外的实现类
 * @see CoreXmlIvokeBean
 * */
public class CoreIvokeManage implements CoreIIvokeManage 
{
	/**
	 * One bean shared by every instance of this class.
	 */
	private static CoreXmlIvokeBean xmlbean = new CoreXmlIvokeBean();

	
	/**取服务调用bean
	 * 
	 * @return CoreXmlIvokeBean 服务调用bean 
	 * */
	public CoreXmlIvokeBean getXmlbean() 
	{
		// Only rebuilds the bean if the shared field has been set to null.
		if (xmlbean == null)
			xmlbean = new CoreXmlIvokeBean();
		
		return xmlbean;
	}


	/**根据传入的活动id、参数对象完成活动的调用。
	 * @return CoreReturnObject 活动所返回的结果。
	 * @param id    String 活动id 
	 * @param params Object[] 请求的接口信息。
	 * */
	public CoreReturnObject callActivity(String id, Object[] params) 
	{
		return getXmlbean().callActivity(id, params);
	}
	
}
