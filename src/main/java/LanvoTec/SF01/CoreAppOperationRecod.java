/*
 * Row bean for the CORE_APP_OPERATIONRECOR table, whose Table annotation also names
 * CoreAppOperationRecodMapper as its namespace. The bare Id annotation takes its defaults, so the
 * key column is ID. Every other field is a plain Column, and opentime alone states its column name
 * and the TIMESTAMP JDBC type for its Date value.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;
import java.util.Date;

import org.apache.ibatis.type.JdbcType;

/**
 * 操作记录
 */
@Table(name = "CORE_APP_OPERATIONRECOR", namespace = CoreAppOperationRecodMapper.class)
public class CoreAppOperationRecod implements Serializable {

    /**
     * Fixed, so serialized compatibility rests on this value rather than on a hash computed from
     * the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @Id
    private String id;
    @Column
    private String windows;

    @Column
    private String loginid;
    @Column
    private String wid;
    /**
     * Explicit name and TIMESTAMP type; the bare Column form is used wherever defaults suffice.
     */
    @Column(value = "opentime", jdbcType = JdbcType.TIMESTAMP)
    private Date opentime;
    /**
     * Same field name as assemblyname in CoreAppFunction.
     */
    @Column
    private String assemblyname;
    @Column
    private String pwid;
    @Column
    private String notes;

    public Date getOpentime() {
        return opentime;
    }

    public void setOpentime(Date opentime) {
        this.opentime = opentime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWindows() {
        return windows;
    }

    public void setWindows(String windows) {
        this.windows = windows;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    /**
     * 获取目录单元名
     *
     * @return assemblyname - 目录单元名
     */
    public String getAssemblyname() {
        return assemblyname;
    }

    /**
     * 设置目录单元名
     *
     * @param assemblyname 目录单元名
     */
    public void setAssemblyname(String assemblyname) {
        this.assemblyname = assemblyname;
    }

    public String getPwid() {
        return pwid;
    }

    public void setPwid(String pwid) {
        this.pwid = pwid;
    }

    /**
     * 获取备注
     *
     * @return notes - 备注
     */
    public String getNotes() {
        return notes;
    }

    /**
     * 设置备注
     *
     * @param notes 备注
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

}
