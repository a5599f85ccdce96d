/*
 * Checks that the TestTran and TestTra components commit their writes and return their
 * connections. Every count is taken before the calls and compared afterwards as a difference, so
 * rows left by earlier runs do not matter.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class TestTranTest {

	@Test
	public void procedureAndInsertCommitOnTheirConnection() throws Exception {
		JdbcTemplate db = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		String added = "select count(*) from TESTPRO.TESTDATA where C1 = '1011' and C6 = '1011'";
		int before = db.queryForInt(added);

		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.TestTran", "AddTran");
		assertEquals(0, cro.getV_errCode().intValue());
		// AddTran succeeds with a result list holding a single null.
		assertEquals(Arrays.asList((Object) null), cro.getResult());
		assertEquals(before + 1, db.queryForInt(added));

		int tran = db.queryForInt("select count(*) from TESTTRAN where TID = '8'");
		// Testt adds one more TESTDATA row (before + 2 in total) and one TESTTRAN row with TID
		// '8'.
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.TestTra", "Testt").getV_errCode().intValue());
		assertEquals(before + 2, db.queryForInt(added));
		assertEquals(tran + 1, db.queryForInt("select count(*) from TESTTRAN where TID = '8'"));
	}

	/**
	 * If a call kept its connection, later borrows would wait on the exhausted pool. The timeout
	 * turns that hang into a failure.
	 */
	@Test(timeout = 30000)
	public void addTranAndAddtestCommitAndGiveTheirConnectionBack() throws Exception {
		JdbcTemplate db = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		int data = db.queryForInt("select count(*) from TESTPRO.TESTDATA");
		int tran = db.queryForInt("select count(*) from TESTTRAN where TID = '1'");
		// ten borrows, more than the pool's eight connections
		for (int i = 0; i < 5; i++) {
			CoreTestServer.call("LanvoTec.demo.TestTra", "AddTran");
			CoreTestServer.call("LanvoTec.demo.TestTran", "Addtest");
		}
		// Each of the five Addtest calls adds one TESTDATA row, and each AddTran call adds one
		// TESTTRAN row with TID '1'.
		assertEquals(data + 5, db.queryForInt("select count(*) from TESTPRO.TESTDATA"));
		assertEquals(tran + 5, db.queryForInt("select count(*) from TESTTRAN where TID = '1'"));
	}
}
