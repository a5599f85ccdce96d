/*
 * Exercises MuleHost.dispatch with two kinds of target. The first is the CoreMuleServer bridge,
 * which takes a CoreParamObject naming a service class, a method, its arguments and a form key,
 * and answers a CoreReturnObject. The second is an echo example that takes and returns a plain
 * string. One test inserts a security row and reads it back, checking that the form key comes back
 * unchanged. The other shows that a class with no method returning CoreReturnObject is refused
 * with code -1.
 */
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

	/** no component: no method of it hands back a CoreReturnObject */
	public static class Plain {
		/**
		 * Counts constructor calls so the test can prove dispatch never built an instance; being
		 * static, it counts across the whole JVM.
		 */
		static int made;

		public Plain() {
			made++;
		}

		public String run(String s) {
			return s;
		}
	}

	private static CoreParamObject param(String method, Object arg) {
		// Defaults the service to the security component used by the first test.
		return param("LanvoTec.SD01.Security", method, arg);
	}

	private static CoreParamObject param(String service, String method, Object arg) {
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_serviceName(service);
		cpo.setV_method(method);
		// The argument is wrapped in a one-element array, so each call built here passes exactly
		// one request parameter.
		cpo.setV_reqParameters(new Object[] { arg });
		cpo.setV_formkey("Mule.Form");
		return cpo;
	}

	@Test
	public void muleHostRunsComponentsThroughRunMuleAndEcho() throws Exception {
		CoreTestServer.start();
		SecurityBean b = new SecurityBean();
		b.setSecurityID("MULE-1");
		b.setSecurityName("muleHost");
		CoreReturnObject cro = (CoreReturnObject) MuleHost.dispatch("LanvoTec.SA02.CoreMuleServer", param("InsertSecurity", b));
		assertEquals(0, cro.getV_errCode().intValue());
		cro = (CoreReturnObject) MuleHost.dispatch("LanvoTec.SA02.CoreMuleServer", param("GetSecurites", "muleHost"));
		assertEquals("Mule.Form", cro.getV_formkey());
		// The result is a list of row maps keyed by upper-case column name; the first row holds
		// the id inserted above.
		assertEquals("MULE-1", ((Map) ((List) cro.getResult()).get(0)).get("SECURITYID"));

		assertEquals("hello--mule", MuleHost.dispatch("org.mule.example.echo.EchoImpl", "mule"));
	}

	@Test
	public void aClassThatIsNoComponentIsNotMade() throws Exception {
		CoreReturnObject cro = (CoreReturnObject) MuleHost.dispatch("LanvoTec.SA02.CoreMuleServer", param(Plain.class.getName(), "run", "mule"));
		assertEquals(-1, cro.getV_errCode().intValue());
		// A count of zero shows the refusal came before any construction.
		assertEquals(0, Plain.made);
	}
}
