/*
 * Stream helper that drains an InputStream fully into a byte array.
 */
package LanvoTec.SA08;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CoreUtil {

	/**
	 * 读取输入流的全部内容
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		// Copies in 4 KB chunks until read returns -1; the stream is left open, and the whole
		// content is held in memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
