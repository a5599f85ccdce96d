/*
 * Gives file-name helpers: getExtension returns the text after the last dot of a File's name or of
 * a name string, or null when there is no dot or the File is a directory; readFile returns null.
 */
package LanvoTec.Util;

import java.io.File;

public class FileUtil implements CoreIFileUtil {
	public FileUtil() {

	}

	/**
	 * @param path
	 * @return java.lang.String
	 */
	public String readFile(String path) {
		return null;
	}
	
	public static String getExtension(File file){
		String extension = null;
		if(file != null && !file.isDirectory()){
			// split drops trailing empty parts, so "a." gives null and ".cfg" gives "cfg".
			String[] temp = file.getName().split("\\.");
			if(temp.length > 1){
				extension = temp[temp.length - 1];
			}
		}
		
		return extension;
	}
	
	public static String getExtension(String fileName){
		String extension = null;
		if(fileName != null){
			String[] temp = fileName.split("\\.");
			if(temp.length > 1){
				extension = temp[temp.length - 1];
			}
		}
		
		return extension;
	}
	
	public static void main(String[] args){
		System.out.println(FileUtil.getExtension("1.e"));
	}
}
