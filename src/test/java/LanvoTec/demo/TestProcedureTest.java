/*
 * Calls two procedure-style components through CoreTestServer.call and checks only that each
 * returns error code 0 and a result of the expected shape.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class TestProcedureTest {

	@Test
	public void arrayProcedureRegistersItsThreeOutParameters() throws Exception {
		// Each argument is a separate mutable ArrayList: three strings in the first and two in the
		// second.
		ArrayList args = new ArrayList();
		args.add(new ArrayList(Arrays.asList("111", "22", "33")));
		args.add(new ArrayList(Arrays.asList("ttt", "t3tt")));
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.TestProcedure", "doProcedure_ArrayOut_Stl", "YDM_ZC_SEND.ZC_ADDTURNOFFSEND_P", args);
		assertEquals(0, cro.getV_errCode().intValue());
		List out = (List) cro.getResult();
		// The result list has one entry for each registered out parameter, and the procedure
		// registers three.
		assertEquals(3, out.size());
	}

	@Test
	public void produreCallsTestprocedureAndQueriesThroughGDHDao() throws Exception {
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.TestProdure", "doProcedure").getV_errCode().intValue());

		HashMap parm = new HashMap();
		parm.put("test", "12");
		// TestMap gets a map with the single key "test" and must answer with a List.
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.TestProdure", "TestMap", parm);
		assertEquals(0, cro.getV_errCode().intValue());
		assertTrue(cro.getResult() instanceof List);
	}
}
