/*
 * Role-to-resource relations are saved, read and rearranged here through CoreAppRoleRelateMapper,
 * and CoreAppServerMapper and CoreAppFunctionMapper are used when a move batch also carries server
 * or function records. Saving replaces all of a role's relations, and loading picks one of two
 * mapper queries depending on the role's first relation. The two move methods dispatch on each
 * element's exact class and send role relations either to a full update or to a level update
 * driven by values from a parameter map. Errors are logged and returned as CoreExceptionHandler's
 * result.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>Title:系统核心模块</p>
 * <p>Description: 资源权限操作 </p>
 */
public class CoreAppRoleRelateAction extends CoreIComponent {
	public static Logger log = Logger.getLogger(CoreAppRoleRelateAction.class);
	
	/**
	 * 描述：保存资源权限列表
	 * @param list CoreAppRoleRelate数组列表
	 * @return CoreReturnObject cro
	 */
	public CoreReturnObject SaveRoleRolate(ArrayList list,String roleId){		
		CoreReturnObject cro = new CoreReturnObject();
				
		try{
		    // Every relation of the role is deleted first, so the given list becomes the role's
		    // full set; a null or empty list just clears it.
		    this.getMapper(CoreAppRoleRelateMapper.class).deleteRelate(roleId);
			//先删除在增加
		    if(list != null && list.size()>0){
		        for (int i = 0; i < list.size(); i++) {
                    // Elements are cast to CoreAppRoleRelate; any other type throws and ends the
                    // loop at that element.
                    this.getMapper(CoreAppRoleRelateMapper.class).insert((CoreAppRoleRelate)list.get(i));
                }
		    }
		}catch(Exception e){
		    log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;		
	}
		
    /**
     * 描述：加载对应的权限信息	
	 * @param roleId
	 * @return CoreReturnObject cro
	 */
	public CoreReturnObject LoadSubPurveiw(String roleId){
	    CoreReturnObject cro = new CoreReturnObject();
	    List<CoreAppRoleRelate> purviewList=null;

	    try{
	    	CoreAppRoleRelate relate = new CoreAppRoleRelate();
	    	relate.setRoleid(roleId);
	    	List<CoreAppRoleRelate> relateList=this.getMapper(CoreAppRoleRelateMapper.class).find(relate, 0, 0);
			// An empty relation list, or a first relation whose parentid is null or empty, uses
			// IfRelateIdIsNull, and otherwise IfRelateIdNotNull; only the first row decides.
			if(relateList.isEmpty() || StringUtils.isEmpty(relateList.get(0).getParentid())){
				 purviewList = this.getMapper(CoreAppRoleRelateMapper.class).IfRelateIdIsNull(roleId);
			}else{
				purviewList = this.getMapper(CoreAppRoleRelateMapper.class).IfRelateIdNotNull(roleId);
			}
			cro.setResult(purviewList);
	    }catch(Exception e){
	    	log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
	    }
	    return cro;
	}
	
	/**
	 * 根据功能ID删除角色功能对应关系
	 */
	public CoreReturnObject deleteByFunId(String funId){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	    	this.getMapper(CoreAppRoleRelateMapper.class).deleteByFunId(funId);
        }catch(Exception e){
            log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
        }
	    return cro;
	}
	
	/**
	 * 根据功能ID查询角色功能对应关系
	 */
	public CoreReturnObject isAddFunInRole(String funId){
		CoreReturnObject cro = new CoreReturnObject();
		
	    try{
	    	
	    	CoreAppRoleRelate carr = new CoreAppRoleRelate();
	    	carr.setFunid(funId);
	    	// Every relation referencing the function is returned, so an empty list means no role
	    	// holds it.
	    	List<CoreAppRoleRelate> relateList = this.getMapper(CoreAppRoleRelateMapper.class).find(carr, 0, 0);
	    	cro.setResult(relateList);
	    }catch(Exception e){
	    	log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
	    }
	    return cro;		
	}
	
	
	/**
	 * A null upObj throws on size() and goes to the error path.
	 */
	public CoreReturnObject moveLeftSave(ArrayList upObj,
			HashMap moveparam) {
		CoreReturnObject cro = new CoreReturnObject();

		try {
			for (int i = 0; i < upObj.size(); i++) {
				Class clazz = upObj.get(i).getClass();

				if (CoreAppRoleRelate.class.equals(clazz)) {
					// Key 1 is turned into a string and parsed as a boolean, true only for the
					// text true in any letter case; key 3 equal to LevelOne also picks the full
					// update. Otherwise key 2 is passed as the level value, and becomes the string
					// null if absent.
					if (Boolean.parseBoolean(String.valueOf(moveparam.get("1")))
							|| "LevelOne".equals(String.valueOf(moveparam
									.get("3")))) {
						this.getMapper(CoreAppRoleRelateMapper.class).update(
								(CoreAppRoleRelate) upObj.get(i));
					} else {

						this.getMapper(CoreAppRoleRelateMapper.class)
								.updateLevelOtherIfParentNotNull(
										((CoreAppRoleRelate) upObj.get(i))
												.getParentid(),
										((CoreAppRoleRelate) upObj.get(i))
												.getCycid(),
										((CoreAppRoleRelate) upObj.get(i))
												.getFunid(),
										String.valueOf(moveparam.get("2")));
					}
				} else {
					// Elements that are neither role relations nor servers are cast to
					// CoreAppFunction, so any other type throws and ends the loop.
					if (CoreAppServer.class.equals(clazz)) {
						this.getMapper(CoreAppServerMapper.class)
								.updateServer((CoreAppServer) upObj.get(i));
					} else {
						this.getMapper(CoreAppFunctionMapper.class).update(
								(CoreAppFunction) upObj.get(i));
					}
				}
			}
		} catch (Exception e) {
			log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	public CoreReturnObject moveRightSave(ArrayList upObj,
			HashMap mrparam) {
		CoreReturnObject cro = new CoreReturnObject();

		try {
			for (int i = 0; i < upObj.size(); i++) {
				Class clazz = upObj.get(i).getClass();

				if (CoreAppRoleRelate.class.equals(clazz)) {
					// Role relations here always take the level update with mrparam key 1,
					// function records get a full update, and any other type is skipped.
					this.getMapper(CoreAppRoleRelateMapper.class)
							.updateLevelOtherIfParentNotNull(
									((CoreAppRoleRelate) upObj.get(i))
											.getParentid(),
									((CoreAppRoleRelate) upObj.get(i))
											.getCycid(),
									((CoreAppRoleRelate) upObj.get(i))
											.getFunid(),
									String.valueOf(mrparam.get("1")));
				}

				if (CoreAppFunction.class.equals(clazz)) {
					this.getMapper(CoreAppFunctionMapper.class).update(
							(CoreAppFunction) upObj.get(i));
				}
			}
		} catch (Exception e) {
			log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
}
