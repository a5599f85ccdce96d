/*
 * Extends the generic mapper for CoreUserInfo keyed by String, adding login.
 */
package LanvoTec.SA06;

import LanvoTec.SE01.GenericMapper;

public interface UserMapper extends GenericMapper<CoreUserInfo, String> {
	
	public CoreUserInfo login(String loginType,
			String sessionID);

}
