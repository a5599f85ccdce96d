/*
 * Single-method contract, readFile, implemented by FileUtil and CoreFileUtil.
 */
package LanvoTec.Util;

public interface CoreIFileUtil {

	public String readFile(String path);
}
