/*
 * Role management actions built on CoreAppSroleMapper: listing, filtering by department, fetching
 * a role's users, and insert, update and a cascading delete. Filters are assembled in Java as SQL
 * where-fragments, with single quotes doubled before concatenation, then handed to
 * findWithCondition. Each action method has the same shape: it creates a new CoreReturnObject,
 * calls the mapper inside try and sets the result on success. On any exception it logs the error
 * and returns the object CoreExceptionHandler builds.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppRoleDataMapper;
import LanvoTec.SF01.CoreAppRoleRelateMapper;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppSroleMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 角色信息管理
 */
public class CoreAppSroleAction extends CoreIComponent {
	public static Logger log = Logger.getLogger(CoreAppSroleAction.class);
	
	/**
     * 查找所有角色
     * @return CoreReturnObject.getResult:所有角色
     */
	public CoreReturnObject adminRole(){
		CoreReturnObject cro = new CoreReturnObject();
		List<CoreAppSrole> roleList = null;
		try{
			// The ordering fragment sorts by NAME descending; no filter is passed.
			roleList = this.getMapper(CoreAppSroleMapper.class).findWithCondition(null,null, " NAME DESC", 0, 0);
			cro.setResult(roleList);
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
	 * Description:查找角色根据部门权限
	 * @param dataPurview 部门权限数组
	 * @return CoreReturnObject.getResult:部门权限下的角色列表
	 */
	public CoreReturnObject findByPurview(String[] dataPurview){		
		CoreReturnObject cro = new CoreReturnObject();
		try{	
			// The CoreException thrown here is caught by this method's own catch, so a null or
			// empty array comes back as a handler-built result rather than propagating.
			if(dataPurview == null || dataPurview.length<1){
				throw new CoreException("数据权限为空，无法查询数据");
			}
			// For {"1","2"} the condition is DEPTID IN ('1','2'); the outer quotes come from here
			// and the inner ',' separators from joinLiterals.
			String condition = "DEPTID IN ('"+joinLiterals(dataPurview)+"')";
			List<CoreAppSrole> list = this.getMapper(CoreAppSroleMapper.class).findWithCondition(null, condition, null, 0, 0);
			cro.setResult(list);
		}catch(Exception e){
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;	
	}

	/**
	 * 通过用户roleId查用户
	 * @param roleId
	 * @return CoreReturnObject.getResult:查询出的用户列表
	 */
	public CoreReturnObject findUsersByRoleId(String roleId){
		CoreReturnObject cro = new CoreReturnObject();
		 try {
			CoreAppSroleMapper mapper = this.getMapper(CoreAppSroleMapper.class);
			CoreAppSrole role = mapper.findById(roleId);
			// An unknown roleId leaves the result unset rather than setting an empty list.
			if(role != null) cro.setResult(role.getUsers());
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}	
		return cro;
	}
	
	/**
	 * Description:查找部门权限下的所有角色根据部门
	 * @param listdept 存放部门实体的列表
	 * @return CoreReturnObject.getResult:所有角色权限列表
	 */
	public CoreReturnObject SearchDeptRole(ArrayList listdept)
	{
		CoreReturnObject cro=new CoreReturnObject();
		try{
			StringBuffer buffStr=new StringBuffer();
			List<CoreAppSrole> roleList = null;
			// A null or empty list skips the query entirely and returns with no result set.
			if (null!=listdept&&listdept.size()>0) {
				for (int i = 0; i < listdept.size(); i++) {
					if (i==0) {
						// Each element is cast to CoreAppDepartment, and an element of another
						// type throws inside the try; for departments 1 and 2 the loop yields "
						// DEPTID='1' OR DEPTID='2'".
						buffStr.append(" DEPTID='"+String.valueOf(((CoreAppDepartment)listdept.get(0)).getDepartid()).replace("'", "''")+"'");
					}else {
						buffStr.append(" OR DEPTID='"+String.valueOf(((CoreAppDepartment)listdept.get(i)).getDepartid()).replace("'", "''")+"'");
				}
			}		
			String whereCondtion=buffStr.toString();
			roleList = this.getMapper(CoreAppSroleMapper.class).findWithCondition(null,whereCondtion, " NAME DESC", 0, 0);
			cro.setResult(roleList);
		}
		}catch(Exception e){
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}	
	    return cro;
	}
	
	/**
	 * Description:开发者角色绑定
	 * @param userRole 带查询角色的序号，非权限ID
	 * @return CoreReturnObject.getResult:角色信息列表
	 */
	public CoreReturnObject OtherSeachRole(String userRole)
	{
		CoreReturnObject cro=new CoreReturnObject();
		try{
			CoreAppSrole role=new CoreAppSrole();
			role.setRoleId(userRole);
			// Builds a CoreAppSrole whose roleId is userRole and passes it to find; the returned
			// list becomes the result.
			List<CoreAppSrole> roleList = this.getMapper(CoreAppSroleMapper.class).find(role, 0, 0);
			cro.setResult(roleList);
		}
		catch(Exception e){
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}	
	    return cro;
	}
	
	/**
     * Description:新增角色
     * @param cas （role）一行权限信息的实体对象
     * @return CoreReturnObject.getResult:用户所增加权限的返回值
     */
	public CoreReturnObject insertRole(CoreAppSrole role){
		CoreReturnObject cro = new CoreReturnObject();		
		try {
			CoreAppSroleMapper mapper = this.getMapper(CoreAppSroleMapper.class);
			mapper.insert(role);
			// Returns the caller's own role instance as the result once the insert succeeds.
			cro.setResult(role);
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:更新角色
     * @param cas（role）一行权限信息的实体对象
     * @return  CoreReturnObject.getResult:null
     */
	public CoreReturnObject updateRole(CoreAppSrole role){
		CoreReturnObject cro = new CoreReturnObject();
		try {
			CoreAppSroleMapper mapper = this.getMapper(CoreAppSroleMapper.class);
			mapper.update(role);
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:删除角色及其关联的权限和数据权限
     * @param roleId 角色ID
     *@return  CoreReturnObject.getResult:null
     */
	public CoreReturnObject deleteRoleAndRelate(String roleId){
		CoreReturnObject cro = new CoreReturnObject();
		try {
			CoreAppSroleMapper mapper = this.getMapper(CoreAppSroleMapper.class);
			// Deletes the role row first, then its rows through CoreAppRoleRelateMapper and
			// CoreAppRoleDataMapper; an exception at any step skips the steps after it and goes to
			// the handler.
			mapper.delete(roleId);
			CoreAppRoleRelateMapper relateMapper = this.getMapper(CoreAppRoleRelateMapper.class);
			relateMapper.deleteRelate(roleId);
			CoreAppRoleDataMapper dataMapper = this.getMapper(CoreAppRoleDataMapper.class);
			dataMapper.deleteRelate(roleId);			
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
	 * Doubles each single quote so a value closes its literal only where the caller intends. Null
	 * entries stay null, and StringUtils.join renders them as empty strings. The result is joined
	 * with ',' and the caller supplies the outer quotes: {"a'b","c"} gives a''b','c.
	 */
	private static String joinLiterals(String[] values) {
		String[] escaped = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			escaped[i] = values[i] == null ? null : values[i].replace("'", "''");
		}
		return StringUtils.join(escaped, "','");
	}
	
	//测试类
	public static void main(String[] args) {
		// Prints ('1','2','3'), the same quoting shape findByPurview builds, but without escaping.
		String[] str = {"1","2","3"};
		System.out.println("('"+StringUtils.join(str,"','")+"')");
	}
}
