/*
 * Mapper for CoreAppFunction that adds to GenericMapper lookups by cycid, by sysid column and
 * role, and by role lists for functions and forms, plus a sysid update.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

import java.util.List;

/**
 * 目录映射
 */
public interface CoreAppFunctionMapper extends GenericMapper<CoreAppFunction, String> {




    String GetFunctionId(String cycid);

    List<CoreAppFunction> SelectFunction(String sysidColumn, String roleId);


    List<CoreAppFunction> OtherSelectFunction(String sysidColumn, String roleId);


    void updateSysid(String sid);

    List<CoreAppFunction> findFunctionsByRoles(List<CoreAppSrole> roles);

    List<CoreAppFunction> findFormsByRoles(List<CoreAppSrole> roles);
}
