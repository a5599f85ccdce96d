/*
 * Serializable record of one logged-in user, which MemStat stores under the username and reads
 * back to list online users. Every field starts non-null: the strings are empty and both dates are
 * set to the construction time.
 */
package LanvoTec.SC01;

import java.io.Serializable;
import java.util.Date;

public class CoreLoginRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private String strUserID = "";
    private String strUserName = "";
    private String strDepartment = "";
    /**
     * MemStat.islogin compares this with the caller's IP to spot the same user logged in from
     * another machine, and login also writes it to the user table.
     */
    private String strMachineIP = "";
    private String strMachineName = "";
    private Date strLoginTime = new Date();
    private String strRole = "";
    /**
     * Left out of the rows that MemStat.getUsers builds, unlike strDepartment.
     */
    private String deptid = "";
  /**
   * Last-activity mark: MemStat.resetSaveTime moves it forward, and removeErrorUser drops the user
   * once it is more than 300 seconds old.
   */
  private Date strSaveTime = new Date();

	public Date getStrSaveTime() {
		return strSaveTime;
	}

	public void setStrSaveTime(Date strSaveTime) {
		this.strSaveTime = strSaveTime;
	}

    public CoreLoginRecord() {
    }

    public String getStrUserID() {
        return strUserID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrDepartment() {
        return strDepartment;
    }

    public void setStrDepartment(String strDepartment) {
        this.strDepartment = strDepartment;
    }

    public String getStrMachineIP() {
        return strMachineIP;
    }

    public void setStrMachineIP(String strMachineIP) {
        this.strMachineIP = strMachineIP;
    }

    public String getStrMachineName() {
        return strMachineName;
    }

    public void setStrMachineName(String strMachineName) {
        this.strMachineName = strMachineName;
    }

    public Date getStrLoginTime() {
        return strLoginTime;
    }

    public void setStrLoginTime(Date strLoginTime) {
        this.strLoginTime = strLoginTime;
    }

    public String getStrRole() {
        return strRole;
    }

    public void setStrRole(String strRole) {
        this.strRole = strRole;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }
}
