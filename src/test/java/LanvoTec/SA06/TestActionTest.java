/*
 * Calls TestAction.test through the test dispatcher and expects code 0 with the string TestAction
 * as its result.
 */
package LanvoTec.SA06;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import LanvoTec.CoreTestServer;

public class TestActionTest {

	@Test
	public void answersThroughTheDispatcher() throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SA06.TestAction", "test");
		assertEquals(0, cro.getV_errCode().intValue());
		assertEquals("TestAction", cro.getResult());
	}
}
