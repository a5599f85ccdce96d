/*
 * Calls LanvoTecDemo methods through CoreTestServer and checks their effect on the tables directly
 * with the context's "jdbcTemplate" bean. Each test inserts its own rows before the call. Expected
 * counts are taken relative to rows that may already exist.
 */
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
		// start() yields the server's context, from which the JdbcTemplate bean is read by name
		// and type.
		return CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
	}

	@Test
	public void nonQueriesChangeTheirTables() throws Exception {
		db().update("insert into TBG02_SLAB_COMM (SLAB_STAT) values ('3')");
		db().update("insert into TBG02_SLAB_COMM (SLAB_STAT) values ('3')");
		CoreReturnObject cro = CoreTestServer.call(DEMO, "testNonQuery");
		assertEquals(0, cro.getV_errCode().intValue());
		// testNonQuery changes both status-3 rows and returns 2, so none with that status remain.
		assertEquals(2, cro.getResult());
		assertEquals(0, db().queryForInt("select count(*) from TBG02_SLAB_COMM where SLAB_STAT = '3'"));

		assertEquals(1, CoreTestServer.call(DEMO, "testNonQuery1").getResult());
		// testNonQuery1 changes one row, leaving department 8 named abc.
		assertEquals("abc", db().queryForObject("select DNAME from CORE_APP_DEPART where DID = '8'", String.class));
	}

	@Test
	public void queriesReadTheirTables() throws Exception {
		db().update("insert into TESTICE (ID, C1) values ('was-1', 'a')");
		db().update("insert into TESTICE (ID, C1) values ('was-2', 'b')");
		List all = (List) CoreTestServer.call(DEMO, "testWas", "x").getResult();
		// At least the two rows just inserted, since earlier rows may remain.
		assertTrue(all.size() >= 2);
		// rownum<? : "2" gives one row
		assertEquals(1, ((List) CoreTestServer.call(DEMO, "testWasNum", "2").getResult()).size());
		for (String m : new String[] { "SelectTest", "queryData", "delete", "testLobquery" })
			assertEquals(m, 0, CoreTestServer.call(DEMO, m).getV_errCode().intValue());
		// X'0102' is a two-byte binary literal, giving testLobquery one row to return.
		db().update("insert into PT_MPIC (ID_, PIC) values ('1', X'0102')");
		assertEquals(1, ((List) CoreTestServer.call(DEMO, "testLobquery").getResult()).size());
	}

	@Test
	public void transactionsCommitTheirInsertsOrAnswerTheirError() throws Exception {
		// Counted first so the check holds even if earlier runs left these ids.
		int before = db().queryForInt("select count(*) from TESTICE where ID in ('666', '12222')");
		assertEquals(0, CoreTestServer.call(DEMO, "testTransction").getV_errCode().intValue());
		assertEquals(before + 2, db().queryForInt("select count(*) from TESTICE where ID in ('666', '12222')"));
		// the first insert names a column the table lacks: both are undone, and the call says so
		assertEquals(-1, CoreTestServer.call(DEMO, "testTranscation").getV_errCode().intValue());
		assertEquals(0, db().queryForInt("select count(*) from CORE_APP_USER where USERID = 'zzzz4'"));
	}

	@Test(timeout = 30000)
	public void connectionChecksGiveTheirConnectionBack() throws Exception {
		// more calls than the pool has connections (8)
		for (int i = 0; i < 3; i++)
			for (String m : new String[] { "testConnection", "testProcedure", "testLobProcedure" })
				assertEquals(m, 0, CoreTestServer.call(DEMO, m).getV_errCode().intValue());
	}

	@Test
	public void procedureCallOfAMissingProcedureAnswersItsError() throws Exception {
		// An unknown procedure name comes back as error -1.
		CoreReturnObject cro = CoreTestServer.call(DEMO, "doProcedure_ArrayOut_Stl", "nosuchprocedure", new ArrayList(Arrays.asList("a")));
		assertEquals(-1, cro.getV_errCode().intValue());
	}
}
