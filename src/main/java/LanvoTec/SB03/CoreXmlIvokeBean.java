/*
 * Resolves an activity id to a service class and method, then calls that method by reflection.
 * callActivity looks the id up in database tables through getDao. callActivity1 instead looks it
 * up in a map built from an XML file and cached in the static rowMap. Both hand the class name,
 * method name and arguments to runAct in a CoreParamObject, and lookup failures and exceptions
 * come back as error code -1 with a message rather than being thrown.
 */
package LanvoTec.SB03;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SB04.CoreDesignBean;
import LanvoTec.SB04.CoreXmlDesignBean;
import LanvoTec.SC01.CoreConstantData;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.log4j.Logger;

/**
 * 该类的功能是根据活动id定位进行服务调用。调用成功返回相应的信息。<BR>
 * LanvoTec/SB04/CoreXmlDesignBean
 * */
public class CoreXmlIvokeBean extends CoreIComponent
{
	
	/**本次操作所用到的增删查改xml操作对象*/
	public static CoreXmlDesignBean designbean = new CoreXmlDesignBean();
	
	/**读入内存的封装xml文件信息的Map容器*/
	public static HashMap rowMap = null;
	
	public static Logger logger = Logger.getLogger(CoreXmlIvokeBean.class);

	/**
	 * Rebuilds the shared static rowMap from the file on every call, replacing whatever an earlier
	 * call loaded.
	 */
	public static HashMap getRowMap(String path) {
		
		rowMap = designbean.list2Map( (ArrayList)designbean.findAllStr(path) );
		return rowMap;
	}


	/**根据传入的xml文件路径、活动id、参数对象完成活动的调用。
	 * @return CoreReturnObject 活动所返回的结果。
	 * @param path  String xml文件路径
	 * @param id    String 活动id 
	 * @param params Object[] 请求的接口信息。
	 * */
	public CoreReturnObject callActivity1(String path, String id, Object[] params)
	{
		CoreParamObject cpo = new CoreParamObject();
		CoreReturnObject cro = new CoreReturnObject();
		CoreFileOperation cfo=new CoreFileOperation();
		if(!cfo.isFileExists(path)){
			cro.setV_errCode(-1);
			cro.setV_errMsg("文件不存在...");
		}
		else if(cfo.isFileContentNull(path)){
			cro.setV_errCode(-1);
			cro.setV_errMsg("文件内容为空...");
		}
		// The map loads only once, so after the first call a different path still uses the map
		// from the first file.
		if(rowMap == null)
		this.getRowMap(path);
		
		CoreDesignBean rowBean = (CoreDesignBean)rowMap.get(id);

		try
		{ 
			if(rowBean == null)
			{ 
				cro.setV_errCode(-1);
				cro.setV_errMsg("找不到对应的服务id...");
			}
			else
			{ 
				cpo.setV_serviceName(rowBean.getSERVERNAME());
				cpo.setV_method(rowBean.getSERVERMETHODNAME());
				cpo.setV_reqParameters(params);
				
				//本类的runAct方法可以提供一个通用的服务包装方法。 
				cro = runAct(cpo);
			}
			
		}
		catch(Exception ex)
		{ 
			cro.setV_errCode(-1);
			cro.setV_errMsg(ex.getMessage());

		}
		
		return cro;
	}
	
	/**根据传入的活动id、参数对象完成活动的调用。
	 * @return CoreReturnObject 活动所返回的结果。
	 * @param id    String 活动id 
	 * @param params Object[] 请求的接口信息。
	 * */
	public CoreReturnObject callActivity(String id, Object[] params){
		CoreParamObject cpo = new CoreParamObject();
		CoreReturnObject cro = new CoreReturnObject();
		// The inner subquery maps the given FID to its DEMAND_FID. C is that function row, B is
		// the model whose MID it belongs to (the class), and A is the parent of B (the project).
		String sql = "select A.PARENT_ID slnID, A.ENG_NAME Project_Name, B.ENG_NAME class_Name, C.ENG_NAME function_Name FROM (select MID,ENG_NAME,PARENT_ID from PT_DEFIND_MODELS) A right join (select MID,ENG_NAME,PARENT_ID from PT_DEFIND_MODELS) B on A.MID=B.PARENT_ID right join (select FID,ENG_NAME,MID from PT_DEFIND_FUNS where FID=(select DEMAND_FID from pt_defind_funs where FID=?)) C on B.MID=C.MID";
		List rsls=new ArrayList<HashMap>();
		try {
			// If the query throws, rsls stays the empty list made above, so the not-found branch
			// below sets -1.
			rsls = getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql,new Object[] {id});
		} catch (SQLException e1) {
			logger.error(e1);
		}

		try
		{ 
			if(rsls == null || rsls.size() == 0)
			{ 
				cro.setV_errCode(-1);
				cro.setV_errMsg("找不到对应的服务id...");
			}
			else
			{ 
				// Only the first row is used; project "p" and class "Svc" give the service name
				// "p.Svc".
				String Project=((ListOrderedMap)rsls.get(0)).get("Project_Name").toString()+".";
				
				cpo.setV_serviceName(Project+((ListOrderedMap)rsls.get(0)).get("CLASS_NAME").toString());
				cpo.setV_method(((ListOrderedMap)rsls.get(0)).get("FUNCTION_NAME").toString());
				cpo.setV_reqParameters(params);
				
				//本类的runAct方法可以提供一个通用的服务包装方法。 
				cro = runAct(cpo);
			}
			
		}
		catch(Exception ex)
		{ 
			cro.setV_errCode(-1);
			cro.setV_errMsg(ex.getMessage());

		}
		
		return cro; 
	}


	/**运行activity, 此方法是java反射机制在框架中的应用。
	 * @param ctx 包含服务类名、方法名和请求参数
	 * @return 服务方法的调用结果
	 */
	public CoreReturnObject runAct(CoreParamObject ctx)
	{ 
		CoreReturnObject rtnContext = new CoreReturnObject();
	
		String className = ctx.v_serviceName;
		String methodName = ctx.v_method;
		Object[] params = ctx.v_reqParameters;
		Object instance = null;
		Method method = null;
		String errmsg = null;

		try{
			// The class needs a public no-argument constructor, and a new instance is made on
			// every call.
			instance = Class.forName(className).newInstance(); 		
		
			Class[] types = null;			
			
			// Parameter types come from each argument's runtime class, so getMethod needs an exact
			// match: an Integer argument finds foo(Integer) but not foo(int) or foo(Object). A
			// null argument throws here and is reported as -1, and null params searches for a
			// method with no parameters.
			if(!"".equals(params) && params != null)
			{ 
				int len = params.length;
				types = new Class[len];

				for(int i=0; i < len; i++)
				{
					types[i] = params[i].getClass();
				}
			}
			
 			method = instance.getClass().getMethod(methodName, types);
 			// The invoked method must return a CoreReturnObject, or the cast fails and is reported
 			// like any other error.
 			rtnContext = (CoreReturnObject)method.invoke(instance, params);
		}
		catch(Exception e)
		{ 
			rtnContext.setV_errCode(-1);
			rtnContext.setV_errMsg(e.getMessage());
		}

		return rtnContext;
	}
	
	public static void main(String[] args)
	{
		CoreXmlIvokeBean xmlivoke = new CoreXmlIvokeBean();
	}
	
}
