/*
 * Exercises CoreDBUtil through CoreTestServer.call: its query and update forms with plain SQL, and
 * the same forms with short SQL ids read from PT4DEV_SQLDATA for the caller's system. It also
 * covers a stored procedure, the CoreDBManager DAO and the status helpers. The methods take
 * parameters in two shapes: an ArrayList<Object[]> built by params, one array per execution, or a
 * flat list. Query rows come back as maps keyed by column name and are read by cell. Each test
 * keeps to its own ID prefix in TESTLOB and TESTEMP.
 */
package LanvoTec.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA04.CoreDBManager;
import LanvoTec.SA04.CoreDBProxy;
import LanvoTec.SA04.ICallBack;
import LanvoTec.SA06.CoreReturnObject;

public class CoreDBUtilTest {
	private static final String U = "LanvoTec.Util.CoreDBUtil";

	private static CoreReturnObject call(String method, Object... args) throws Exception {
		return CoreTestServer.call(U, method, args);
	}

	private static ArrayList list(Object... o) {
		return new ArrayList(Arrays.asList(o));
	}

	/** one parameter array, the ArrayList<Object[]> form */
	private static ArrayList params(Object... o) {
		// Callers may add more arrays to the returned list; each array is one more execution of
		// the statement, as the batch below uses.
		ArrayList l = new ArrayList();
		l.add(o);
		return l;
	}

	private static Object cell(CoreReturnObject cro, String column) {
		// Reads a column of the first row only; an empty result throws IndexOutOfBoundsException.
		return ((Map) ((List) cro.getResult()).get(0)).get(column);
	}

