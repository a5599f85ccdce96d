/*
 * Mapper for departments that adds to GenericMapper queries by role list and user, by one role id,
 * and a maximum id for an fdeparid.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

import java.util.List;

public interface CoreAppDepartmentMapper extends GenericMapper<CoreAppDepartment, String> {
    List<CoreAppDepartment> findDepartmentsByRoles(List<CoreAppSrole> roles, String userId);

    /**
     * 查找角色下所有部门
     */
    List<CoreAppDepartment> findDepartmentsByRoleId(String roleId);

    /*
     * 扩展部门
     */
    public String findMaxId(String fdeparid);

}
