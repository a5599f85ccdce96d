/*
 * Checks CoreLoginCls.login against a user row inserted directly, with both the correct password
 * and a wrong one. It then checks that queryUserInfo returns that user's columns without the
 * password.
 */
package core.androin.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class CoreLoginClsTest {

	@Test
	public void goodPasswordLogsInAndWrongOneIsRefused() throws Exception {
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		jdbc.update("insert into CORE_APP_USER (USERID, USERNAME, PASSWD, SEX, AGE) values ('MOBILE-U', 'mobile', 'mobilepw', 'F', '30')");
		// The caller supplies the login SQL. Its two placeholders take the user id and the
		// password, in that order.
		String sql = "select USERID from CORE_APP_USER where USERID = ? and PASSWD = ?";

		// The arguments are the SQL, user id, password, device type and client address.
		CoreReturnObject cro = CoreTestServer.call("core.androin.bussiness.CoreLoginCls", "login", sql, "MOBILE-U", "mobilepw", "phone", "127.0.0.1");
		assertEquals(0, cro.getV_errCode().intValue());

		cro = CoreTestServer.call("core.androin.bussiness.CoreLoginCls", "login", sql, "MOBILE-U", "nope", "phone", "127.0.0.1");
		assertEquals(-1, cro.getV_errCode().intValue());
		// A wrong password gets error code -1 and this fixed message.
		assertEquals("登录失败！用户名或密码不正确", cro.getV_errMsg());

		cro = CoreTestServer.call("core.androin.bussiness.CoreLoginCls", "queryUserInfo");
		// The user's id, name, sex and age appear in the result, but the password value does not.
		assertTrue(cro.getResult().toString().contains("USERID=MOBILE-U, USERNAME=mobile, SEX=F, AGE=30"));
		assertFalse(cro.getResult().toString().contains("mobilepw"));
	}
}
