/*
 * Exercises the dispatcher through CoreTestServer.call, which starts the shared Spring context
 * once and passes a class name, a method name and arguments to
 * CoreCommunicationService.runActivtity. The tests check that a lookup reaches the Security
 * component and its database and is recorded in the monitor. They also check that unknown classes,
 * non-components, unknown methods and undeclared void methods come back with error code -1, and
 * that a method is chosen by the arguments its parameters accept. The context and the in-memory
 * database are shared by every test in the JVM, so rows inserted here stay visible to later tests.
 */
package LanvoTec.SA01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SD01.SecurityBean;

public class CoreCommunicationServiceTest {

	/**
	 * Builds an enabled policy; its name is the text that GetSecurites later searches.
	 */
	private static SecurityBean policy(String id, String name) {
		SecurityBean b = new SecurityBean();
		b.setSecurityID(id);
		b.setSecurityName(name);
		b.setDescription(name + " policy");
		b.setSecurityEnabled(true);
		b.setPassWordMinLength(6);
		return b;
	}

	@Test
	public void runActivtityReachesComponentAndDatabase() throws Exception {
		assertEquals(0, CoreTestServer.call("LanvoTec.SD01.Security", "InsertSecurity", policy("DISP-1", "strongDisp")).getV_errCode().intValue());
		assertEquals(0, CoreTestServer.call("LanvoTec.SD01.Security", "InsertSecurity", policy("DISP-2", "weakDisp")).getV_errCode().intValue());

		// The search matches substrings: "Disp" finds both strongDisp and weakDisp, while
		// "strongD" finds only DISP-1.
		List all = (List) CoreTestServer.call("LanvoTec.SD01.Security", "GetSecurites", "Disp").getResult();
		assertEquals(2, all.size());
		List one = (List) CoreTestServer.call("LanvoTec.SD01.Security", "GetSecurites", "strongD").getResult();
		assertEquals(1, one.size());
		assertEquals("DISP-1", ((Map) one.get(0)).get("SECURITYID"));

		List monitor = new CoreCommunicationService().getMonitorInfo();
		assertTrue(monitor.toString().contains("LanvoTec.SD01.Security.GetSecurites"));
		// Counts monitor rows whose SQL contains the LIKE pattern '%Disp%' or '%strongD%'; (?s)
		// lets the match span line breaks. One row per search gives a count of 2.
		int sqlRows = 0;
		for (Object row : monitor)
			if (((Map) row).containsKey("SQL") && String.valueOf(((Map) row).get("SQL")).matches("(?s).*'%(Disp|strongD)%'.*"))
				sqlRows++;
		assertEquals(2, sqlRows);
		assertTrue((Integer) ((Map) monitor.get(0)).get("SQLCOUNT") >= 2);
	}

	@Test
	public void unknownClassOrMethodComesBackAsError() throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.NoSuchComponent", "run");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals(null, cro.getResult());
		// runXFire reports the same failure, as its plain message text.
		assertEquals(cro.getV_errMsg(), new CoreCommunicationService().runXFire("LanvoTec.NoSuchComponent", "run", null));

		// a class with no method handing back a CoreReturnObject is no component: not made, not called
		cro = CoreTestServer.call("LanvoTec.demo.Hello", "sayHello", "Disp");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals(0, CoreTestServer.start().getBeanNamesForType(LanvoTec.demo.Hello.class).length);

		cro = CoreTestServer.call("LanvoTec.SD01.Security", "noSuchMethod", "x");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg().contains("noSuchMethod"));
	}

	@Test
	public void voidMethodsAreCalledOnlyWhenTheComponentDeclaresThemAsActions() throws Exception {
		// inherited from CoreIComponent, a property setter, the dispatcher's own context
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.Security", "rollback").getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD05.ReportEngine", "setSchedulerService", (Object) null).getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SA01.CoreCommunicationService", "setApplicationContext", (Object) null).getV_errCode().intValue());
		// A declared action on the same component still succeeds, so the -1 results above come
		// from the method called, not from the component.
		assertEquals(0, CoreTestServer.call("LanvoTec.SD01.Security", "GetSecurites", "Disp").getV_errCode().intValue());
	}

	@Test
	public void methodIsFoundByTheArgumentsItsParametersAccept() throws Exception {
		// testParams(Object, Object, Object, Object), as LanvoTecDemo.callMethod calls it
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.LanvoTecDemo", "testParams", 1, null, null, null).getV_errCode().intValue());
	}
}
