/*
 * Mapper for CoreAppSrole with only the GenericMapper operations.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

public interface CoreAppSroleMapper extends GenericMapper<CoreAppSrole, String> {
}
