package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 角色数据关联
 */

@Table(name = "CORE_APP_ROLEDATA", namespace = CoreAppRoleDataMapper.class)
public class CoreAppRoleData implements Serializable {

    /**
     * Fixed at 1; altering it breaks reading earlier serialized rows.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @Id(generationStrategy = Id.GenerationStrategy.SEQUENCE, generationValue = "CORE_ROLEDATA_ID")
    private String id;

    /**
     * 角色ID
     */
    @Column
    private String roleid;

    /**
     * 部门id
     */
    @Column
    private String deptId;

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
     * 自定义ID
     */
    @Column
    private String cycid;

    /**
     * 获取ID
     *
     * @return ID - ID
     */
    public String getId() {
        // id uses SEQUENCE with generationValue CORE_ROLEDATA_ID, unlike the bare @Id entities in
        // this package.
        return id;
    }

    /**
     * 设置ID
     *
     * @param id ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取角色ID
     *
     * @return roleid - 角色ID
     */
    public String getRoleid() {
        return roleid;
    }

    /**
     * 设置角色ID
     *
     * @param roleid 角色ID
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    /**
     * 获取目录ID
     *
     * @return funid - 目录ID
     */
    public String getFunid() {
        return funid;
    }

    /**
     * 设置目录ID
     *
     * @param funid 目录ID
     */
    public void setFunid(String funid) {
        this.funid = funid;
    }

    /**
     * 获取目录父ID
     *
     * @return parentid - 目录父ID
     */
    public String getParentid() {
        // parentid is held beside funid; nothing in this class keeps it in step with the
        // function's parentId.
        return parentid;
    }

    /**
     * 设置目录父ID
     *
     * @param parentid 目录父ID
     */
    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /**
     * 获取自定义ID
     *
     * @return cycid - 自定义ID
     */
    public String getCycid() {
        return cycid;
    }

    /**
     * 设置自定义ID
     *
     * @param cycid 自定义ID
     */
    public void setCycid(String cycid) {
        this.cycid = cycid;
    }

    /**
     * 获取部门id
     *
     * @return deptId - 部门id
     */
    public String getDeptId() {
        // Each row may carry a deptId, a funid, or both; this class does not require either.
        return deptId;
    }

    /**
     * 设置部门id
     *
     * @param deptId 部门id
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
