/*
 * Serializable entity with an id, a name and a remark, each a String with a plain getter and
 * setter. Its annotations tie it to table CORE_APP_DETPTYPE, name CoreAppDetptypeMapper as its
 * namespace, and mark id with @Id and the other two fields with @Column.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 客户类型
 */
@Table(name = "CORE_APP_DETPTYPE", namespace = CoreAppDetptypeMapper.class)
public class CoreAppDetptype implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Column
    private String name;

    @Column
    private String remark;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
