/*
 * Serializable bundle of a logged-in user's details. It holds identity, department and role, the
 * client machine's IP and name, the login time and a GUID code as Strings, a photo as bytes, and
 * Child_System, the list of reachable subsystems. Child_System is a public field initialised to an
 * empty ArrayList, so it is non-null in a new instance, and it has no accessors.
 */
package QuadaRio.Login;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息，登录成功后返回客户端
 */
public class ClsLogin implements Serializable {
    private static final long serialVersionUID = 1L;
    private String UserID;
    private String UserName;
    /**
     * PassWd is stored exactly as given; this class does not transform it.
     */
    private String PassWd;
    private String DepartmentID;
    private String RoleID;
    private String RoleName;
    private String MachineIP;
    private String MachineName;
    /**
     * LoginTime is a String, so its format is whatever the caller writes.
     */
    private String LoginTime;
    private String GuidCode;
    private byte[] Photo;
    /**
     * 可以访问的子系统
     */
    public List<Cls_Child_System> Child_System = new ArrayList<Cls_Child_System>();

    public String getUserID() {
        return UserID;
    }
    /**
     * Each setter parameter differs from its field only in case (userID against UserID), so the
     * plain assignment already targets the field without needing this.
     */
    public void setUserID(String userID) {
        UserID = userID;
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getPassWd() {
        return PassWd;
    }
    public void setPassWd(String passWd) {
        PassWd = passWd;
    }
    public String getDepartmentID() {
        return DepartmentID;
    }
    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }
    public String getRoleID() {
        return RoleID;
    }
    public void setRoleID(String roleID) {
        RoleID = roleID;
    }
    public String getRoleName() {
        return RoleName;
    }
    public void setRoleName(String roleName) {
        RoleName = roleName;
    }
    public String getMachineIP() {
        return MachineIP;
    }
    public void setMachineIP(String machineIP) {
        MachineIP = machineIP;
    }
    public String getMachineName() {
        return MachineName;
    }
    public void setMachineName(String machineName) {
        MachineName = machineName;
    }
    public String getLoginTime() {
        return LoginTime;
    }
    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }
    public String getGuidCode() {
        return GuidCode;
    }
    public void setGuidCode(String guidCode) {
        GuidCode = guidCode;
    }
    /**
     * getPhoto returns the held array itself, not a copy.
     */
    public byte[] getPhoto() {
        return Photo;
    }
    public void setPhoto(byte[] photo) {
        Photo = photo;
    }
}
