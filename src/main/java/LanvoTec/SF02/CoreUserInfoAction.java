/*
 * User management actions on CoreAppUserMapper: listing, permission-scoped and prefix searches,
 * insert and update with role reassignment, batch update and delete. Every query condition starts
 * by excluding USERID admin, and caller text is spliced into the SQL fragment only after its
 * single quotes are doubled. Role links are rewritten by deleting all of a user's links, then
 * inserting one for each role in user.getRoles(). Exceptions are logged and turned into the
 * CoreReturnObject from CoreExceptionHandler.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 用户操作业务类
 */
public class CoreUserInfoAction extends CoreIComponent {
	public static Logger log =Logger.getLogger(CoreUserInfoAction.class);
	/**
     * Description:查找所有用户信息
     * @param  无
     * @return  CoreReturnObject.getResult:返回用户列表
     */
	public CoreReturnObject find(){
		CoreReturnObject cro = new CoreReturnObject();
		try{
			List<CoreAppUser> listuser=this.getMapper(CoreAppUserMapper.class).findWithCondition(null,"USERID != 'admin'", null, 0, 0);
			cro.setResult(listuser);
		}
		catch(Exception e)
		{
			// Unlike the other methods, this also prints the stack trace to standard error before
			// logging.
			e.printStackTrace();
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}	
	
	//按数据权限查找用户
	public CoreReturnObject findByPurview(String[] dataPurview){		
		CoreReturnObject cro = new CoreReturnObject();
		try{	
			if(dataPurview == null || dataPurview.length<1){
				throw new CoreException("数据权限为空，无法查询数据");
			}
			// With {"10","20"} the condition reads USERID != 'admin' AND DEPTID IN ('10','20').
			String condition = "USERID != 'admin' AND DEPTID IN ('"+joinLiterals(dataPurview)+"')";
			List<CoreAppUser> list = this.getMapper(CoreAppUserMapper.class).findWithCondition(null, condition, null, 0, 0);
			cro.setResult(list);
		}catch(Exception e){
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;	
	}

	/**
	 * The same escaping join as the role action's helper: quotes are doubled, nulls are joined as
	 * empty strings and elements are separated by ','.
	 */
	private static String joinLiterals(String[] values) {
		String[] escaped = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			escaped[i] = values[i] == null ? null : values[i].replace("'", "''");
		}
		return StringUtils.join(escaped, "','");
	}
	
	/**
     * Description:查找用户根据条件
     * @param  userid 用户帐号  username用户姓名
     * @return  CoreReturnObject.getResult:返回用户列表
     */
	public CoreReturnObject queryUserByCondtions(String userid, String username)
	{
		CoreReturnObject cro = new CoreReturnObject();
		List<CoreAppUser> listUser =null;
		StringBuffer whereCondition= new StringBuffer();
		
		// The admin exclusion is always present, so each optional filter can start with and.
		whereCondition.append(" USERID != 'admin' ");
		try{
			// 单引号转义，防止SQL注入
			if(userid != null && userid.length() > 0)
			{
				// Prefix match: userid ab adds and userid like 'ab%'. A null or empty argument
				// adds no clause, so with both empty every non-admin user is returned.
				whereCondition.append(" and userid like '" + userid.replace("'", "''") + "%'");
			}
			if(username != null && username.length()>0 )
			{
				whereCondition.append(" and username like '" + username.replace("'", "''") + "%'");
			}
			listUser = this.getMapper(CoreAppUserMapper.class).findWithCondition(null,whereCondition.toString(), null, 0, 0);
			cro.setResult(listUser);
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:新增用户
     * @param  user 用户信息实体   
     * @return  CoreReturnObject.getResult:null
     */
	public CoreReturnObject InsertUser(CoreAppUser user)
	{
		CoreReturnObject cro = new CoreReturnObject();
		try{
			 this.getMapper(CoreAppUserMapper.class).insert(user);
			 // The user row is written before the role check. A null role list skips role
			 // handling, while an empty list still runs the delete, leaving the user with no
			 // roles.
			 if(user != null && user.getRoles() != null){
				 // 新增角色前先删除用户所有角色
				 this.getMapper(CoreAppUserMapper.class).deleteUserRole(user.getStrUserID());
				 // 添加用户所有角色
				 for (CoreAppSrole role : user.getRoles()) {
					// One insertUserRole per role, pairing the user's id with each role's roleId
					// in list order.
					this.getMapper(CoreAppUserMapper.class).insertUserRole(user.getStrUserID(), role.getRoleId());
				 }
			 }	 
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:修改用户
     * @param  user 用户信息实体   
     * @return  CoreReturnObject.getResult:null
     */
	public CoreReturnObject UpdateUser(CoreAppUser user)
	{
		CoreReturnObject cro = new CoreReturnObject();
		try{
			 this.getMapper(CoreAppUserMapper.class).update(user);
			 // Same replace-all rule as InsertUser: null roles keep the current links, an empty
			 // list removes them all, and otherwise the listed roles are inserted after the
			 // delete.
			 if(user != null && user.getRoles() != null){
				 // 更改角色前先删除用户所有角色
				 this.getMapper(CoreAppUserMapper.class).deleteUserRole(user.getStrUserID());
				 // 添加用户所有角色
				 for (CoreAppSrole role : user.getRoles()) {
					this.getMapper(CoreAppUserMapper.class).insertUserRole(user.getStrUserID(), role.getRoleId());
				 }
			 }	
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:批量修改用户
     * @param  listuser 用户信息实体列表
     * @return  CoreReturnObject.getResult:null
     */
		public CoreReturnObject UpdateUser(List<CoreAppUser> listuser)
		{
			CoreReturnObject cro = new CoreReturnObject();
			try{
				// Updates run one by one, so an exception stops the loop and users after the
				// failing one are not updated; a null list fails at once into the handler.
				for (CoreAppUser cau : listuser) {
					 this.getMapper(CoreAppUserMapper.class).update(cau);
				}
			}
			catch(Exception e)
			{
				log.error(e);
				cro = CoreExceptionHandler.exceptionHandler(e);
			}
			return cro;
		}
	
	/**
     * Description:删除用户
     * @param  userId 用户帐号
     * @return  CoreReturnObject.getResult:null
     */
	public CoreReturnObject DeleteUser(String userId)
	{
		CoreReturnObject cro = new CoreReturnObject();
		try{
			 this.getMapper(CoreAppUserMapper.class).delete(userId);
			 // The user row is deleted before its role links; if the first delete throws, the link
			 // delete is skipped.
			 this.getMapper(CoreAppUserMapper.class).deleteUserRole(userId);
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
}
