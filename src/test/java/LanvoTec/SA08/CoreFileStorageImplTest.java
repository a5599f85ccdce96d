/*
 * Tests CoreFileStorage with files sent over FTP. storageFile writes each CoreFileBean under the
 * root of its path key plus today's date. It then runs a dispatcher insert with the written paths
 * bound in list order. fileTake reads those paths back through a named query and returns the bytes
 * per column. The FTP server and the service are set up once for the class, and the static flag
 * CoreConstantData.isFTP is switched to disk in one test and restored. Further cases cover a
 * failed insert, an empty file list and a refused FTP login.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

public class CoreFileStorageImplTest {
	/**
	 * Used only with an empty file list, which is refused before any insert runs.
	 */
	static final String INSERT = "insert into CORE_FILE_PATH (FILEID, PATH1, PATH2) values (?, ?, ?)";
	/**
	 * Today as yyyy-MM-dd, the name of the dated folder, computed once at class load; the other
	 * storage tests read it too.
	 */
	static String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	static CoreFileStorage service;

	@BeforeClass
	public static void start() throws Exception {
		CoreStorageTestServer.startFtp();
		service = CoreStorageTestServer.service(CoreFileStorage.class, "fileStorageService");
		CoreXmlSqlParsersFactory.putSql("file_paths", "select PATH1, PATH2 from CORE_FILE_PATH where FILEID = ?");
	}

	/**
	 * Turns alternating name and byte[] arguments into beans that share one path key; an odd count
	 * would index past the end.
	 */
	static ArrayList<CoreFileBean> files(String pathName, Object... nameAndBytes) {
		ArrayList<CoreFileBean> list = new ArrayList<CoreFileBean>();
		for (int i = 0; i < nameAndBytes.length; i += 2) {
			CoreFileBean b = new CoreFileBean();
			b.setPathName(pathName);
			b.setFileName((String) nameAndBytes[i]);
			b.setFile((byte[]) nameAndBytes[i + 1]);
			list.add(b);
		}
		return list;
	}

	@Test
	public void storesFilesOnFtpRecordsTheirPathsAndTakesThemBack() throws Exception {
		byte[] a = "first file".getBytes("UTF-8");
		byte[] b = new byte[] { 0, 1, 2, (byte) 0xff, 10, 13 };
		// The two placeholders take the paths of the two files, in list order.
		CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1, PATH2) values ('FTP', ?, ?)",
						files("file", "文件-1.txt", a, "b.bin", b) });
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());

		Map row = (Map) ((List) CoreTestServer.call("QuadaRio.Authentication", "CommonQuery",
				"select PATH1, PATH2 from CORE_FILE_PATH where FILEID = 'FTP'").getResult()).get(0);
		// The property for key file is the root with a trailing separator, so appending today
		// gives root/yyyy-MM-dd.
		String dir = CoreFileParsersFactory.getPro().getProperty("file") + today;
		// The stored path keeps the file's own name, non-ASCII characters included.
		assertEquals(dir + "/文件-1.txt", row.get("PATH1"));
		// The FTP server keeps its files on the local disk, so java.io.File can check the stored
		// path.
		assertTrue(new File((String) row.get("PATH1")).isFile());

		List<byte[]> back = service.fileTake("file_paths", "FTP");
		assertEquals(2, back.size());
		assertArrayEquals(a, back.get(0));
		// b holds 0xff, LF and CR, bytes that an FTP text-mode transfer would alter, so equality
		// shows a binary transfer.
		assertArrayEquals(b, back.get(1));
	}

	@Test
	public void storesOnDiskInTheDatedFolderUnderTheFileName() throws Exception {
		File root = new File("target/storage/disk/").getAbsoluteFile();
		CoreFileParsersFactory.getPro().setProperty("disk", root.getPath() + "/");
		byte[] a = "on disk".getBytes("UTF-8");
		// Switches storage to the local disk; the finally restores the flag because the other
		// tests here expect FTP.
		CoreConstantData.isFTP = false;
		try {
			CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
					new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('DISK', ?)", files("disk", "文件-2.txt", a) });
			assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
			assertTrue(new File(root, today + "/文件-2.txt").isFile());
			// A query selecting only PATH1 gives a one-element list.
			CoreXmlSqlParsersFactory.putSql("file_path1", "select PATH1 from CORE_FILE_PATH where FILEID = ?");
			assertArrayEquals(a, service.fileTake("file_path1", "DISK").get(0));
			// an empty path column gives an empty file, as over FTP
			List<byte[]> both = service.fileTake("file_paths", "DISK");
			assertEquals(2, both.size());
			assertArrayEquals(a, both.get(0));
			assertEquals(0, both.get(1).length);
		} finally {
			CoreConstantData.isFTP = true;
		}
	}

	@Test
	public void aFailedCallbackRemovesTheStoredFilesAndAnEmptyListIsRefused() throws Exception {
		// The insert fails on a missing table, and the test then expects the written file to be
		// gone.
		CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into NO_SUCH_TABLE (PATH1) values (?)", files("file", "gone.txt", new byte[] { 7 }) });
		assertEquals(-1, cro.getV_errCode().intValue());
		String dir = CoreFileParsersFactory.getPro().getProperty("file") + today;
		assertFalse(new File(dir + "/gone.txt").exists());

		// An empty list is refused with -1 and a fixed message.
		cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob", new Object[] { INSERT, new ArrayList<CoreFileBean>() });
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals("图片参数不能为空", cro.getV_errMsg());
	}

	@Test
	public void aRefusedFtpLoginIsAnError() throws Exception {
		// Called only for its side effect of loading the FTP settings, so PWD holds the real
		// password before it is read.
		CoreFTPClient.delFile("/none"); // reads the FTP settings
		Field pwd = CoreFTPClient.class.getDeclaredField("PWD");
		pwd.setAccessible(true);
		Object right = pwd.get(null);
		// Reflection swaps the static password; the finally puts the real one back so later logins
		// succeed.
		pwd.set(null, "wrong");
		try {
			CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
					new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('LOGIN', ?)", files("file", "login.txt", new byte[] { 3 }) });
			assertEquals(-1, cro.getV_errCode().intValue());
		} finally {
			pwd.set(null, right);
		}
		// No LOGIN row shows that the insert did not run after the failed upload.
		assertTrue(((List) CoreTestServer.call("QuadaRio.Authentication", "CommonQuery",
				"select PATH1 from CORE_FILE_PATH where FILEID = 'LOGIN'").getResult()).isEmpty());
	}
}
