package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 角色数据关联映射
 */
public interface CoreAppRoleDataMapper extends GenericMapper<CoreAppRoleData, String> {
    /**
     * 删除角色数据权限
     */
    void deleteRelate(String roleId);

}
