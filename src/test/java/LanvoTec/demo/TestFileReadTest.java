/*
 * Checks that TestFileRead.test() reads a single chunk of the file named by the system property
 * "testfileread.file" into its static pageContents, prefixed with "test". Each case first writes a
 * file of repeating letters a to z, so any offset in the expected text can be checked against the
 * data array.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class TestFileReadTest {

	@Test
	public void readsItsChunkOfTheFile() throws Exception {
		// 2,048,000 bytes: 101 chunks of 20,277 bytes; chunk 71 begins at 2048000*71/101 = 1,439,683
		byte[] data = new byte[2048000];
		// Byte i holds the letter at position i % 26, so every window of the data is distinct
		// enough to show a wrong offset.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) ('a' + i % 26);
		File f = new File("target/testfileread.txt");
		FileUtils.writeByteArrayToFile(f, data);
		// test() reads its path from this property, so the property has to be set before the call.
		System.setProperty("testfileread.file", f.getPath());
		TestFileRead.test();
		assertEquals("test" + new String(data, 1439683, 20277, "ISO-8859-1"), TestFileRead.pageContents.toString());
	}

	@Test
	public void aFileOfFewerChunksReadsItsLastAndStaysAsItIs() throws Exception {
		// 100,000 bytes: 5 chunks of 20,000 bytes; the last begins at 80,000
		byte[] data = new byte[100000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) ('a' + i % 26);
		File f = new File("target/testfileread-short.txt");
		FileUtils.writeByteArrayToFile(f, data);
		System.setProperty("testfileread.file", f.getPath());
		TestFileRead.test();
		// The file length is checked so that a read which truncated or padded the file would fail.
		assertEquals(100000, f.length());
		assertEquals("test" + new String(data, 80000, 20000, "ISO-8859-1"), TestFileRead.pageContents.toString());
	}
}
