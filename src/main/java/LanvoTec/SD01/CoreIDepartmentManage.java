/*
 * Declares department operations (add, delete, update, lookup by name, full listing), each
 * reporting success or error through a returned CoreReturnObject.
 */
package LanvoTec.SD01;

import LanvoTec.SA06.CoreReturnObject;

public interface CoreIDepartmentManage {
	  public CoreReturnObject add(CoreDepartmentBean dept);
	  
	  public CoreReturnObject delete(String did);
	  
	  public CoreReturnObject update(CoreDepartmentBean deptbean);
	  
	  public CoreReturnObject findByParams(String dname);
	  
	  public CoreReturnObject GetDeptData();
}
