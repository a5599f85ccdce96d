/*
 * Checks that CoreLoopApp's loops call maps deployed class names to lists of their method names,
 * and leaves the platform's own classes out.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;

public class CoreLoopAppTest {

	@Test
	public void listsDeployedClassesAndMethods() throws Exception {
		Map classes = (Map) CoreTestServer.call("LanvoTec.SA08.CoreLoopApp", "loops").getResult();
		List methods = (List) classes.get("core.androin.bussiness.CoreLoginCls");
		// The key set is the failure message, so a miss shows which classes were found instead.
		assertTrue(classes.keySet().toString(), methods != null && methods.contains("login") && methods.contains("queryUserInfo"));
		// the platform's own packages are left out
		assertFalse(classes.containsKey("LanvoTec.SA08.CoreLoopApp"));
		assertFalse(classes.containsKey("QuadaRio.Authentication"));
	}
}
