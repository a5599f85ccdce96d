/*
 * Holds one department's id, name, parent department name and description as String properties.
 * Their getters and setters are named after the fields with "get" or "set" in front, such as
 * getDEPARTMENTID for DEPARTMENTID.
 */
package LanvoTec.SD01;

import java.io.Serializable;

public class CoreDepartmentBean implements Serializable {
   // 部门ID
   private  String DEPARTMENTID;

	// 部门名称
	private String DEPARTMENTNAME;
	// 上级部门名称
	private String UPDEPARTMENTNAME;
	// 部门描述
	private String DESCRIPTION;

	public String getDEPARTMENTNAME() {
		return DEPARTMENTNAME;
	}

	public void setDEPARTMENTNAME(String departmentname) {
		DEPARTMENTNAME = departmentname;
	}

	public String getUPDEPARTMENTNAME() {
		return UPDEPARTMENTNAME;
	}

	public void setUPDEPARTMENTNAME(String updepartmentname) {
		UPDEPARTMENTNAME = updepartmentname;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String description) {
		DESCRIPTION = description;
	}

	public String getDEPARTMENTID() {
		return DEPARTMENTID;
	}

	public void setDEPARTMENTID(String departmentid) {
		DEPARTMENTID = departmentid;
	}

}
