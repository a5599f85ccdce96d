package LanvoTec.SB04;

import LanvoTec.SA06.CoreReturnObject;

/** 
 * <p>Description:Core设计文件业务层接口 </p>
 */

public interface CoreIDesignManager {
	/**
	 * 功能：保存
	 * @param bean
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject update(CoreDesignBean bean);
	
	/**
	 * 功能：新加
	 * @param bean
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject add(CoreDesignBean bean);
	
	/**
	 * 功能：删除
	 * @param id
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject delete(String id);
	
	/**
	 * 功能：按条件查找返回map
	 * @param id
	 * @param caption
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject findByParams(String id, String caption);
}