	@Test
	public void queryAndNonQueryForms() throws Exception {
		// An 850-character string for the NOTE column, read back whole further down.
		String clob = StringUtils.repeat("c", 850);
		assertEquals(1, call("comNonQuery", "insert into TESTLOB(ID,NAME) values(?,?)", params("DBUTIL-FORM-1", "dbutil-form")).getResult());
		assertEquals(1, call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-FORM-2", "dbutil-form")).getResult());
		// The blob forms take a flat list with the byte[] first, bound to DATA.
		assertEquals(1, call("comNonQueryForBlobBysql", "update TESTLOB set DATA=? where ID=?", list(new byte[] { 7, 8 }, "DBUTIL-FORM-1")).getResult());
		assertEquals(1, call("comNonQueryForClobBysql", "update TESTLOB set NOTE=? where ID=?", params(clob, "DBUTIL-FORM-1")).getResult());
		assertEquals(1, call("comNonQueryForBlob", "update TESTLOB set DATA=? where ID=?", list(new byte[] { 9 }, "DBUTIL-FORM-2")).getResult());
		// a batch whose first set fails is reported as failed
		ArrayList batch = params("DBUTIL-FORM-1", "again");
		batch.add(new Object[] { "DBUTIL-FORM-3", "dbutil-form" });
		assertEquals(-1, call("comNonQuery", "insert into TESTLOB(ID,NAME) values(?,?)", batch).getV_errCode().intValue());
		// With two strings this form stores an employee row with that id and name, which the
		// TESTEMP reads below rely on.
		assertEquals(0, call("comSelectbySql", "DBUTIL-FORM-E", "emp").getV_errCode().intValue());

		assertEquals("dbutil-form", cell(call("comSelectbySql", "select NAME from TESTLOB where ID=?", params("DBUTIL-FORM-1")), "NAME"));
		assertEquals("dbutil-form", cell(call("comSelectbySqlList", "select NAME from TESTLOB where ID=?", list("DBUTIL-FORM-2")), "NAME"));
		assertEquals("dbutil-form", cell(call("comSelect", "select NAME from TESTLOB where ID=?", params("DBUTIL-FORM-1")), "NAME"));
		assertEquals("dbutil-form", cell(call("comSelectList", "select NAME from TESTLOB where ID=?", list("DBUTIL-FORM-2")), "NAME"));
		// The second argument is appended to the SQL as its WHERE clause.
		assertEquals("emp", cell(call("comSelectData", "select ENAME from TESTEMP", "where EID='DBUTIL-FORM-E'"), "ENAME"));
		// The blob query returns NOTE as a String and DATA as the byte[] written above.
		CoreReturnObject cro = call("comSelectForBlob", "select NOTE,DATA from TESTLOB where ID=?", params("DBUTIL-FORM-1"));
		assertEquals(clob, cell(cro, "NOTE"));
		assertArrayEquals(new byte[] { 7, 8 }, (byte[]) cell(cro, "DATA"));
		assertEquals(clob, cell(call("comSelectForBlobList", "select NOTE from TESTLOB where ID=?", list("DBUTIL-FORM-1")), "NOTE"));
		// a null parameter is bound as NULL; a column of a type it does not convert is an error
		assertEquals("dbutil-form", cell(call("comSelectForBlob", "select NAME from TESTLOB where ID=? or NAME=?", params("DBUTIL-FORM-1", null)), "NAME"));
		assertEquals(-1, call("comSelectForBlob", "select EJOB from TESTEMP where EID=?", params("DBUTIL-FORM-E")).getV_errCode().intValue());
		// a short first argument that is no stored id is run as SQL
		assertEquals(-1, call("comSelectForBlobList", "DBUTIL-FORM-1", list("DBUTIL-FORM-1")).getV_errCode().intValue());
		// An empty parameter list runs the statement with nothing bound.
		assertEquals(1, ((List) call("comSelect", "select 1 from dual", new ArrayList()).getResult()).size());
	}

	/** an SQL id (shorter than 20) runs the statement PT4DEV_SQLDATA holds for it in the caller's system */
	@Test
	public void sqlIdsRunTheirStoredStatements() throws Exception {
		// Statements are stored under the separate system DBUTIL and found only by calls made as
		// that system.
		String mid = "DBUTIL", q = "DBUTIL-SQLID-Q", u = "DBUTIL-SQLID-U";
		// No names are stored, so the ? placeholders are bound from the given values in order.
		CoreDBBaseTest.store(mid, q, "1", "select NAME from TESTLOB where ID=?");
		CoreDBBaseTest.store(mid, u, "0", "update TESTLOB set NAME=? where ID=?");
		CoreDBBaseTest.store(mid, "DBUTIL-SQLID-A", "1", "select ENAME from TESTEMP");
		call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-SQLID-1", "dbutil-sqlid"));
		assertEquals("dbutil-sqlid", cell(CoreDBBaseTest.call(mid, U, "comSelect", q, params("DBUTIL-SQLID-1")), "NAME"));
		assertEquals("dbutil-sqlid", cell(CoreDBBaseTest.call(mid, U, "comSelectList", q, list("DBUTIL-SQLID-1")), "NAME"));
		assertEquals("dbutil-sqlid", cell(CoreDBBaseTest.call(mid, U, "comSelectForBlob", q, params("DBUTIL-SQLID-1")), "NAME"));
		assertEquals(1, CoreDBBaseTest.call(mid, U, "comNonQuery", u, params("dbutil-sqlid-b", "DBUTIL-SQLID-1")).getResult());
		assertEquals("dbutil-sqlid-b", cell(CoreDBBaseTest.call(mid, U, "comSelectForBlobList", q, list("DBUTIL-SQLID-1")), "NAME"));
		assertEquals(1, CoreDBBaseTest.call(mid, U, "comNonQueryList", u, list("dbutil-sqlid-c", "DBUTIL-SQLID-1")).getResult());
		assertEquals(1, CoreDBBaseTest.call(mid, U, "comNonQueryForBlob", u, list("dbutil-sqlid-d", "DBUTIL-SQLID-1")).getResult());
		// Made without the DBUTIL system, with the two-string form that stores an employee row for
		// the read below.
		call("comSelectbySql", "DBUTIL-SQLID-E", "dbutil-sqlid-e");
		assertEquals("dbutil-sqlid-e", cell(CoreDBBaseTest.call(mid, U, "comSelectData", "DBUTIL-SQLID-A", "where EID='DBUTIL-SQLID-E'"), "ENAME"));
		// A plain-SQL read confirms that the last update, through comNonQueryForBlob, took effect.
		assertEquals("dbutil-sqlid-d", cell(call("comSelect", "select NAME from TESTLOB where ID=?", params("DBUTIL-SQLID-1")), "NAME"));
	}

	@Test
	public void procedureWithInAndOutParameters() throws Exception {
		call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-PROC-1", "dbutil-proc"));
		call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-PROC-2", "dbutil-proc"));
		// CoreOracleType ordinals: 1 STRING_TYPE in, 2 INTEGER_TYPE out
		CoreReturnObject cro = call("comProcedure", "P_TESTLOB_COUNT", list(1), list("dbutil-proc"), list(2), new ArrayList());
		assertEquals(0, cro.getV_errCode().intValue());
		assertEquals(list(2), cro.getResult());
		// An unknown procedure gives -1 instead of throwing to the caller.
		cro = call("comProcedure", "P_NO_SUCH_PROCEDURE", list(1), list("dbutil-proc"), list(2), new ArrayList());
		assertEquals(-1, cro.getV_errCode().intValue());
	}

	/** the DAO methods that components call with their own statements and connections */
	@Test
	public void daoStatementsAndTransactions() throws Exception {
		// Wraps the "KgDao" bean of the test server's context in a CoreDBManager.
		CoreDBManager dao = new CoreDBManager((CoreDBProxy) CoreTestServer.start().getBean("KgDao"));
		// a statement that cannot be prepared comes back as null
		assertNull(dao.getCallableStatement("{call P_NO_SUCH_PROCEDURE(?)}"));
		assertNull(dao.getPreparedStatement("select nothing from NO_SUCH_TABLE"));
		// a null parameter of a transaction is bound as NULL
		ArrayList sqls = list("insert into TESTLOB(ID,NAME) values(?,?)");
		ArrayList<Object[]> parms = params("DBUTIL-DAO-2", null);
		// The list and transaction form returns the number of rows changed, here 1.
		assertEquals(1, dao.ExcuteTransction(sqls, parms).getResult());
		// the callback transaction returns its outcome
		assertEquals(0, dao.ExcuteTransction(new ICallBack() {
			public void Execute() {
			}
		}).getV_errCode().intValue());
		assertEquals(-1, dao.ExcuteTransction(new ICallBack() {
			public void Execute() {
				throw new IllegalStateException("rolled back");
			}
		}).getV_errCode().intValue());
		// a null parameter of the query on the caller's connection is bound as NULL
		call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-DAO-1", "dbutil-dao"));
		// The caller opens and owns this connection, so it is closed in finally even if the
		// assertion fails.
		Connection conn = dao.getConnection();
		try {
			assertEquals(1, ((List) dao.ExceuteQueryTranscation("select NAME from TESTLOB where ID=? or NAME=?", new Object[] { "DBUTIL-DAO-1", null }, conn).getResult()).size());
		} finally {
			dao.close(conn, null, null);
		}
	}

	@Test
	public void databaseStatus() throws Exception {
		// The pool status is five comma-separated fields, the third an integer; parseInt throws if
		// it is not.
		String[] pool = ((String) call("GetConnectionStatu").getResult()).split(",");
		assertEquals(5, pool.length);
		Integer.parseInt(pool[2]);
		// Takes the single value of the first row and checks it starts with today's date in
		// yyyy-MM-dd form.
		Object now = ((Map) ((List) call("CheckServerTime").getResult()).get(0)).values().iterator().next();
		assertTrue(now.toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

		call("comNonQueryList", "insert into TESTLOB(ID,NAME,NOTE) values(?,?,?)", list("DBUTIL-STATUS-1", "dbutil-status", "<a>xml</a>"));
		call("comNonQueryList", "insert into TESTLOB(ID,NAME) values(?,?)", list("DBUTIL-STATUS-2", "dbutil-status"));
		// GetRecordCount counts the rows the SQL returns: the two status rows just inserted.
		assertEquals(2, call("GetRecordCount", "select ID from TESTLOB where NAME='dbutil-status'").getResult());
		assertEquals("<a>xml</a>", call("GetXMLData", "select NOTE from TESTLOB where ID=?", "DBUTIL-STATUS-1").getResult());
		// An id matching no row gives an empty string rather than an error.
		assertEquals("", call("GetXMLData", "select NOTE from TESTLOB where ID=?", "").getResult());
		assertEquals(-1, call("GetRecordCount", "select nothing from NO_SUCH_TABLE").getV_errCode().intValue());
	}
}
