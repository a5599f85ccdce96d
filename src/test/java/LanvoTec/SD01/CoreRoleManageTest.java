/*
 * Covers XML text kept in database rows, and config files read and written by name. It checks that
 * names leaving the config folder, files that are missing and failed writes are refused. It also
 * covers CoreFileOperation's handling of key-value text and XML rows. Database results are read
 * back through JdbcTemplate or CoreReadFromDB, and file tests first write their fixtures under
 * target with commons-io.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreException;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;

/** XML kept in the database; config files and folders. */
public class CoreRoleManageTest {

	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SD01." + cls, method, args);
	}

	/**
	 * Builds <tag>, size 'x' characters, then </tag>; xml("role", 1000) is 13 characters of tags
	 * plus 1000 x, 1013 in all.
	 */
	private static String xml(String tag, int size) {
		char[] text = new char[size];
		Arrays.fill(text, 'x');
		return "<" + tag + ">" + new String(text) + "</" + tag + ">";
	}

	@Test
	public void xmlKeptInDatabase() throws Exception {
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		// a new role is inserted, a known one updated; long text goes in as a CLOB
		assertEquals(1, call("CoreRoleManage", "UpdateData", "xmlrole1", "<role>first</role>"));
		// A second call with the same DID updates rather than inserts, still one row, and the
		// 1013-character text reads back whole.
		assertEquals(1, call("CoreRoleManage", "UpdateData", "xmlrole1", xml("role", 1000)));
		assertEquals(xml("role", 1000), jdbc.queryForObject("select DNAME from core_app_role where DID=?", String.class, "xmlrole1"));

		// ModiRoleData is given the id before the text, while both statements take DNAME before
		// DID. As the read-back shows, the text ends up in DNAME and the id in DID.
		call("CoreRoleManage", "ModiRoleData", "insert into core_app_depart(DNAME,DID) values(?,?)", "xmldept1", xml("dept", 900));
		assertEquals(xml("dept", 900), call("CoreReadFromDB", "FunXmlQuery", "xmldept1"));
		call("CoreRoleManage", "ModiRoleData", "update core_app_depart set DNAME=? where DID=?", "xmldept1", "<dept>short</dept>");
		assertEquals("<dept>short</dept>", call("CoreReadFromDB", "FunXmlQuery", "xmldept1"));
		// An unknown DID reads back as an empty string, not null.
		assertEquals("", call("CoreReadFromDB", "FunXmlQuery", "nodept"));
	}

	@Test
	public void configFilesReadAndWritten() throws Exception {
		// The non-ASCII text checks that characters survive a write and a read by name.
		call("CoreXmlManage", "SaveStringAsXml", "testcfg", "<cfg><a>中文</a></cfg>");
		assertTrue(((String) call("CoreXmlManage", "ReadFileAsString", "testcfg")).contains("<cfg><a>中文</a></cfg>"));
		// a role's file is rewritten in place and read back
		call("CoreRoleManage", "SaveAsXmlFiles", "testcfg", "<role><f>1</f></role>");
		assertTrue(((String) call("CoreRoleManage", "ReadXmlFiles", "testcfg")).contains("<role><f>1</f></role>"));
	}

	@Test
	public void namesOutsideTheFolderOrMissingFilesAreRefused() throws Exception {
		// A name that climbs out of the config folder with .. is refused with code -1 by both
		// readers.
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreXmlManage", "ReadFileAsString", "../classes/springjndiConfig").getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "ReadXmlFiles", "../classes/springjndiConfig").getV_errCode().intValue());
		// SaveAsXmlFiles only rewrites a file that is there
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "SaveAsXmlFiles", "nosuchfile", "<r/>").getV_errCode().intValue());
		// a write that fails is reported (here a folder given as the file)
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreDirManage", "WriteFile", "x", new File("target/cfgfiles").getAbsolutePath()).getV_errCode().intValue());
	}

	@Test
	public void fileOperationTakesBlankLinesAndMissingFieldsAsEmpty() throws Exception {
		CoreTestServer.start(); // CoreGlobalConstants reads the WEB-INF layout the server sets
		CoreFileOperation cfo = new CoreFileOperation();
		File text = new File("target/fileop/keys.txt");
		// Three lines: 'a = 1' is trimmed to a and 1, the blank line is skipped, and 'b=' maps b
		// to an empty string, giving two keys.
		FileUtils.writeStringToFile(text, "a = 1\n\nb=\n", "UTF-8");
		Map keys = cfo.ReadText(text.getPath(), "=");
		assertEquals(2, keys.size());
		assertEquals("1", keys.get("a"));
		assertEquals("", keys.get("b"));
		// A file that does not exist gives an empty map rather than an error.
		assertTrue(cfo.ReadText("target/fileop/none.txt", "=").isEmpty());

		// the second row has no NAME; the folder of the class-path copy has a space in its name
		String rows = "<rowData><row><ID>1</ID><NAME>one</NAME></row><row><ID>2</ID></row></rowData>";
		File xml = new File("target/fileop/rows.xml");
		FileUtils.writeStringToFile(xml, rows, "UTF-8");
		// ReadQueryXml below takes a name relative to the class path rather than a file path, so
		// it reads this copy.
		FileUtils.writeStringToFile(new File("target/test-classes/fileop dir/rows.xml"), rows, "UTF-8");
		String[] args = { "ID", "NAME" };
		// Deleting ID 1 leaves row 2, whose missing NAME element comes back as an empty string.
		List left = cfo.delXmlById(xml.getPath(), "row", args, "ID", "1");
		assertEquals(1, left.size());
		assertEquals("", ((Map) left.get(0)).get("NAME"));
		HashMap two = new HashMap();
		two.put("ID", "2");
		two.put("NAME", "two");
		// The result holds the rows after the change; index 1 is row 2, now named two.
		List updated = cfo.updateXml(xml.getPath(), "row", args, two, "ID", "2");
		assertEquals("two", ((Map) updated.get(1)).get("NAME"));
		// Matches rows whose NAME equals the empty string; only row 2 lacks a NAME, so one row
		// with ID 2 comes back.
		List found = cfo.ReadQueryXml("fileop dir/rows.xml", "row", args, new String[] { "NAME" }, new String[] { "" });
		assertEquals(1, found.size());
		assertEquals("2", ((Map) found.get(0)).get("ID"));
	}

	/**
	 * Passes only when the call throws CoreException; a normal return fails the test, and other
	 * exceptions propagate.
	 */
	private static void refused(Callable<?> read) throws Exception {
		try {
			read.call();
			fail();
		} catch (CoreException e) {
		}
	}

	@Test
	public void fileOperationReportsMissingOrBrokenXmlFiles() throws Exception {
		CoreTestServer.start(); // CoreGlobalConstants reads the WEB-INF layout the server sets
		final CoreFileOperation cfo = new CoreFileOperation();
		final String[] args = { "ID" };
		final File bad = new File("target/fileop/bad.xml");
		// An unclosed document that cannot be parsed; the loop pairs it with a path where no file
		// exists.
		FileUtils.writeStringToFile(bad, "<rowData><row>", "UTF-8");
		for (final String path : new String[] { bad.getPath(), "target/fileop/none.xml" }) {
			// Each of the four XML readers must throw CoreException for both the broken file and
			// the missing one.
			refused(() -> cfo.ReadXml(path, "row", args));
			refused(() -> cfo.delXmlById(path, "row", args, "ID", "1"));
			refused(() -> cfo.updateXml(path, "row", args, new HashMap(), "ID", "1"));
			refused(() -> cfo.ReadQueryXml(path, "row", args, new HashMap(), new HashMap()));
		}
	}
}
