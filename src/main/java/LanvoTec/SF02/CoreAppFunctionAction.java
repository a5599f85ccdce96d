/*
 * Function-resource and server records are listed, created, changed and deleted here through
 * CoreAppFunctionMapper, CoreAppServerMapper and CoreAppRoleRelateMapper. Listing by user returns
 * every function for admin and only role-granted functions for anyone else. SelectFunction picks
 * one of two mapper queries for a role, based on the role's first relation. The id helpers ask a
 * mapper for the next id and, if a function already has it, append the current minute and second.
 * The batch methods take raw lists and dispatch on each element's exact runtime class. Every
 * method logs exceptions and returns CoreExceptionHandler's result instead.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppFunctionMapper;
import LanvoTec.SF01.CoreAppRoleRelate;
import LanvoTec.SF01.CoreAppRoleRelateMapper;
import LanvoTec.SF01.CoreAppServer;
import LanvoTec.SF01.CoreAppServerMapper;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>Title:系统核心模块</p>
 * <p>Description:定义功能资源操作类 </p>
 */
public class CoreAppFunctionAction extends CoreIComponent {	
    public static Logger log = Logger.getLogger(CoreAppFunctionAction.class);
    
    /**
     * 描述:前台数据列表显示
      * @return 功能资源列表
     */
	public CoreReturnObject LoadSysPureveiw() {
		CoreReturnObject cro = new CoreReturnObject();

		try {
			// No filter is applied; rows are ordered by IDX and then by ID ascending.
			List<CoreAppFunction> functionList = this.getMapper(
			CoreAppFunctionMapper.class).findWithCondition(null, null,
			" IDX,ID ASC", 0, 0);
			cro.setResult(functionList);

		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
    
    /**
     * 描述:
     * 	根据用户ID查询功能资源
      * @param userId
     */
	public CoreReturnObject findPureveiwByUserId(String userId){
	    CoreReturnObject cro = new CoreReturnObject();	   
	    List<CoreAppFunction> functionList = null;

	    try{
	        // Only the trimmed id admin gets every function, ordered by ID; a null id takes the
	        // role branch.
	        if(userId != null && userId.trim().equals("admin")){//如果用户ID是admin则获取所有的资源
	        	functionList = this.getMapper(CoreAppFunctionMapper.class).findWithCondition(null, null, "ID", 0, 0);
	        }else{//其它的用户只获取有权限的功能资源
	            //获取用户信息
	            CoreAppUser user = this.getMapper(CoreAppUserMapper.class).findById(userId);
	            // If findById returns null, getRoles throws and the handler's error object is
	            // returned.
	            functionList = this.getMapper(CoreAppFunctionMapper.class).findFunctionsByRoles(user.getRoles());
	        }
	        cro.setResult(functionList);
	        
	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);
	    }

	    return cro;
	}	
	
	
	  /**
	     * 描述：添加功能权限
	     * @param caf
	     */
	    public CoreReturnObject CommonInsert(CoreAppFunction caf){
	        CoreReturnObject cro = new CoreReturnObject();
	        try{
	    		// Insert, update and delete pass the object or id straight to the mapper, and
	    		// success leaves the result unset.
	    		this.getMapper(CoreAppFunctionMapper.class).insert(caf);
	        }catch(Exception e){
	        	 log.error(e);
	        	 cro = CoreExceptionHandler.exceptionHandler(e);
	        }
	        return cro;
	    }
	    
	    /**
	     * 描述：修改功能权限
	     * @param caf
	     */
	    public CoreReturnObject CommonUpdate(CoreAppFunction caf){
	        CoreReturnObject cro = new CoreReturnObject();
	        try{
	    		this.getMapper(CoreAppFunctionMapper.class).update(caf);
	        }catch(Exception e){
	        	  log.error(e);
	        	  cro = CoreExceptionHandler.exceptionHandler(e);
	          }
	        return cro;
	    }
	    
	    /*基础方法------删除*/
	    public CoreReturnObject CommonDelete(String id){
	        CoreReturnObject cro = new CoreReturnObject();
	        try{
	    		this.getMapper(CoreAppFunctionMapper.class).delete(id);
	        }catch(Exception e){
	        	  log.error(e);
	        	  cro = CoreExceptionHandler.exceptionHandler(e);
	        }
	        return cro;
	    }
	    
	    
	/**
	 * Elements are matched by exact class, so subclasses and any other types are passed over; a
	 * null list does nothing and returns an empty result object.
	 */
	public CoreReturnObject UpdateDataTable(ArrayList upObj) {
		CoreReturnObject cro = new CoreReturnObject();

		try {
			if (upObj != null) {

				for (int i = 0; i < upObj.size(); i++) {
					Class clazz = upObj.get(i).getClass();
					if (CoreAppFunction.class.equals(clazz)) {
						this.getMapper(CoreAppFunctionMapper.class).update(
								(CoreAppFunction) upObj.get(i));

					}
					if (CoreAppServer.class.equals(clazz)) {
						this.getMapper(CoreAppServerMapper.class).update(
								(CoreAppServer) upObj.get(i));
					}
				}
			}
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}

     /**
     * 描述:
     * 	根据父ID生成功能资源ID
     *  第一级和其它级别生成ID的规则不一样
      * @param ParentId
     */
	public CoreReturnObject GetId(String ParentId) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			String id = this.getMapper(CoreAppFunctionMapper.class)
					.GetFunctionId(ParentId);
			// An empty id leaves the result unset; a null id throws on length() and goes to the
			// error path.
			if (id.length() > 0) {
				cro.setResult(id);
			}
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}

	/**
     * 描述:
     * 	根据父ID生成功能资源ID
      * @param ParentId 父ID
      * @param typeId 资源类型 server:系统，其它:功能资源
      * @return function ID或server ID
     */
	public CoreReturnObject GetId(String ParentId, String typeId) {
		CoreReturnObject cro = new CoreReturnObject();
		// The calendar is read once at the start, so any suffix reflects when the call began.
		Calendar ca = Calendar.getInstance();
		String id = "";
		String strMID = "";
		try {
		    // Only the exact string server selects the server id; any other typeId, including
		    // null, asks for a function id under ParentId.
		    if("server".equals(typeId)){
		        id = this.getMapper(CoreAppServerMapper.class).GetServerId();
		    }else{
		        id = this.getMapper(CoreAppFunctionMapper.class).GetFunctionId(ParentId);
		    }
			
			if (id != null && id.length() > 0) {
				strMID = id;
				CoreAppFunction caf = new CoreAppFunction();
				caf.setId(strMID);
				// The clash check always runs against function records, even when the id came from
				// the server mapper.
				int count = this.getMapper(CoreAppFunctionMapper.class).count(caf);
				if (count > 0) {
					// Minute and second are appended without padding; e.g. id 0105 at 12:05:07
					// becomes 010557, while at 12:34:17 it becomes 01053417, so the suffix length
					// varies.
					strMID = strMID + ca.get(Calendar.MINUTE)
							+ ca.get(Calendar.SECOND);
				}
			}

			// A null or empty id leaves strMID as the empty string, so the result is set to an
			// empty string rather than left unset.
			cro.setResult(strMID);

		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}

	
     /**
     * 描述:
     * 	选择功能资源
      * @param count 
      * @param RoleId 角色ID
     */
	public CoreReturnObject SelectFunction(String RoleId,Integer count) {
		CoreReturnObject cro = new CoreReturnObject();
		List<String> listParentId = new ArrayList<String>();
		List<CoreAppFunction> functionList = new ArrayList<CoreAppFunction>();

		try {

			CoreAppRoleRelate carr = new CoreAppRoleRelate();
			carr.setRoleid(RoleId);
			List<CoreAppRoleRelate> relateList = this.getMapper(
					CoreAppRoleRelateMapper.class).find(carr, 0, 0);

			for (CoreAppRoleRelate car : relateList) {
				// Only parent ids are kept, and they are used just to test for emptiness and to
				// read the first entry.
				listParentId.add(car.getParentid());
			}

			// A role with no relations returns the initial empty list without querying functions.
			if (listParentId.size() > 0) {
			    String sysidStr = "A.SYSID";
			    // count decides which column is exposed as SYSID; a null count throws here and
			    // goes to the error path.
			    if(count.intValue()>0){// 大于0时以B.CYCID作为SYSID
			        sysidStr = "B.CYCID AS SYSID";
			    }
				// The first relation alone decides the query: an empty-string parent id picks
				// SelectFunction, and any other value, null included, picks OtherSelectFunction.
				if ("".equals(listParentId.get(0))) {
					functionList = this.getMapper(CoreAppFunctionMapper.class)
							.SelectFunction(sysidStr, RoleId);

				} else {
					functionList = this.getMapper(CoreAppFunctionMapper.class)
							.OtherSelectFunction(sysidStr, RoleId);
				}
			}
			cro.setResult(functionList);

		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * 描述:
     * 	删除功能权限
      * @param delObj
      * @param upObj
      * @param mtnt
      * @param pTable
     */
	public CoreReturnObject DeleteInfo(ArrayList delObj, ArrayList upObj,
			HashMap mtnt, HashMap pTable) {
		CoreReturnObject cro = new CoreReturnObject();

		try {

			// Every deletion in delObj is applied before any update in upObj.
			if (delObj != null) {
				for (int i = 0; i < delObj.size(); i++) {
					Class clazz = delObj.get(i).getClass();

					if (CoreAppFunction.class.equals(clazz)) {
						this.getMapper(CoreAppFunctionMapper.class).delete(
								((CoreAppFunction) delObj.get(i)).getId());

					}
					if (CoreAppServer.class.equals(clazz)) {
						this.getMapper(CoreAppServerMapper.class).delete(
								((CoreAppServer) delObj.get(i)).getId());
					}

					if (CoreAppRoleRelate.class.equals(clazz)) {
						CoreAppRoleRelate carr = (CoreAppRoleRelate) delObj
								.get(i);
						// A relation is deleted by function id when only funid is set, or by
						// parent id when only parentid is set; with both or neither set it is
						// skipped.
						if (carr.getFunid() != null
								&& carr.getParentid() == null) {
							this.getMapper(CoreAppRoleRelateMapper.class)
									.deleteByFunId(carr.getFunid());
						}

						if (carr.getFunid() == null
								&& carr.getParentid() != null) {
							this.getMapper(CoreAppRoleRelateMapper.class)
									.deleteByParentId(carr.getParentid());
						}
					}
				}
			}

			if (upObj != null) {
				for (int i = 0; i < upObj.size(); i++) {
					Class clazz = upObj.get(i).getClass();
					if (CoreAppFunction.class.equals(clazz)) {
					    // For function entries only the id is passed on, to updateSysid; the other
					    // fields of the object are not used.
					    this.getMapper(CoreAppFunctionMapper.class)
                                    .updateSysid(((CoreAppFunction) upObj.get(i)).getId());
					}

					if (CoreAppRoleRelate.class.equals(clazz)) {
						CoreAppRoleRelate carr = (CoreAppRoleRelate) upObj
								.get(i);
						// containsValue compares with equals, so this tests for an Integer 1 among
						// mtnt's values; a Long or the string 1 would not match.
						if (!mtnt.containsValue(1)
								|| carr.getParentid() == null) {
							// pTable is read by Integer keys from 1 to size minus one, so key 0 is
							// skipped; e.g. keys 0, 1 and 2 lead to updates with the values under
							// 1 and 2. A missing key gives the string null.
							for (int j = 1; j < pTable.size(); j++) {
								this.getMapper(CoreAppRoleRelateMapper.class)
										.updateLevelOtherParentId(
												carr.getParentid(),
												String
														.valueOf(pTable.get(j)));
							}

						} else {
							// Otherwise the level-one update runs for this parent id with the
							// fixed value temp.
							this.getMapper(CoreAppRoleRelateMapper.class)
									.updateLevelOneParentId(
											carr.getParentid(), "temp");
						}
					}
				}
			}

		} catch (Exception e) {
		     log.error(e);
             cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
}
