/*
 * Serves log files from the servlet container's logs folder as text inside a CoreReturnObject,
 * either whole or in windows of at most 2,048,000 bytes. The whole-file overload builds its path
 * under catalina.home. The two windowed overloads pick a file under catalina.base, then memory-map
 * the window through a read-only FileChannel. Each overload checks the path with isInLogFolder
 * before opening it. All of them write through the static pageContents buffer, which is why they
 * are synchronized. Exceptions are caught, logged and turned into error info on the returned
 * object, so callers never see a throw.
 */
package LanvoTec.SD03;

import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/*
*Class to read from Log files.
 */
public class CoreLogFileReader {
	/*
	* Log4J logger to log events to.
	 */
	public static Logger logger = Logger.getLogger(CoreLogFileReader.class);
	/*
	* Temporary field to store the contents of the page.
	 */
	public static StringBuffer pageContents = new StringBuffer();

        
        /**
         * Reads the whole file from catalina.home/logs; the paged overloads
         * use catalina.base. An empty byDateTime selects "<LogName>.log". Otherwise byDateTime is
         * appended directly after ".log".
         */
        public static synchronized CoreReturnObject readLog (String byDateTime, String LogName) {
		CoreReturnObject cro = new CoreReturnObject();		
		try {
			String path = "";
                        String systempath = System.getProperty("catalina.home");
                	// A null byDateTime throws NullPointerException here, which the catch below
                	// turns into error info like any other failure.
                	if (byDateTime.equals("")) {
				path = systempath + "/logs/" + LogName + ".log";
			}
			else {
				path = systempath + "/logs/" + LogName + ".log" + byDateTime;
			}
			// Rejects names that climb out of the folder, such as a LogName containing "../",
			// before any stream is opened; the message of the thrown exception is the path.
			if (!isInLogFolder(systempath + "/logs", path)) {
				throw new FileNotFoundException(path);
			}
			InputStream input = new FileInputStream(path);
			// The array is sized from available(), and the String below uses the count that the
			// single read call returns.
			byte data[] = new byte[input.available()];
			// pageContents is static and shared by every readLog call, so the calls take turns
			// (synchronized) and it is cleared before each use.
			pageContents.setLength(0);
			pageContents
					.append(new String(data, 0, input.read(data)));
                                        input.close();
			cro.setResult(pageContents.toString());
		} catch (Exception ex) {
			// SetErrInfo returns the object to hand back, so cro is reassigned rather than just
			// updated.
			cro = cro.SetErrInfo(ex.getMessage());
			logger.error(ex);
		}			
		return cro;
	}
        
        /**
         * Picks the file the same way as the CorePageObject overload, but beg places the window at
         * a proportional share of the file length instead of at a fixed multiple of 2,048,000.
         */
        public static synchronized CoreReturnObject readLog (String byDateTime, String LogName, Integer beg) {
		CoreReturnObject cro = new CoreReturnObject();
		File logFile = null;
		MappedByteBuffer inputBuffer = null;
		FileChannel fc = null;
		try {
                        String systempath = LoadLogspath();
                        File dir = new File(systempath);
                        File[] files = dir.listFiles();
                        String path = "";

                        if(!byDateTime.equals("")) {
                            
                            // Takes the first listed path containing both LogName and byDateTime;
                            // listFiles gives no guaranteed order. When nothing matches, path
                            // stays empty and the result is an empty string.
                            for(int i=0;i<files.length;i++){
                                String tempPath = files[i].getPath();
                                if(tempPath.contains(LogName) && tempPath.contains(byDateTime)){
                                    path = tempPath;
                                    break;
                                }   
                            }

                        }else{
                            String tempName = LogName+".log";
                            path = systempath+"/"+tempName; 
                        }

			if (!(path.equals(""))) {
                            final int BUFFER_SIZE = 1024 * 1024 * 3; // 3M
                            pageContents.setLength(0);
                            logFile = new File(path);
                            
                            // A 5,000,000-byte file gives 5,000,000 / 2,048,000 = 2, plus 1, so 3
                            // pages.
                            int pageCount = (int)logFile.length() / 2048000 + 1;
                            // Start offset is a proportional share of the length. For the same
                            // file with beg = 1: 5,000,000 * 1 / 3 = 1,666,666. The multiplication
                            // is done in long, so large logs do not overflow.
                            int begin = (int)(logFile.length() * beg / pageCount);

                            if (!isInLogFolder(systempath, path)) {
                                throw new FileNotFoundException(path);
                            }

                            // A missing file reports length 0 above, so with an empty byDateTime
                            // the failure shows up here as FileNotFoundException, handled by the
                            // catch.
                            fc = new RandomAccessFile(logFile, "r").getChannel();
                            inputBuffer = fc.map(FileChannel.MapMode.READ_ONLY, begin, Math.min(2048000, logFile.length() - begin));
                            byte[] chunk = new byte[BUFFER_SIZE];    
                            // The mapped window (at most 2,048,000, no further than the end of the
                            // file) is smaller than BUFFER_SIZE
                            // (3,145,728). The loop therefore runs once, takes the else branch and
                            // copies the whole window.
                            for(int begIndex=0; begIndex < inputBuffer.capacity();){
                                if((inputBuffer.capacity()-begIndex)>=BUFFER_SIZE){
                                    for(int i=0; i < BUFFER_SIZE; i++){
                                        chunk[i] = inputBuffer.get(begIndex+i);
                                    }
                                }else{
                                    for(int i=0; i < inputBuffer.capacity()-begIndex; i++){
                                        chunk[i] = inputBuffer.get(begIndex+i);
                                    }
                                }
                                
                                // count comes from the window capacity, not from the bytes left.
                                // For a full window it is 2,048,000 % 3,145,728 = 2,048,000.
                                int count = (inputBuffer.capacity()%BUFFER_SIZE == 0 ? BUFFER_SIZE : inputBuffer.capacity()%BUFFER_SIZE);
				pageContents.setLength(0);
				pageContents.append(new String(chunk, 0, count));
				
				begIndex += BUFFER_SIZE;
                            }                

                            cro.setResult(pageContents.toString());
                            inputBuffer = null;
                            logFile = null;



			} else {
				cro.setResult("");
			}
		} catch (Exception ex) {
			// The result is blanked before the error info is attached, so callers get an empty
			// string rather than partial text.
			cro.setResult("");
			cro = cro.SetErrInfo(ex.getMessage());
			logger.error(ex);
		}finally {
                                inputBuffer = null;
                                logFile = null;
                                // closing the channel closes its RandomAccessFile
                                try { if (fc != null) fc.close(); } catch (IOException e) { logger.error(e); }
		}
		return cro;
	}
    

