/*
 * Plain holder that ties a role id to function ids under its own PURV_ID key. It has one unchecked
 * getter and setter per field, so any value, null included, is stored as given.
 */
package LanvoTec.SD01;

public class CorePermissionBean {
	private String PURV_ID;
	private String ROLE_ID;
	private String FUNC_ID;
	private String FUNC_D_ID;

	public String getPURV_ID() {
		return PURV_ID;
	}

	public void setPURV_ID(String purv_id) {
		PURV_ID = purv_id;
	}

	public String getROLE_ID() {
		return ROLE_ID;
	}

	public void setROLE_ID(String role_id) {
		ROLE_ID = role_id;
	}

	public String getFUNC_ID() {
		return FUNC_ID;
	}

	public void setFUNC_ID(String func_id) {
		FUNC_ID = func_id;
	}

	public String getFUNC_D_ID() {
		return FUNC_D_ID;
	}

	public void setFUNC_D_ID(String func_d_id) {
		FUNC_D_ID = func_d_id;
	}
}
