/*
 * Serializable user entity for table CORE_APP_USER, with CoreAppUserMapper as its namespace. Most
 * fields are Strings under @Column. Three of them, strUserID, strUserName and strPasswd, name
 * their columns USERID, USERNAME and PASSWD explicitly because their Java names differ from those
 * columns. Beyond the flat columns it declares two relations by annotation: the department, joined
 * from DEPTID to DEPARTID, and a role list reached through the link table CORE_APP_USER_ROLE.
 * Every accessor reads or writes its field directly, with no checks and no copies.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Association;
import LanvoTec.SE02.Collection;
import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Join;
import LanvoTec.SE02.Table;

import java.io.Serializable;
import java.util.List;
import java.util.Date;

/**
 * 用户
 */
@Table(name = "CORE_APP_USER", namespace = CoreAppUserMapper.class)
public class CoreAppUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户帐号
     */
    @Id("USERID")
    private String strUserID;

    /**
     * 用户姓名
     */
    @Column("USERNAME")
    private String strUserName;

    /**
     * 密码
     */
    @Column("PASSWD")
    private String strPasswd;

    /**
     * 所在部门
     */
    @Column
    private String deptid;

    /**
     * 角色
     */
    @Column
    private String roleid;

    @Column
    private String sex;

    @Column
    private String age;

    /**
     * 登录机器IP
     */
    @Column
    private String ip;

    @Column
    private String email;

    @Column
    private String phone;

    @Column
    private String adress;

    @Column
    private String remark;

    @Column
    private Date joindate;

    /**
     * 在线标志 1/0
     */
    @Column
    private String islogin;

    /**
     * 所在部门
     */
    @Association(column = "DEPTID", foreignColumn = "DEPARTID")
    private CoreAppDepartment department;

    /**
     * 用户角色，经CORE_APP_USER_ROLE关联
     */
    @Join(table = "CORE_APP_USER_ROLE", column = "USERID", foreignColumn = "USER_ID")
    @Collection(column = "ROLE_ID", foreignColumn = "ID", javaType = CoreAppSrole.class)
    private List<CoreAppSrole> roles;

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

    public String getStrPasswd() {
        return strPasswd;
    }

    public void setStrPasswd(String strPasswd) {
        this.strPasswd = strPasswd;
    }

    /**
     * deptid holds the raw DEPTID value, while department is the associated object for the same
     * column; setting one leaves the other unchanged.
     */
    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    /**
     * roleid is a single role column kept apart from the roles list, and this class does not keep
     * the two in step.
     */
    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * age is stored as a String, so no numeric range is enforced here.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * getJoindate returns the held Date itself, so a caller that changes it changes this user.
     */
    public Date getJoindate() {
        return joindate;
    }

    public void setJoindate(Date joindate) {
        this.joindate = joindate;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public CoreAppDepartment getDepartment() {
        return department;
    }

    public void setDepartment(CoreAppDepartment department) {
        this.department = department;
    }

    /**
     * In the roles relation, USERID joins USER_ID in CORE_APP_USER_ROLE, and that table's ROLE_ID
     * joins ID of CoreAppSrole. The field has no initializer, so it is null until something sets
     * it, and the getter hands back the held list itself.
     */
    public List<CoreAppSrole> getRoles() {
        return roles;
    }

    public void setRoles(List<CoreAppSrole> roles) {
        this.roles = roles;
    }
}
