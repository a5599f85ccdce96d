/*
 * Reads the server's security log through CoreLogFileReader.readLog, as a whole, from a character
 * offset and by a CorePageObject page. It checks that each form agrees with the file on disk,
 * leaves no handle open and never creates a missing log. It also checks CoreFilePageBean's page
 * arithmetic, that a failed log2DB ends up in security.log, and CoreSimpleLogger's buffer.
 * serverLog has to run first: it starts the server, copies catalina.home into catalina.base and
 * reconfigures log4j, so the logger writes to the file that readLog reads.
 */
package LanvoTec.SD03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.BeforeClass;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreReturnObject;

public class CoreLogFileReaderTest {
	/**
	 * The file is security.log under catalina.home/logs, and every test here reads it.
	 */
	private static File log;

	@BeforeClass
	public static void serverLog() throws Exception {
		CoreTestServer.start();
		// Tomcat sets both; the paged forms read catalina.base
		System.setProperty("catalina.base", System.getProperty("catalina.home"));
		// log4j reads catalina.home when it starts: start it again now that the server has set it
		LogManager.resetConfiguration();
		// After the reset, log4j takes its file paths again from the properties, this time with
		// the server's catalina.home in place.
		PropertyConfigurator.configure(CoreLogFileReaderTest.class.getResource("/log4j.properties"));
		log = new File(System.getProperty("catalina.home"), "logs/security.log");
	}

	private static String readWhole() throws Exception {
		// The first argument is empty and the second is the log name without ".log". This
		// two-argument form returns the whole file as a String.
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "security");
		assertEquals(0, cro.getV_errCode().intValue());
		return (String) cro.getResult();
	}

	@Test
	public void serverLogIsReadWholeAndByPageAsItIs() throws Exception {
		Logger.getLogger(CoreLogFileReaderTest.class).info("reader marker line");
		String whole = readWhole();
		assertTrue(whole.contains("reader marker line"));

		// With an Integer offset of 0, readLog returns a String. That String must start with the
		// text read just before, since the file can only have grown in between.
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "security", Integer.valueOf(0));
		String page = (String) cro.getResult();
		assertTrue(page.startsWith(whole));

		CorePageObject cpo = new CorePageObject();
		cpo.setCurrentPage(0);
		// With a page object, readLog returns a list holding the page number and then the text.
		// Page 0 comes back as 1.
		List result = (List) CoreTestServer.call("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "security", cpo).getResult();
		assertEquals(1, result.get(0));
		assertTrue(((String) result.get(1)).startsWith(page));
		// No NUL characters may appear, so the page text holds no padding beyond the file's
		// length.
		assertFalse(((String) result.get(1)).contains("\0"));

		// the pages map the file read-only, as long as it is: no zero bytes added
		String file = FileUtils.readFileToString(log, "UTF-8");
		assertFalse(file.contains("\0"));
		assertTrue(file.startsWith((String) result.get(1)));
	}

	/** the handles this process holds open on f */
	private static int openHandles(File f) throws Exception {
		// Counts the entries in /proc/self/fd whose link points at the log's canonical path. This
		// works only where /proc exists.
		int n = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(f.getCanonicalFile().toPath()))
					n++;
			} catch (IOException e) {
			}
		}
		return n;
	}

	@Test
	public void pagesLeaveTheLogClosed() throws Exception {
		// The count is compared before and after rather than against zero, because the logger may
		// itself hold the file open for writing.
		int before = openHandles(log);
		CorePageObject cpo = new CorePageObject();
		cpo.setCurrentPage(0);
		CoreTestServer.callOk("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "security", Integer.valueOf(0));
		CoreTestServer.callOk("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "security", cpo);
		assertEquals(before, openHandles(log));
	}

	@Test
	public void filePagesCountAndEndWithinTheRows() {
		// Ten rows per page. For example, 20 rows give 2 pages and 25 rows give 3. Page 3 then
		// ends at 24, the last row index, not at 29.
		CoreFilePageBean page = new CoreFilePageBean("security.log", 10);
		page.setTotSize(20);
		assertEquals(2, page.getTotalPage());
		page.setTotSize(25);
		page.setCurrentPage(3);
		assertEquals(3, page.getTotalPage());
		assertEquals(24, page.getEndPos());
	}

	@Test
	public void missingLogIsAnErrorAndNotCreated() throws Exception {
		// A log that does not exist gives -1, both in the whole-file form and in the offset form.
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "nosuch").getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD03.CoreLogFileReader", "readLog", "", "nosuch", Integer.valueOf(0)).getV_errCode().intValue());
		assertFalse(new File(log.getParentFile(), "nosuch.log").exists());
	}

	@Test
	public void failedDBLogGoesToTheServerLogThroughTheLogAdapter() throws Exception {
		// a table mode longer than the procedure takes: the procedure fails, CoreDBLog logs it through logAdapter.filelogger
		CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "log2DB", "ADAPTER-PGM", "ADAPTER_TABLE", "A TABLE MODE FAR TOO LONG FOR IT", "adapter marker", "");
		assertTrue(readWhole().contains("adapter marker GP_ERROR PROCESS ERROR"));
		// An empty date argument lists rows of any day. None of them may be ADAPTER-PGM, because
		// that insert failed.
		List rows = (List) CoreTestServer.call("LanvoTec.SD03.CoreDBLog", "getDBLogInfo", "").getResult();
		for (Object o : rows)
			assertFalse("ADAPTER-PGM".equals(((Map) o).get("PGMID")));
	}

	@Test
	public void simpleLoggerKeepsItsLinesInBufferedLog() {
		// bufferedLog is a static StringBuffer. The finally block sets it back to null, so later
		// tests do not see this one's buffer.
		CoreSimpleLogger.bufferedLog = new StringBuffer();
		try {
			// CoreLogFactory is given the logger class name and a log name. The line written must
			// hold the ERROR prefix, the message and the exception's toString.
			CoreFileLog simple = CoreLogFactory.getLogger("CoreSimpleLogger", "simple");
			simple.logError("simple line", new IllegalStateException("boom"));
			String line = CoreSimpleLogger.bufferedLog.toString();
			assertTrue(line.contains("ERROR: "));
			assertTrue(line.contains("simple line"));
			assertTrue(line.contains("java.lang.IllegalStateException: boom"));
		} finally {
			CoreSimpleLogger.bufferedLog = null;
		}
	}
}
