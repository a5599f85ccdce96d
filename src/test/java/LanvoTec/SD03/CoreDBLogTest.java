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
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "log2DB", "D2-PGM", "D2_TABLE", "INSERT", "D2 error text", "D2 operation");

		List rows = (List) CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "getDBLogInfo", today).getResult();
		Map row = null;
		for (Object o : rows)
			if ("D2-PGM".equals(((Map) o).get("PGMID")))
				row = (Map) o;
		assertEquals("D2_TABLE", row.get("TABLE_ID"));
		assertEquals("INSERT", row.get("TABLE_MODE"));
		assertEquals("D2 error text", row.get("ERR_DESC"));
		assertEquals("D2 operation", row.get("OPR_DESC"));
		assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format((Date) row.get("INS_DTIME")));

		// another day's prefix finds none of today's rows
		assertTrue(((List) CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "getDBLogInfo", "1999-01-01").getResult()).isEmpty());
	}
}
