/*
 * Mapper for role-to-function links that adds to GenericMapper queries by role split on whether
 * the relate id is null, an insert, deletes by role, function or parent, and parent-id rewrites
 * for level-one and deeper entries.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

import java.util.List;

/**
 * 角色目录对应关系
 */
public interface CoreAppRoleRelateMapper extends GenericMapper<CoreAppRoleRelate, String> {

    List<CoreAppRoleRelate> IfRelateIdIsNull(String roleId);

    List<CoreAppRoleRelate> IfRelateIdNotNull(String roleId);

    void insertRelate(CoreAppRoleRelate coreAppRoleRelate);

    void deleteRelate(String roleId);

    void deleteByFunId(String funId);

    void deleteByParentId(String pFunId);

    //更新一级菜单目录
    void updateLevelOneParentId(String parentId, String newParentId);

    void updateLevelOtherParentId(String updateFunIds, String newparentId);

    void updateLevelOneIfParentNull(CoreAppRoleRelate coreAppRoleRelate);

    void updateLevelOneIfParentNotNull(CoreAppRoleRelate coreAppRoleRelate);

    /**
     * Takes four separate String arguments, so their order must match the mapped statement's
     * parameters.
     */
    void updateLevelOtherIfParentNotNull(String parentId, String cycid, String funid, String newParentId);
}
