/*
 * Writes one error row through CoreDBLog.log2DB and reads it back with getDBLogInfo, which takes a
 * date string. The row is picked out by its PGMID, because the same table also holds rows from
 * other tests.
 */
package LanvoTec.SD03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;

public class CoreDBLogTest {

	@Test
	public void loggedErrorIsReadBackByDate() throws Exception {
		// The date is in yyyy-MM-dd form, the form used both for the query argument and for the
		// INS_DTIME check below.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The arguments, in order, are the program id, table id, table mode, error text and
		// operation text, which line up with the columns asserted below.
		CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "log2DB", "DBLOG-PGM", "DBLOG_TABLE", "INSERT", "db log error text", "db log operation");

		List rows = (List) CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "getDBLogInfo", today).getResult();
		Map row = null;
		// The last row with this program id is kept. If there is none, row stays null and the next
		// assertion fails with a NullPointerException.
		for (Object o : rows)
			if ("DBLOG-PGM".equals(((Map) o).get("PGMID")))
				row = (Map) o;
		assertEquals("DBLOG_TABLE", row.get("TABLE_ID"));
		assertEquals("INSERT", row.get("TABLE_MODE"));
		assertEquals("db log error text", row.get("ERR_DESC"));
		assertEquals("db log operation", row.get("OPR_DESC"));
		assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format((Date) row.get("INS_DTIME")));

		// another day's prefix finds none of today's rows
		assertTrue(((List) CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "getDBLogInfo", "1999-01-01").getResult()).isEmpty());
	}
}
