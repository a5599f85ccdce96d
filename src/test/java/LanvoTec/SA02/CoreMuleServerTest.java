package LanvoTec.SA02;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.mule.MuleHost;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SD01.SecurityBean;

public class CoreMuleServerTest {

	private static CoreParamObject param(String method, Object arg) {
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_serviceName("LanvoTec.SD01.Security");
		cpo.setV_method(method);
		cpo.setV_reqParameters(new Object[] { arg });
		cpo.setV_formkey("A9.Form");
		return cpo;
	}

	@Test
	public void muleHostRunsComponentsThroughRunMuleAndEcho() throws Exception {
		CoreTestServer.start();
		SecurityBean b = new SecurityBean();
		b.setSecurityID("A9-1");
		b.setSecurityName("muleA9");
		CoreReturnObject cro = (CoreReturnObject) MuleHost.dispatch("LanvoTec.SA02.CoreMuleServer", param("InsertSecurity", b));
		assertEquals(0, cro.getV_errCode().intValue());
		cro = (CoreReturnObject) MuleHost.dispatch("LanvoTec.SA02.CoreMuleServer", param("GetSecurites", "muleA9"));
		assertEquals("A9.Form", cro.getV_formkey());
		assertEquals("A9-1", ((Map) ((List) cro.getResult()).get(0)).get("SECURITYID"));

		assertEquals("hello--A9", MuleHost.dispatch("org.mule.example.echo.EchoImpl", "A9"));
	}
}
