/*
 * Drives the generic SQL services of QuadaRio.Authentication through CoreTestServer. It covers
 * plain and LOB statements, paged queries, multi-statement transactions and the department tree
 * save. The helpers call, rows and list only shorten those calls, and every test uses its own ID
 * prefix (AUTH-, AUTHD) so the cases do not touch each other's rows.
 */
package QuadaRio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.lang.StringUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreReturnObject;

public class AuthenticationTest {
	private static final String A = "QuadaRio.Authentication";

	/**
	 * Every call goes to the same component, so only the method name and its arguments vary.
	 */
	private static CoreReturnObject call(String method, Object... args) throws Exception {
		return CoreTestServer.call(A, method, args);
	}

	/**
	 * Returns the CommonQuery result as a List of row maps. It fails with a ClassCastException
	 * only if the result is not a list.
	 */
	private static List rows(String sql) throws Exception {
		return (List) call("CommonQuery", sql).getResult();
	}

	/**
	 * Returns a mutable ArrayList of the arguments, which is the form the transaction and blob
	 * services take.
	 */
	private static ArrayList list(Object... o) {
		return new ArrayList(Arrays.asList(o));
	}

	@Test
	public void adHocSqlWithLobsRoundTrips() throws Exception {
		assertEquals(1, call("CommonInsert", "insert into TESTLOB(ID,NAME) values('AUTH-1','auth')").getResult());
		assertEquals(1, call("CommonUpdate", "update TESTLOB set NAME='authx' where ID='AUTH-1'").getResult());
		List r = rows("select ID,NAME from TESTLOB where ID='AUTH-1'");
		// The lowercase key finds the value even though the keys listed in the next check are
		// upper-case, so row lookup must ignore case.
		assertEquals("authx", ((ListOrderedMap) r.get(0)).get("name"));
		// Keys keep the SELECT column order, which is why an ordered map is expected.
		assertEquals(Arrays.asList("ID", "NAME"), new ArrayList(((Map) r.get(0)).keySet()));
		// A second component, client.DBTest, must see the same row through its own query.
		assertEquals(1, ((List) CoreTestServer.call("client.DBTest", "doquery", "select ID from TESTLOB where ID='AUTH-1'").getResult()).size());
		assertEquals(1, call("CommonDelete", "delete from TESTLOB where ID='AUTH-1'").getResult());
		assertEquals(0, rows("select ID from TESTLOB where ID='AUTH-1'").size());

		// 900 characters of multi-byte text for the CLOB, plus a BLOB whose last byte is 255, so
		// signed-byte handling shows up in the round trip.
		String clob = StringUtils.repeat("长文本", 300);
		byte[] blob = new byte[] { 0, 1, 2, (byte) 255 };
		// The list is bound to the four placeholders in order: ID, NAME, NOTE, DATA.
		assertEquals(1, call("CommonInsertBlob", "insert into TESTLOB(ID,NAME,NOTE,DATA) values(?,?,?,?)", list("AUTH-2", "auth", clob, blob)).getResult());
		Map row = (Map) ((List) call("CommonQueryBlob", "select ID,NOTE,DATA from TESTLOB where ID='AUTH-2'").getResult()).get(0);
		assertEquals(clob, row.get("NOTE"));
		assertArrayEquals(blob, (byte[]) row.get("DATA"));
		assertEquals(1, call("CommonUpdateBlob", "update TESTLOB set DATA=? where ID=?", list(new byte[] { 9 }, "AUTH-2")).getResult());
		// CommonNonQueryBlob also takes a bound CLOB value, here the stored text with "!"
		// appended.
		assertEquals(1, call("CommonNonQueryBlob", "update TESTLOB set NOTE=? where ID=?", list(clob + "!", "AUTH-2")).getResult());
		row = (Map) ((List) call("CommonQueryBlob", "select NOTE,DATA from TESTLOB where ID='AUTH-2'").getResult()).get(0);
		assertEquals(clob + "!", row.get("NOTE"));
		assertArrayEquals(new byte[] { 9 }, (byte[]) row.get("DATA"));
	}

	@Test
	public void wrongSqlComesBackAsError() throws Exception {
		CoreReturnObject cro = call("CommonQuery", "select * from NO_SUCH_TABLE");
		assertEquals(-1, cro.getV_errCode().intValue());
		// The error message starts with the fixed prefix 查询数据失败！ before any database detail.
		assertTrue(cro.getV_errMsg().startsWith("查询数据失败！"));
		assertEquals(-1, call("CommonQueryBlob", "select * from NO_SUCH_TABLE").getV_errCode().intValue());
		// The cast makes the list hold one null element instead of receiving a null array, and a
		// null primary key must make the insert fail.
		assertEquals(-1, call("CommonInsertBlob", "insert into TESTLOB(ID) values(?)", list((Object) null)).getV_errCode().intValue());
	}

