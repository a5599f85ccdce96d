/*
 * Role data-permission links are replaced as a whole set and read back by role through
 * CoreAppRoleDataMapper, with errors logged and converted by CoreExceptionHandler.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppRoleData;
import LanvoTec.SF01.CoreAppRoleDataMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>Title:系统核心模块</p>
 * <p>Description: 数据权限管理 </p>
 */
public class CoreAppRoleDataAction extends CoreIComponent {
	public static Logger log = Logger.getLogger(CoreAppRoleDataAction.class);	

	/**
	 * 保存角色和数据权限关联
	 * @param list CoreAppRoleData数据权限列表对象
	 * @param roleId 操作的角色ID
	 * @return CoreReturnObject CRO对象
	 */

	public CoreReturnObject saveRoleData(ArrayList list,String roleId){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	        // All links for the role are deleted before the inserts, so the list replaces rather
	        // than adds; a null or empty list just clears the role.
	        this.getMapper(CoreAppRoleDataMapper.class).deleteRelate(roleId);
            //先删除在增加
            if(list != null && list.size()>0){
                for(int i=0;i<list.size();i++){
                    // Each element is cast to CoreAppRoleData; any other type throws and stops the
                    // loop at that element.
                    this.getMapper(CoreAppRoleDataMapper.class).insert((CoreAppRoleData)list.get(i));
                }
            }
        }catch(Exception e){
            log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
        }
	    return cro;
	}


	/**
	 * 描述:根据角色id查询该角色所拥有的数据权限
	 * @param roleId 角色ID
	 * @return CoreReturnObject CRO对象
	 *
	 */
	public CoreReturnObject findRoleDatas(String roleId){
	    CoreReturnObject cro = new CoreReturnObject();
	    List<CoreAppRoleData> list = null;

		try{

			// A null or empty roleId returns an empty list without calling the mapper.
			if(roleId == null || "".equals(roleId)){//数据处理
			    list = new ArrayList<CoreAppRoleData>();
			}else{
			    CoreAppRoleData card = new CoreAppRoleData();
			    card.setRoleid(roleId);
	            list = this.getMapper(CoreAppRoleDataMapper.class).find(card, 0, 0);
			}
	        cro.setResult(list);

        }catch(Exception e){
            log.error(e);
            cro = CoreExceptionHandler.exceptionHandler(e);
        }
	    return cro;
    }
}
