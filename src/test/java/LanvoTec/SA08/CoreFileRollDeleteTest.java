/*
 * Checks that storing through the CPZL service prunes the dated folder it wrote to. Each case
 * points a path key at a fresh folder under target/storage and fills today's subfolder with files
 * of chosen ages. It then stores one new file and checks which files remain. The first case runs
 * with delCondition as other tests leave it and expects pruning by age. The second sets
 * delCondition to true for one store and expects pruning by count.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

/** CoreFileStorageImplCPZL prunes its dated folder after each file it writes. */
public class CoreFileRollDeleteTest {
	static final long DAY = 24L * 3600 * 1000;

	static File datedFolder(String key) throws Exception {
		// Each key gets its own root, which is wiped so earlier runs leave nothing behind.
		File root = new File("target/storage/" + key).getAbsoluteFile();
		FileUtils.deleteDirectory(root);
		// Maps the path key to the root with a trailing separator; the service writes into
		// root/today.
		CoreFileParsersFactory.getPro().setProperty(key, root.getPath() + "/");
		// Uses the date string of CoreFileStorageImplTest, so both agree on the folder name.
		File dated = new File(root, CoreFileStorageImplTest.today);
		dated.mkdirs();
		return dated;
	}

	static File old(File dir, String name, int days) throws Exception {
		File f = new File(dir, name);
		FileUtils.writeByteArrayToFile(f, new byte[] { 1 });
		// days * DAY is a long product, so an age of 40 days cannot overflow.
		f.setLastModified(System.currentTimeMillis() - days * DAY);
		return f;
	}

	static void store(String key, String name) throws Exception {
		CoreFileStorageCPZL service = CoreStorageTestServer.service(CoreFileStorageCPZL.class, "fileStorageCPZLService");
		// The component and method named first run the given insert, with the stored file's path
		// bound to its placeholder.
		CoreReturnObject cro = service.storageFile("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('PRUNED', ?)",
						CoreFileStorageImplTest.files(key, name, new byte[] { 5 }) });
		// The service's error message is used as the assertion message.
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
	}

	@Test
	public void prunesByDateAndByCountAfterAWrite() throws Exception {
		// imagePath.properties: maxBackupIndex=10, gapTime=30 (days)
		File byDate = datedFolder("bydate");
		File stale = old(byDate, "stale.txt", 40);
		File recent = old(byDate, "recent.txt", 20);
		store("bydate", "new.txt");
		assertFalse(stale.exists());
		// Twenty days is inside the 30-day gap, so this file stays.
		assertTrue(recent.exists());
		assertTrue(new File(byDate, "new.txt").exists());

		File byCount = datedFolder("bycount");
		for (int i = 0; i < 11; i++)
			old(byCount, "f" + i + ".txt", 11 - i);
		CoreConstantData.delCondition = true;
		try {
			store("bycount", "new.txt");
		} finally {
			// Reset in finally, so later tests see the flag false again.
			CoreConstantData.delCondition = false;
		}
		// Twelve files less the two oldest, f0 and f1, leaves maxBackupIndex, which is 10.
		assertEquals(10, byCount.list().length);
		assertFalse(new File(byCount, "f0.txt").exists());
		assertFalse(new File(byCount, "f1.txt").exists());
		assertTrue(new File(byCount, "new.txt").exists());
	}
}
