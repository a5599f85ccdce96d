/*
 * Serializable holder, with no Table annotation, pairing a role id with two lists: departments for
 * data permission and functions for menu permission. The setters store the list references passed
 * in, and the getters return them as stored.
 */
package LanvoTec.SF01;

import java.io.Serializable;
import java.util.List;

/**
 * 角色权限设置
 */
public class CoreAppRole implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Plain role key; unlike CoreAppSrole's roleId it carries no Id annotation.
     */
    private String roleId;

    private List<CoreAppDepartment> dataPurviews; //数据维权限（部门权限）

    private List<CoreAppFunction> functionPurviews; //功能权限（目录权限）


    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public List<CoreAppDepartment> getDataPurviews() {
        return dataPurviews;
    }

    public void setDataPurviews(List<CoreAppDepartment> dataPurviews) {
        this.dataPurviews = dataPurviews;
    }

    public List<CoreAppFunction> getFunctionPurviews() {
        return functionPurviews;
    }

    public void setFunctionPurviews(List<CoreAppFunction> functionPurviews) {
        this.functionPurviews = functionPurviews;
    }
}
