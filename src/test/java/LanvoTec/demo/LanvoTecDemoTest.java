package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class LanvoTecDemoTest {

	private static final String DEMO = "LanvoTec.demo.LanvoTecDemo";

	private static JdbcTemplate db() throws Exception {
		return CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
	}

	@Test
	public void nonQueriesChangeTheirTables() throws Exception {
		db().update("insert into TBG02_SLAB_COMM (SLAB_STAT) values ('3')");
		db().update("insert into TBG02_SLAB_COMM (SLAB_STAT) values ('3')");
		CoreReturnObject cro = CoreTestServer.call(DEMO, "testNonQuery");
		assertEquals(0, cro.getV_errCode().intValue());
		assertEquals(2, cro.getResult());
		assertEquals(0, db().queryForInt("select count(*) from TBG02_SLAB_COMM where SLAB_STAT = '3'"));

		assertEquals(1, CoreTestServer.call(DEMO, "testNonQuery1").getResult());
		assertEquals("abc", db().queryForObject("select DNAME from CORE_APP_DEPART where DID = '8'", String.class));
	}

	@Test
	public void queriesReadTheirTables() throws Exception {
		db().update("insert into TESTICE (ID, C1) values ('12-1', 'a')");
		db().update("insert into TESTICE (ID, C1) values ('12-2', 'b')");
		List all = (List) CoreTestServer.call(DEMO, "testWas", "x").getResult();
		assertTrue(all.size() >= 2);
		// rownum<? : "2" gives one row
		assertEquals(1, ((List) CoreTestServer.call(DEMO, "testWasNum", "2").getResult()).size());
		for (String m : new String[] { "SelectTest", "queryData", "delete", "testLobquery" })
			assertEquals(m, 0, CoreTestServer.call(DEMO, m).getV_errCode().intValue());
	}

	@Test
	public void transactionRollsBackWhenItsSecondStatementFails() throws Exception {
		// the second insert names three parameters and gets two: the first insert is undone with it
		assertEquals(0, CoreTestServer.call(DEMO, "testTransction").getV_errCode().intValue());
		assertEquals(0, db().queryForInt("select count(*) from TESTICE where ID = '666'"));
	}

	@Test
	public void procedureCallOfAMissingProcedureAnswersItsError() throws Exception {
		CoreReturnObject cro = CoreTestServer.call(DEMO, "doProcedure_ArrayOut_Stl", "nosuchprocedure12", new ArrayList(Arrays.asList("a")));
		assertEquals(-1, cro.getV_errCode().intValue());
	}
}
