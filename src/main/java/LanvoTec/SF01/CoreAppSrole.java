/*
 * Role entity for CORE_APP_SROLE, whose Table annotation names CoreAppSroleMapper as its
 * namespace. Its key roleId maps to column ID and takes its value from the sequence core_app_id,
 * while role and dataFlag give explicit column names. Beyond plain columns it carries one
 * department, linked by DEPTID to DEPARTID. It also carries a user list reached through
 * CORE_APP_USER_ROLE, where Join ties ID to ROLE_ID and Collection ties USER_ID to each
 * CoreAppUser's USERID.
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

@Table(name = "CORE_APP_SROLE",namespace = CoreAppSroleMapper.class)
public class CoreAppSrole implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field is roleId, but the column is ID, the same column that Join reads.
     */
    @Id(value = "ID",generationStrategy = Id.GenerationStrategy.SEQUENCE, generationValue = "core_app_id")
    private String roleId;

    @Column("NAME")
    private String role; //角色名

    @Column
    private String deptId;  //生效分公司

    @Column
    private String remark; //备注

    @Column("DATAFLAG")
    private String dataFlag;  //数据流向

    /**
     * 关联一个
     */
    @Association(column = "DEPTID", foreignColumn = "DEPARTID")
    private CoreAppDepartment department;

    /**
     * 级联获取多个
     */
    @Join(table = "CORE_APP_USER_ROLE",column = "ID", foreignColumn = "ROLE_ID")
    @Collection(column = "USER_ID", foreignColumn = "USERID", javaType = CoreAppUser.class)
    private List<CoreAppUser> users;

    /**
     * Null until something sets the list, since nothing here initializes it.
     */
    public List<CoreAppUser> getUsers() {
        return users;
    }

    public void setUsers(List<CoreAppUser> users) {
        this.users = users;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public CoreAppDepartment getDepartment() {
        return department;
    }

    public void setDepartment(CoreAppDepartment department) {
        this.department = department;
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }
}
