package LanvoTec.Util;

public class CoreFileUtil implements CoreIFileUtil {

	public CoreFileUtil() {

	}

	/**
	 * @param path
	 * @return java.lang.String
	 */
	public String readFile(String path) {
		return null;
	}
}
