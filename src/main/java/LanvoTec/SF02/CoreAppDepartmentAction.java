/*
 * Department records are read and written through CoreAppDepartmentMapper, and each public method
 * wraps one or a few mapper calls in a CoreReturnObject. Reads return every department, or filter
 * by a permission list, by a user's roles or by a role id; the admin user id skips role filtering.
 * Inserting builds the new department id from the parent id plus a three-digit sequence, and id
 * generation and insert run under the instance lock. Any exception is logged and the returned
 * object is replaced by CoreExceptionHandler's result, so callers inspect the returned object
 * rather than catching.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppDepartmentMapper;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>Title:系统核心模块</p>
 * <p>Description:定义系统组织管理类 </p>
 */
public class CoreAppDepartmentAction extends CoreIComponent {
	public static Logger log = Logger.getLogger(CoreAppDepartmentAction.class);

	/**
	* 描述：返回所有部门
	* @return 部分列表
	*/
	public CoreReturnObject find(){
	    CoreReturnObject cro = new CoreReturnObject();
	    try{
	        List<CoreAppDepartment> deptList = this.getMapper(CoreAppDepartmentMapper.class).find(null, 0, 0);
	        cro.setResult(deptList);

	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;
	}
	/**
	* 描述：根据用户的数据权限查询部门
	* @param dataPurview 数据权限
	* @return 部分列表
	*/
	public CoreReturnObject findByPurview(String[] dataPurview){
		CoreReturnObject cro = new CoreReturnObject();
		try{
			// A null or empty array throws inside the try, so the caller gets the handler's error
			// result, not an empty list.
			if(dataPurview == null||dataPurview.length<1){
				throw new CoreException("数据权限为空，无法查询数据");
			}
			// 转义单引号，防止拼接SQL时被注入
			String[] quoted = new String[dataPurview.length];
			for(int i=0;i<dataPurview.length;i++){
				quoted[i] = StringUtils.replace(dataPurview[i], "'", "''");
			}
			// Each value has its single quotes doubled before it goes into the literal list; e.g.
			// {"01", "0'2"} becomes DEPARTID IN ('01','0''2').
			String condition = "DEPARTID IN ('"+StringUtils.join(quoted,"','")+"')";
			// Rows sort by the length of IDX first, then IDX, then DEPARTID, so an IDX of 9 comes
			// before 10 rather than after it as a plain string sort would place it.
			List<CoreAppDepartment> list = this.getMapper(CoreAppDepartmentMapper.class).findWithCondition(null, condition, " LENGTH(IDX),IDX,DEPARTID", 0, 0);
			cro.setResult(list);
			
		}catch(Exception e){
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	/**
	* 描述：根据用户id返回该用户所拥有的部门
	* @param userId 用户ID
	* @return 部分列表
	*/
	public CoreReturnObject findByUserId(String userId){
	    CoreReturnObject cro = new CoreReturnObject();	   
	    List<CoreAppDepartment> deptList = null;

	    try{
	        // Only the id admin, after trimming surrounding spaces, gets the unfiltered list; a
	        // null id takes the role lookup branch.
	        if(userId != null && userId.trim().equals("admin")){//如果用户ID是admin则获取所有的部门
	            deptList = this.getMapper(CoreAppDepartmentMapper.class).findWithCondition(null, null, "DEPARTID", 0, 0);
	        }else{//其它的用户只获取有权限的部门
	            //获取用户信息
	            CoreAppUser user = this.getMapper(CoreAppUserMapper.class).findById(userId);
	            // If findById returns null, the getRoles call throws and the catch returns the
	            // handler's error object.
	            deptList = this.getMapper(CoreAppDepartmentMapper.class).findDepartmentsByRoles(user.getRoles(),userId);
	        }
	        cro.setResult(deptList);
	        
	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);
	        
	    }
	    return cro;
	}
	
	/**
	* 描述：根据角色id查询该角色所拥有的组织信息
	* @param roleId 角色ID
	* @return 部分列表
	*/
	public CoreReturnObject findByRoleId(String roleId){
	    CoreReturnObject cro = new CoreReturnObject();	   
	    List<CoreAppDepartment> deptList = null;

	    try{
	    	deptList = this.getMapper(CoreAppDepartmentMapper.class).findDepartmentsByRoleId(roleId);
	        cro.setResult(deptList);
	        
	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);
	        
	    }
	    return cro;
	}
	
	/**
	* 描述：返回树所需部门层级
	*/
	public CoreReturnObject SelectDept(){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{			        
	        // The same ordering as findByPurview, but with no condition, so every department comes
	        // back for building the tree.
	        List<CoreAppDepartment> deptlist = this.getMapper(CoreAppDepartmentMapper.class)
	                .findWithCondition(null, null, " LENGTH(IDX),IDX,DEPARTID", 0, 0);
	        cro.setResult(deptlist);

	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;
	}


	/**
	* 描述：插入节点
	* @param cad CoreAppDepartment类对象
	*/
	public synchronized CoreReturnObject InsertDepart(CoreAppDepartment cad){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	    	// This method and generateDeptId both synchronize on this object, so reading the
	    	// current maximum child id and inserting the new row are not interleaved with another
	    	// InsertDepart on the same instance.
	    	String id=generateDeptId(cad.getPid());
	    	// -1 means the parent's three-digit sequence has passed 999; the error code and
	    	// message are set and nothing is inserted.
	    	if(id.equals("-1")){
	    		cro.setV_errCode(-1);
        		cro.setV_errMsg("该组织下属组织ID已用尽");
	    	}else{
	    		// The generated id overwrites any departid the caller set, and that same object is
	    		// returned as the result.
	    		cad.setDepartid(id);
	    		 this.getMapper(CoreAppDepartmentMapper.class).insert(cad);
		    	 cro.setResult(cad);			    	
	    	} 
	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;		
	}
	
	
	/**
	 * 根据父组织ID生成顺延ID（加1）
	 * @param pid 父组织ID
	 * @return 新的ID
	 */
	private synchronized String generateDeptId(String pid){
		String id=null;
		// A null parent is treated as an empty prefix, so top-level ids consist of the three-digit
		// sequence alone.
		if(pid==null){
    		pid="";
    	}
		
		String maxId = this.getMapper(CoreAppDepartmentMapper.class).
			findMaxId(pid);
		// When the parent has no child yet, the sequence starts from 0 and the first id is pid
		// followed by 001.
		if(maxId==null){
			maxId="0";
		}			    	
		String lastSeq=null;
		// Only the last three characters are treated as the sequence; e.g. a maxId of 001005 gives
		// 005.
		if(maxId.length()>3){
			lastSeq= maxId.substring(maxId.length()-3);
		}else{
			lastSeq=maxId;
		}
		int i=Integer.parseInt(lastSeq);     		
		// The incremented number is zero-padded to three digits: 005 becomes 6 and then pid plus
		// 006; 999 becomes 1000, whose four digits fall to the default and yield -1.
		switch(((i+=1)+"").length()){
			case 0:id=pid+"001"; break;
			case 1:id=pid+"00"+i; break;
			case 2:id=pid+"0"+i; break;
			case 3:id=pid+""+i; break;
			default:id="-1";
		}
		return id;
	}

	
	

	/**
	* 描述：修改节点
	* @param cad CoreAppDepartment类对象
	*/
	public CoreReturnObject UpdateDepart(CoreAppDepartment cad){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	            // On success the returned object carries no result; only the exception path
	            // changes it.
	            this.getMapper(CoreAppDepartmentMapper.class).update(cad);

	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;
	}

	/**
	* 描述：修改节点
	* @param listCad CoreAppDepartment类对象
	*/
	public CoreReturnObject UpdateListDepart(List<CoreAppDepartment> listCad){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	            // Updates run one at a time and the loop stops at the first exception; a null list
	            // throws and takes the error path.
	            for(CoreAppDepartment cad : listCad){
	                this.getMapper(CoreAppDepartmentMapper.class).update(cad);
	            }

	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;
	}
	
	/**
	* 描述：删除节点
	* @param deptid 部分id
	*/
	public CoreReturnObject DeleteDepart(String deptid){
	    CoreReturnObject cro = new CoreReturnObject();

	    try{
	        // As with the updates, success returns an object with no result set.
	        this.getMapper(CoreAppDepartmentMapper.class).delete(deptid);

	    }catch(Exception e){
	        log.error(e);
	        cro = CoreExceptionHandler.exceptionHandler(e);

	    }
	    return cro;
	}
}
