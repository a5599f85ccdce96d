/*
 * Serializable record that links a role to a directory entry, together with that entry's parent
 * and its subsystem. It holds five String fields with plain accessors. The @Table annotation binds
 * it to CORE_APP_ROLERELATE with CoreAppRoleRelateMapper as namespace, and the four non-key fields
 * carry @Column with no explicit column name.
 */
package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 角色目录对应关系
 */
@Table(name = "CORE_APP_ROLERELATE", namespace = CoreAppRoleRelateMapper.class)
public class CoreAppRoleRelate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @Id(generationStrategy = Id.GenerationStrategy.SEQUENCE, generationValue = "core_app_id")
    private String id;

    /**
     * 角色ID
     */
    @Column
    private String roleid;

    /**
     * 目录ID
     */
    @Column
    private String funid;

    /**
     * 目录父ID
     */
    @Column
    private String parentid;

    /**
     * 子系统ID
     */
    @Column
    private String cycid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getFunid() {
        return funid;
    }

    public void setFunid(String funid) {
        this.funid = funid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getCycid() {
        return cycid;
    }

    public void setCycid(String cycid) {
        this.cycid = cycid;
    }
}
