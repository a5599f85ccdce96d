/*
 * Serializable description of a backend service: its id, caption, image, address, sort position
 * and remark, kept in fields with plain accessors. It is annotated for table CORE_APP_SERVER with
 * CoreAppServerMapper as namespace, and idx is the only field that is not a String.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 后台服务（子系统）
 */
@Table(name = "CORE_APP_SERVER", namespace = CoreAppServerMapper.class)
public class CoreAppServer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 服务ID
     */
    @Id
    private String id;

    /**
     * 服务标题
     */
    @Column
    private String caption;

    /**
     * 图标
     */
    @Column
    private String image;

    /**
     * 服务地址
     */
    @Column
    private String address;

    /**
     * 排序
     */
    @Column
    private Integer idx;

    /**
     * 备注
     */
    @Column
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * idx is an Integer rather than an int, so an absent sort position stays null; unboxing it
     * without a null check throws NullPointerException.
     */
    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
