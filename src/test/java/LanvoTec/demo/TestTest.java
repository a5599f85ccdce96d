/*
 * Exercises the demo Test component against the test database. A query reads back rows it
 * inserted, a procedure call writes to JL_REPORT.ALLINFO, and an array parameter that cannot be
 * built is reported as an error. WriterFile stores bytes under a given folder and refuses a name
 * that climbs out of it.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class TestTest {

	@Test
	public void queryAndProcedure() throws Exception {
		JdbcTemplate db = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		db.update("insert into TEST (COL5) values ('a')");
		db.update("insert into TEST (COL5) values ('z')");
		List rows = (List) CoreTestServer.call("LanvoTec.demo.Test", "testt").getResult();
		// Of the two inserted values, 'z' must come back first under the ZZF column.
		assertEquals("z", ((Map) rows.get(0)).get("ZZF"));

		// JL_REPORT.InsertAllInfo(?,?,?) gets the three values of the call
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.Test", "DoneAllData", "info-a", "info-b", "info-c");
		// The error message is the assertion text, so a failing procedure call shows why it
		// failed.
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		assertEquals(1, db.queryForInt("select count(*) from JL_REPORT.ALLINFO where INFO1 = 'info-a' and INFO2 = 'info-b' and INFO3 = 'info-c'"));

		// an array that cannot be built (here no Oracle type) stops the call with its error
		cro = CoreTestServer.call("LanvoTec.demo.Test", "ProcedureForArray");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg().contains("username"));
	}

	@Test
	public void writerFileWritesInsideItsFolderOnly() throws Exception {
		File dir = new File("target/writer").getAbsoluteFile();
		// The folder is deleted first, so the first WriterFile call must create it to succeed.
		FileUtils.deleteDirectory(dir);
		// The folder goes in with a trailing separator and the file name as a separate argument.
		String path = dir.getPath() + File.separator;
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.Test", "WriterFile", "abc".getBytes(), path, "a.txt").getV_errCode().intValue());
		assertEquals("abc", FileUtils.readFileToString(new File(dir, "a.txt"), "UTF-8"));

		// refused, and the call says so
		assertEquals(-1, CoreTestServer.call("LanvoTec.demo.Test", "WriterFile", "x".getBytes(), path, "../escape.txt").getV_errCode().intValue());
		// The escaped name would land in the parent of the folder, so that is where its absence is
		// checked.
		assertFalse(new File(dir.getParentFile(), "escape.txt").exists());
	}
}
