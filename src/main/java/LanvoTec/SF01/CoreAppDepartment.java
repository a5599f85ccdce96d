/*
 * Entity bean for CORE_APP_DEPARTMENT that forms a tree through pid, with CoreAppDepartmentMapper
 * as its namespace. The key field has the value DEPARTID on its Id annotation, while the other
 * columns are annotated bare and take their property names.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 部门（组织）
 */
@Table(name = "CORE_APP_DEPARTMENT", namespace = CoreAppDepartmentMapper.class)
public class CoreAppDepartment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 部门ID，按父部门ID逐级加三位
     */
    @Id("DEPARTID")
    private String departid;

    /**
     * 父部门ID
     */
    @Column
    private String pid;

    /**
     * 部门名称
     */
    @Column
    private String departname;

    /**
     * 备注
     */
    @Column
    private String remark;

    /**
     * 是否根节点
     */
    @Column
    private String isroot;

    /**
     * 排序
     */
    @Column
    private String idx;

    /**
     * 部门类型
     */
    @Column
    private int depttype;

    public String getDepartid() {
        return departid;
    }

    /**
     * Nothing here derives the id from pid; whoever sets it must keep the three-digit scheme, so
     * for example parent 001 gives children 001001 and 001002.
     */
    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsroot() {
        return isroot;
    }

    /**
     * isroot is a string, so its values are whatever the caller stores.
     */
    public void setIsroot(String isroot) {
        this.isroot = isroot;
    }

    public String getIdx() {
        return idx;
    }

    /**
     * idx is text, so ordering by it is lexical: "10" sorts before "9" unless the values are
     * padded.
     */
    public void setIdx(String idx) {
        this.idx = idx;
    }

    public int getDepttype() {
        return depttype;
    }

    /**
     * depttype is a primitive int, so an unset value is 0, not null.
     */
    public void setDepttype(int depttype) {
        this.depttype = depttype;
    }
}
