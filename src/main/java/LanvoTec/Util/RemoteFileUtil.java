/*
 * Inspects a directory of split file parts: getFileAttribute lists and sorts the names, records
 * each name with its size, counts the parts and derives the shared real name from the last name.
 * The fields keep this state, and srcDirectory must be set before sizes are read.
 */
package LanvoTec.Util;

import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;

public class RemoteFileUtil {
	String srcDirectory;
	String trueDirectory;
	String[] separatedFiles;
	String[][] separatedFilesAndSize;
	int FileNum;			// 文件的份数

	String fileRealName;	// 文件的真实名称(分隔符文件名称中的名称).
	String urlFile = null;
	
	
	/**
	 * 得到目录下的文件名和文件的大小
	 * */
	private void getFileAttribute(String drictory){
		File file = new File(drictory);
				    
	    separatedFiles = new String[file.list().length];
	    separatedFiles = file.list();
    	
    	separatedFilesAndSize = new String[separatedFiles.length][2]; 
    	// 对文件进行排序
    	Arrays.sort(separatedFiles);
	    FileNum = separatedFiles.length;
	    
	    for(int i=0;i<FileNum;i++){
	        separatedFilesAndSize[i][0] = separatedFiles[i];
	        separatedFilesAndSize[i][1] = String.valueOf(getFileSize(separatedFiles[i]));
	    }
	   
	    // The directory must exist and hold at least one entry for this index to be valid.
	    fileRealName =  getRealName(separatedFiles[FileNum-1]);
	}
	
	private String getRealName(String sFileName){
        StringTokenizer st = new StringTokenizer(sFileName, ".");
        int Tokens = st.countTokens();
        String tName = "";
        // Keeps every dot-separated token except the last: "data.zip.003" has 3 tokens and yields
        // "data.zip".
        for(int i=1;i<Tokens;i++){
            tName += st.nextToken();
            if(i<Tokens-1)
            	tName += ".";
        }
       return tName;
    }
	
	private long getFileSize(String FileName){
        // Joins the parts with a backslash; File.length gives 0 for a path that does not exist.
        FileName = srcDirectory + "\\" + FileName;
        return (new File(FileName)).length();
	}
	
	public static void main(String[] args){
		RemoteFileUtil test = new RemoteFileUtil();
		String remotefile = "http://localhost:8088/remoteFile";

		Long.valueOf(test.getFileSize(remotefile));
	}
	
}
