/*
 * Entity bean for CORE_APP_CSYS with a key, text columns and two binary image columns, and
 * CoreAppCsysMapper as its namespace. Every column annotation is bare, so each column name follows
 * its property name.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 子系统
 */
@Table(name = "CORE_APP_CSYS", namespace = CoreAppCsysMapper.class)
public class CoreAppCsys implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Column
    private String name;

    @Column
    private String type;

    @Column
    private String address;

    /**
     * Stored as raw bytes. getIcon and setIcon pass the same array reference with no copy, so
     * changing the array after the set call changes the entity.
     */
    @Column
    private byte[] icon;

    @Column
    private String memo;

    /**
     * Held the same way as icon, by array reference.
     */
    @Column
    private byte[] sysicon;

    /**
     * 有效标志 1/0
     */
    @Column
    private String isvalid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public byte[] getSysicon() {
        return sysicon;
    }

    public void setSysicon(byte[] sysicon) {
        this.sysicon = sysicon;
    }

    public String getIsvalid() {
        return isvalid;
    }

    /**
     * Stored as given; nothing here checks for the 1/0 values.
     */
    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }
}
