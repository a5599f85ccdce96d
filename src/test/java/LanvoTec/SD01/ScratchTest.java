package LanvoTec.SD01;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class ScratchTest {
	@Test
	public void scratch() throws Exception {
		org.springframework.context.ApplicationContext c = CoreTestServer.start();
		System.out.println("DEF " + c.containsBeanDefinition("LanvoTec.SF01.CoreAppUserMapper") + " " + java.util.Arrays.toString(c.getBeanNamesForType(LanvoTec.SF01.CoreAppUserMapper.class)));
		String sql = "SELECT USERID,USERNAME FROM CORE_APP_USER WHERE USERID=? AND PASSWD=?";
		CoreReturnObject r = CoreTestServer.call("LanvoTec.SD01.CoreSystemLogin", "loginbyDB", sql, "admin", "admin", "host", "127.0.0.1");
		System.out.println("LOGIN " + r.getV_errCode() + " " + r.getV_errMsg() + " " + r.getResult());
		r = CoreTestServer.call("LanvoTec.SF02.CoreUserInfoAction", "find");
		System.out.println("USERS " + r.getV_errCode() + " " + r.getV_errMsg() + " " + r.getResult());
	}
}
