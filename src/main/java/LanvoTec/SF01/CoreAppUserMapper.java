/*
 * Mapper for users adding login by id and password, plus deleting and inserting user-role links.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 用户映射
 */
public interface CoreAppUserMapper extends GenericMapper<CoreAppUser, String> {

    CoreAppUser login(String loginId, String password);


    void deleteUserRole(String userId);

    void insertUserRole(String userId, String roleId);

}
