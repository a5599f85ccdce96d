/*
 * Plain serializable bean. The file bytes are kept by reference, so later changes to the array
 * passed in also show through getFile.
 */
package LanvoTec.SA08;

import java.io.Serializable;

/**
 * 上传的文件：存储路径名（imagePath.properties中的键）、文件名和文件内容
 */
public class CoreFileBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pathName;

	private String fileName;

	private byte[] file;

	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getFile() {
		return file;
	}
	public void setFile(byte[] file) {
		this.file = file;
	}
}