	@Test
	public void pagedQueryGivesThePage() throws Exception {
		for (int i = 1; i <= 5; i++)
			call("CommonInsert", "insert into TESTLOB(ID,NAME) values('AUTH-P" + i + "','authpage')");
		CorePageObject cpo = new CorePageObject();
		cpo.setSql("select ID,NAME from TESTLOB where NAME=? order by ID");
		cpo.setSqlparamter(new Object[] { "authpage" });
		// Five rows with a page size of 2 give 3 pages (5 / 2 rounded up). Page 1 is the first
		// page and holds AUTH-P1 and AUTH-P2 in ID order.
		cpo.setPageSize(2);
		cpo.setCurrentPage(1);
		CorePageObject page = (CorePageObject) call("commonQueryForPage", cpo).getResult();
		assertEquals(5, page.getNMax());
		assertEquals(3, page.getTotalPage());
		// getColIdx gives the selected column names in SELECT order.
		assertEquals(Arrays.asList("ID", "NAME"), Arrays.asList(page.getColIdx()));
		assertEquals("AUTH-P1", ((Map) page.getResult().get(0)).get("ID"));
		assertEquals("AUTH-P2", ((Map) page.getResult().get(1)).get("ID"));
		assertEquals(2, page.getResult().size());

		// Page 2 skips the first two rows and holds AUTH-P3 and AUTH-P4.
		cpo.setCurrentPage(2);
		page = (CorePageObject) call("commonQueryForPage", cpo).getResult();
		assertEquals(2, page.getResult().size());
		assertEquals("AUTH-P3", ((Map) page.getResult().get(0)).get("ID"));
		assertEquals("AUTH-P4", ((Map) page.getResult().get(1)).get("ID"));
	}

	@Test
	public void transactionsLandTogetherOrNotAtAll() throws Exception {
		ArrayList ok = list("insert into TESTLOB(ID,NAME) values('AUTH-T1','authtx')", "insert into TESTLOB(ID,NAME) values('AUTH-T2','authtx')");
		assertEquals(1, call("CommonTranscation", ok).getResult());
		// The second insert repeats AUTH-T1, so the whole batch fails and AUTH-T3 is not kept
		// either. Only the two rows from the successful batch remain.
		ArrayList bad = list("insert into TESTLOB(ID,NAME) values('AUTH-T3','authtx')", "insert into TESTLOB(ID,NAME) values('AUTH-T1','authtx')");
		assertEquals(-1, call("CommonTranscation", bad).getV_errCode().intValue());
		assertEquals(2, rows("select ID from TESTLOB where NAME='authtx'").size());

		String clob = StringUtils.repeat("x", 900);
		ArrayList sql = list("insert into TESTLOB(ID,NAME,NOTE) values(?,?,?)", "update TESTLOB set NAME=? where ID=?");
		// The flat parameter list is used up in statement order: three values for the insert, then
		// two for the update. AUTH-T4 is inserted and AUTH-T1 renamed, which gives two authtxblob
		// rows.
		assertEquals(0, call("CommonTranscationBlob", sql, list("AUTH-T4", "authtxblob", clob, "authtxblob", "AUTH-T1")).getV_errCode().intValue());
		assertEquals(2, rows("select ID from TESTLOB where NAME='authtxblob'").size());
		// the second statement fails (duplicate key): the first one is rolled back
		sql = list("update TESTLOB set NAME=? where ID=?", "insert into TESTLOB(ID,NAME) values(?,?)");
		assertEquals(-1, call("CommonTranscationBlob", sql, list("authtxgone", "AUTH-T4", "AUTH-T2", "dup")).getV_errCode().intValue());
		assertEquals(0, rows("select ID from TESTLOB where NAME='authtxgone'").size());

		call("CommonInsert", "insert into CORE_APP_DEPARTMENT(DEPARTID,PID,IDX) values('AUTHD1','0','1')");
		call("CommonInsert", "insert into CORE_APP_DEPARTMENT(DEPARTID,PID,IDX) values('AUTHD2','0','2')");
		// SaveDeptTree takes three parallel lists of department ids, parent ids and indexes.
		// AUTHD1 gets parent AUTHD2 and index 7, and AUTHD2 gets parent AUTHD1 and index 8.
		assertEquals(0, call("SaveDeptTree", list("AUTHD1", "AUTHD2"), list("AUTHD2", "AUTHD1"), list("7", "8")).getV_errCode().intValue());
		List r = rows("select DEPARTID,PID,IDX from CORE_APP_DEPARTMENT where DEPARTID like 'AUTHD%' order by DEPARTID");
		assertEquals("AUTHD2", ((Map) r.get(0)).get("PID"));
		assertEquals("8", ((Map) r.get(1)).get("IDX"));
	}
}
