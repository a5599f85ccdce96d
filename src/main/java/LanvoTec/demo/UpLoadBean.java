/*
 * Serializable carrier for one upload: public fields for the directory, the file name and the
 * directory listing, plus the file bytes behind accessors.
 */
package LanvoTec.demo;

import java.io.Serializable;
import java.util.List;

/**
 * 上传文件：上传目录、文件名和文件内容；读取目录时带回目录下的文件列表
 */
public class UpLoadBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 上传目录（相对于应用根目录） **/
    public String upLoadDir;

    /** 文件名 **/
    public String fileName;

    /** 目录下的文件及子目录（filename、ftype、path、root） **/
    public List upLoadDirectory;

    private byte[] fileContent;

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }
}
