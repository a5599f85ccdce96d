/*
 * Exercises the SQL statement registry; insert, update and delete each return the affected row
 * count. find scans the full list that selSQL returns for an empty filter and gives null if no
 * SQLID matches. The second test checks that a duplicate id is reported as -1 with a null result
 * and leaves the stored row alone. It also checks that an empty id deletes or updates nothing,
 * returning 0.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class CoreSqlStatementQueryTest {
	private static final String Q = "LanvoTec.SD01.CoreSqlStatementQuery";

	private static Map find(String id) throws Exception {
		for (Object row : (List) CoreTestServer.call(Q, "selSQL", "").getResult())
			if (id.equals(((Map) row).get("SQLID")))
				return (Map) row;
		return null;
	}

	@Test
	public void sqlRegistry() throws Exception {
		// After the id come the type, the SQL text, another field and the description, as the
		// update's checks of SQLTYPE and SQLDESCRIPTION show.
		assertEquals(1, CoreTestServer.call(Q, "insSqlStatement", "SQL-1", "query", "select * from dual", "dual", "first").getResult());
		assertEquals("select * from dual", find("SQL-1").get("SQLCONTENT"));
		assertEquals(1, CoreTestServer.call(Q, "updSqlStatement", "SQL-1", "update", "update t set a=?", "t", "second").getResult());
		assertEquals("second", find("SQL-1").get("SQLDESCRIPTION"));
		assertEquals("update", find("SQL-1").get("SQLTYPE"));
		assertEquals(1, CoreTestServer.call(Q, "delSqlStatement", "SQL-1").getResult());
		assertEquals(null, find("SQL-1"));
	}

	@Test
	public void mistakesChangeNothing() throws Exception {
		CoreTestServer.call(Q, "insSqlStatement", "SQL-2", "query", "select 2 from dual", "", "kept");
		// the same id again: reported as an error, the stored statement stays
		CoreReturnObject cro = CoreTestServer.call(Q, "insSqlStatement", "SQL-2", "query", "other", "", "other");
		assertEquals(null, cro.getResult());
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals("kept", find("SQL-2").get("SQLDESCRIPTION"));
		// An empty id matches no row, so delete and update report 0 rather than an error.
		assertEquals(0, CoreTestServer.call(Q, "delSqlStatement", "").getResult());
		assertEquals(0, CoreTestServer.call(Q, "updSqlStatement", "", "x", "x", "x", "x").getResult());
	}
}
