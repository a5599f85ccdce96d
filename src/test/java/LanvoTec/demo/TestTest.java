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
		db.update("insert into TEST (COL5) values ('12a')");
		db.update("insert into TEST (COL5) values ('12z')");
		List rows = (List) CoreTestServer.call("LanvoTec.demo.Test", "testt").getResult();
		assertEquals("12z", ((Map) rows.get(0)).get("ZZF"));

		// JL_REPORT.InsertAllInfo(?,?,?) gets the three values of the call
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.Test", "DoneAllData", "i12a", "i12b", "i12c");
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		assertEquals(1, db.queryForInt("select count(*) from JL_REPORT.ALLINFO where INFO1 = 'i12a' and INFO2 = 'i12b' and INFO3 = 'i12c'"));

		// an array that cannot be built (here no Oracle type) stops the call with its error
		cro = CoreTestServer.call("LanvoTec.demo.Test", "ProcedureForArray");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg().contains("username"));
	}

	@Test
	public void writerFileWritesInsideItsFolderOnly() throws Exception {
		File dir = new File("target/writer12").getAbsoluteFile();
		FileUtils.deleteDirectory(dir);
		String path = dir.getPath() + File.separator;
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.Test", "WriterFile", "abc".getBytes(), path, "a.txt").getV_errCode().intValue());
		assertEquals("abc", FileUtils.readFileToString(new File(dir, "a.txt"), "UTF-8"));

		// refused, and the call says so
		assertEquals(-1, CoreTestServer.call("LanvoTec.demo.Test", "WriterFile", "x".getBytes(), path, "../escape12.txt").getV_errCode().intValue());
		assertFalse(new File(dir.getParentFile(), "escape12.txt").exists());
	}
}
