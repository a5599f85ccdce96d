/*
 * Runs CoreFileStorageCPZL through a full cycle. storageFile writes each file under the root of
 * its path key, in a folder named by today's date, then runs an insert that records the paths.
 * fileTake reads the paths back through a named query and returns the bytes in column order.
 * delFile removes the files. The second test points a key at a folder that does not exist and
 * expects -1 with a fixed message.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class CoreFileStorageImplCPZLTest {

	@Test
	public void storesTwoFilesTakesThemBackAndDeletesThem() throws Exception {
		File root = new File("target/storage/cpzl/").getAbsoluteFile();
		FileUtils.deleteDirectory(root);
		root.mkdirs();
		// Both the cpzl and path keys point at the same fresh root.
		CoreFileParsersFactory.getPro().setProperty("cpzl", root.getPath() + "/");
		CoreFileParsersFactory.getPro().setProperty("path", root.getPath() + "/");
		CoreFileStorageCPZL service = CoreStorageTestServer.service(CoreFileStorageCPZL.class, "fileStorageCPZLService");
		byte[] a = "CPZL first".getBytes("UTF-8");
		byte[] b = "CPZL second".getBytes("UTF-8");
		CoreStorageTestServer.startFtp();
		CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1, PATH2) values ('CPZL', ?, ?)",
						CoreFileStorageImplTest.files("cpzl", "a.txt", a, "b.txt", b) });
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		String dir = root.getPath() + "/" + CoreFileStorageImplTest.today + "/";
		// isExist takes a full path, root plus today's folder plus the file name.
		assertTrue(service.isExist(dir + "a.txt"));

		// Registers a named query; fileTake looks up the SQL by this name and binds the id to its
		// one placeholder.
		CoreXmlSqlParsersFactory.putSql("cpzl_paths", "select PATH1, PATH2 from CORE_FILE_PATH where FILEID = ?");
		List<byte[]> back = service.fileTake("cpzl_paths", "CPZL");
		assertEquals(2, back.size());
		assertArrayEquals(a, back.get(0));
		assertArrayEquals(b, back.get(1));
		// An empty query name gives an empty list rather than an error.
		assertTrue(service.fileTake("", "CPZL").isEmpty());
		// an empty path column gives an empty file
		cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('CPZL-ONE', ?)", CoreFileStorageImplTest.files("cpzl", "c.txt", a) });
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		back = service.fileTake("cpzl_paths", "CPZL-ONE");
		// PATH2 is null for CPZL-ONE, yet two entries come back, the second of zero bytes, so the
		// positions still match the selected columns.
		assertEquals(2, back.size());
		assertArrayEquals(a, back.get(0));
		assertEquals(0, back.get(1).length);

		Map row = (Map) ((List) CoreTestServer.call("QuadaRio.Authentication", "CommonQuery",
				"select PATH1, PATH2 from CORE_FILE_PATH where FILEID = 'CPZL'").getResult()).get(0);
		// delFile takes the paths exactly as the table recorded them.
		service.delFile(Arrays.asList((String) row.get("PATH1"), (String) row.get("PATH2")));
		assertFalse(service.isExist(dir + "a.txt"));
		assertFalse(service.isExist(dir + "b.txt"));
	}

	@Test
	public void aMissingRootIsReportedWhenNoOtherStorageHasIt() throws Exception {
		// This folder is never created, so the root for key gone cannot be found.
		CoreFileParsersFactory.getPro().setProperty("gone", new File("target/storage/no-such-disk").getAbsolutePath() + "/");
		CoreFileStorageCPZL service = CoreStorageTestServer.service(CoreFileStorageCPZL.class, "fileStorageCPZLService");
		CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('GONE', ?)",
						CoreFileStorageImplTest.files("gone", "x.txt", new byte[] { 1 }) });
		assertEquals(-1, cro.getV_errCode().intValue());
		// The fixed message is compared verbatim.
		assertEquals("一直读取不到根目录，请检查磁盘连接！", cro.getV_errMsg());
	}
}
