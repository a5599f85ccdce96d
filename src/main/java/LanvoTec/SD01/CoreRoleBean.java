/*
 * Serializable holder for a role's id, name and description, with a public no-argument constructor
 * and plain accessors. CoreRoleManage hands it to its shared XML role store.
 */
package LanvoTec.SD01;

import java.io.Serializable;

public class CoreRoleBean implements Serializable {

	private String ROLEID;
	private String ROLE;
	private String DESCRIPTION;

	public CoreRoleBean() {
	}

	public String getROLE() {
		return ROLE;
	}

	public void setROLE(String role) {
		ROLE = role;
	}

	public String getROLEID() {
		return ROLEID;
	}

	public void setROLEID(String roleid) {
		ROLEID = roleid;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String description) {
		DESCRIPTION = description;
	}

}