	/*
	* Populates <code> Page Contents </code> from file.
	* 
	* @param byDateTime
	* Date part of the log file name, or empty for the current log
	* @param LogName
	* Name of the log
	* @param cpo
	* Object of the corePageObject
	* @return
	* <code> coreReturnObject </code>
	 */
	public static synchronized CoreReturnObject readLog(String byDateTime, String LogName, CorePageObject cpo) {
		CoreReturnObject cro = new CoreReturnObject();

		File logFile = null;
		// Pages are zero-based here: page 0 starts at byte 0, page 2 at 4,096,000.
		int beg = cpo.getCurrentPage();
		MappedByteBuffer inputBuffer = null;
		FileChannel fc = null;
		ArrayList result = new ArrayList();

		try {
                        String systempath = LoadLogspath();
                        File dir = new File(systempath);
                        File[] files = dir.listFiles();
                        String path = "";

                        if(!byDateTime.equals("")) {
                            
                            for(int i=0;i<files.length;i++){
                                String tempPath = files[i].getPath();
                                if(tempPath.contains(LogName) && tempPath.contains(byDateTime)){
                                    path = tempPath;
                                    break;
                                }      
                            }

                        }else{
                            String tempName = LogName+".log";
                            path = systempath+"/"+tempName; 
                        }                            

			
			if (!(path.equals(""))) {
                            final int BUFFER_SIZE = 1024 * 1024 * 3; // 3M
                            pageContents.setLength(0);
                            logFile = new File(path);

                            int pageCount = (int)logFile.length() / 2048000 + 1;

                            // The result list holds the page count first and the page text second.
                            result.add(pageCount);
                            // For the 5,000,000-byte file, page 2 begins at 4,096,000 and the
                            // window mapped below is min(2,048,000, 904,000) = 904,000 bytes.
                            int begin = 2048000 * beg;

                            if (!isInLogFolder(systempath, path)) {
                                throw new FileNotFoundException(path);
                            }

                            fc = new RandomAccessFile(logFile, "r").getChannel();
                            inputBuffer = fc.map(FileChannel.MapMode.READ_ONLY, begin, Math.min(2048000, logFile.length() - begin));
                            byte[] chunk = new byte[BUFFER_SIZE];    
                            for(int begIndex=0; begIndex < inputBuffer.capacity();){
                                if((inputBuffer.capacity()-begIndex)>=BUFFER_SIZE){
                                    for(int i=0; i < BUFFER_SIZE; i++){
                                        chunk[i] = inputBuffer.get(begIndex+i);
                                    }
                                }else{
                                    for(int i=0; i < inputBuffer.capacity()-begIndex; i++){
                                        chunk[i] = inputBuffer.get(begIndex+i);
                                    }
                                }
                                
                                // For that last page, count is 904,000 % 3,145,728 = 904,000, so
                                // the String covers exactly the copied bytes.
                                int count = (inputBuffer.capacity()%BUFFER_SIZE == 0 ? BUFFER_SIZE : inputBuffer.capacity()%BUFFER_SIZE);
				pageContents.setLength(0);
				pageContents.append(new String(chunk, 0, count));
				
				begIndex += BUFFER_SIZE;
                            }   
			result.add(pageContents.toString());
			cro.setResult(result);
                        inputBuffer = null;
                        logFile = null;
				
			}else {
				cro.setResult("");
			}
		} catch (Exception ex) {
			cro.setResult("");
			cro = cro.SetErrInfo(ex.getMessage());
			logger.error(ex);
		}
                finally{
                    inputBuffer = null;
                    logFile = null;
                    try { if (fc != null) fc.close(); } catch (IOException e) { logger.error(e); }
                }
		return cro;
	}
    /**
     * Gives the folder that both windowed overloads list and check against.
     */
    private static String LoadLogspath() {
        String logpath = null;
        try {
            // An unset property concatenates as "null", so the folder becomes "null/logs" and
            // later lookups fail inside the callers' catch blocks.
            String catalina_root = System.getProperty("catalina.base");
            logpath = catalina_root + "/logs";
        } catch (Exception ex) {
            logger.error(ex);
        }
        return logpath;
    }

    /**
     * Canonical forms resolve "." and ".." segments and symbolic links, so the check compares real
     * locations rather than spellings.
     */
    private static boolean isInLogFolder(String folder, String path) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(path).getCanonicalFile();
        // Only ancestors of the target are compared, so the folder itself does not count as
        // inside. For example, "/x/logs/../conf/a.log" resolves to "/x/conf/a.log", whose parents
        // /x/conf, /x and / never equal /x/logs, so it returns false.
        for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
            if (parent.equals(base)) {
                return true;
            }
        }
        return false;
    }
}
