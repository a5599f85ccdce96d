/*
 * Exercises the static methods of CoreFTPClient against a local FTP server started once for the
 * class. Paths given to the client are absolute paths under target/ftp, and the test checks their
 * results directly with java.io.File. It covers upload, download and delete, then pruning a folder
 * by file count and by age, with the limits read from imagePath.properties.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class CoreFTPClientTest {
	/**
	 * One day in milliseconds as a long, so products such as 40 * DAY (3,456,000,000) do not
	 * overflow int.
	 */
	static final long DAY = 24L * 3600 * 1000;
	static final String BASE = new File("target/ftp").getAbsolutePath();

	@BeforeClass
	public static void start() throws Exception {
		CoreStorageTestServer.startFtp();
	}

	/** count files in the FTP folder dir, the i-th one (i+1) days old */
	static File folder(String dir, int count) throws Exception {
		File f = new File(BASE, dir);
		// The folder is cleared first, so files left from earlier runs cannot change the counts.
		FileUtils.deleteDirectory(f);
		f.mkdirs();
		long now = System.currentTimeMillis();
		for (int i = 0; i < count; i++) {
			File x = new File(f, "old" + i + ".txt");
			FileUtils.writeByteArrayToFile(x, new byte[] { (byte) i });
			// With count 13, old0 is one day old and old12 is thirteen days old.
			x.setLastModified(now - (i + 1) * DAY);
		}
		return f;
	}

	@Test
	public void uploadsDownloadsAndDeletes() throws Exception {
		byte[] b = "a file over FTP".getBytes("UTF-8");
		CoreFTPClient.Upload(b, "up.txt", BASE + "/up/a");
		assertArrayEquals(b, CoreFTPClient.Download(BASE + "/up/a/up.txt"));
		assertTrue(CoreFTPClient.delFile(BASE + "/up/a/up.txt"));
		assertFalse(new File(BASE, "up/a/up.txt").exists());
	}

	@Test
	public void prunesTheOldestBeyondTheCountAndThoseOlderThanTheGap() throws Exception {
		// imagePath.properties: maxBackupIndex=10, gapTime=30 (days)
		File count = folder("count", 13);
		// With maxBackupIndex 10, the three oldest files, old10 to old12, are removed and old0 to
		// old9 remain.
		CoreFTPClient.delFileByCount(BASE + "/count/");
		String[] left = count.list();
		Arrays.sort(left);
		assertEquals(Arrays.asList("old0.txt", "old1.txt", "old2.txt", "old3.txt", "old4.txt", "old5.txt", "old6.txt",
				"old7.txt", "old8.txt", "old9.txt"), Arrays.asList(left));

		File date = folder("date", 0);
		FileUtils.writeByteArrayToFile(new File(date, "new.txt"), new byte[] { 1 });
		File old = new File(date, "old.txt");
		FileUtils.writeByteArrayToFile(old, new byte[] { 2 });
		// Forty days is past the 30-day gap, so only old.txt goes; new.txt keeps the current time.
		old.setLastModified(System.currentTimeMillis() - 40 * DAY);
		CoreFTPClient.delFileByDate(BASE + "/date/");
		assertEquals(Arrays.asList("new.txt"), Arrays.asList(date.list()));
	}
}
