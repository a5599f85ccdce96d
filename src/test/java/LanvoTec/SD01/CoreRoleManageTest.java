package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

/** C4: XML kept in the database; C5: config files and folders. */
public class CoreRoleManageTest {

	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SD01." + cls, method, args);
	}

	private static String xml(String tag, int size) {
		char[] text = new char[size];
		Arrays.fill(text, 'x');
		return "<" + tag + ">" + new String(text) + "</" + tag + ">";
	}

	@Test
	public void xmlKeptInDatabase() throws Exception {
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		// a new role is inserted, a known one updated; long text goes in as a CLOB
		assertEquals(1, call("CoreRoleManage", "UpdateData", "i5r1", "<role>first</role>"));
		assertEquals(1, call("CoreRoleManage", "UpdateData", "i5r1", xml("role", 1000)));
		assertEquals(xml("role", 1000), jdbc.queryForObject("select DNAME from core_app_role where DID=?", String.class, "i5r1"));

		call("CoreRoleManage", "ModiRoleData", "insert into core_app_depart(DNAME,DID) values(?,?)", "i5d1", xml("dept", 900));
		assertEquals(xml("dept", 900), call("CoreReadFromDB", "FunXmlQuery", "i5d1"));
		call("CoreRoleManage", "ModiRoleData", "update core_app_depart set DNAME=? where DID=?", "i5d1", "<dept>short</dept>");
		assertEquals("<dept>short</dept>", call("CoreReadFromDB", "FunXmlQuery", "i5d1"));
		assertEquals("", call("CoreReadFromDB", "FunXmlQuery", "i5none"));
	}

	@Test
	public void configFilesReadAndWritten() throws Exception {
		call("CoreXmlManage", "SaveStringAsXml", "i5cfg", "<cfg><a>中文</a></cfg>");
		assertTrue(((String) call("CoreXmlManage", "ReadFileAsString", "i5cfg")).contains("<cfg><a>中文</a></cfg>"));
		// a role's file is rewritten in place and read back
		call("CoreRoleManage", "SaveAsXmlFiles", "i5cfg", "<role><f>1</f></role>");
		assertTrue(((String) call("CoreRoleManage", "ReadXmlFiles", "i5cfg")).contains("<role><f>1</f></role>"));
	}

	@Test
	public void namesOutsideTheFolderOrMissingFilesAreRefused() throws Exception {
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreXmlManage", "ReadFileAsString", "../classes/springjndiConfig").getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "ReadXmlFiles", "../classes/springjndiConfig").getV_errCode().intValue());
		// SaveAsXmlFiles only rewrites a file that is there
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "SaveAsXmlFiles", "i5missing", "<r/>").getV_errCode().intValue());
		// a write that fails is reported (here a folder given as the file)
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreDirManage", "WriteFile", "x", new File("target/cfgfiles").getAbsolutePath()).getV_errCode().intValue());
	}
}
