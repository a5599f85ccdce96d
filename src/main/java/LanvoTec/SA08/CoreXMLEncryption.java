/*
 * Turns an XML file into a .dat file and back by running its text through CoreArithmetic.
 * encryptionXML reads the file as UTF-8, passes the text to getEncString and writes the result
 * beside it; decryptionXML does the same with getDesString into an .xml path. Both return a new
 * CoreReturnObject that nothing here fills in, so failures show only in the log.
 */
package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.log4j.Logger;

/*
 * 将xml文件加密
 * */
public class CoreXMLEncryption {
	public  static Logger logger=Logger.getLogger(CoreXMLEncryption.class);
	
	public CoreReturnObject encryptionXML( String oldPath){
		CoreReturnObject cro = new CoreReturnObject();
		
		String path = "";
		 // A null or empty path skips all file work.
		 if(oldPath!=null&&!oldPath.equals("")){
				try {
					// create Stream Reader
					BufferedReader br= new BufferedReader(new InputStreamReader(
							new FileInputStream(new File(oldPath)), "UTF-8"));
					String str = null;
					String sb = "";
					while ((str = br.readLine()) != null) {
						// readLine drops line breaks, so the lines are joined into one string with
						// no separators.
						sb = sb + str;
					}
					br.close();
					CoreArithmetic arithmetic = new CoreArithmetic();
					String ss = arithmetic.getEncString(sb);
					// Swaps the last three characters for "dat": "a/q.xml" becomes "a/q.dat". A
					// path shorter than three characters makes subSequence throw, which the catch
					// logs.
					path = oldPath.subSequence(0, oldPath.length()-3)+"dat";
					// create Stream Writer
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(
									new File(path)), "UTF-8"));
					bw.write(ss);
					bw.close();
			} catch (Exception e) {
				// Only the message is logged, and the method still returns normally.
				logger.error(e.getMessage());
			}
		 }
	return cro;
	}
	
	public CoreReturnObject decryptionXML( String oldPath){
		CoreReturnObject cro = new CoreReturnObject();
		
		String path = "";
		 if(oldPath!=null&&!oldPath.equals("")){
				try {
					// create Stream Reader
					BufferedReader br= new BufferedReader(new InputStreamReader(
							new FileInputStream(new File(oldPath)), "UTF-8"));
					String str = null;
					String sb = "";
					while ((str = br.readLine()) != null) {
						sb = sb + str;
					}
					br.close();
					CoreArithmetic arithmetic = new CoreArithmetic();
					String ss = arithmetic.getDesString(sb);
					// Mirrors the encrypt step: "a/q.dat" becomes "a/q.xml", and any file already
					// there is overwritten.
					path = oldPath.subSequence(0, oldPath.length()-3)+"xml";
					// create Stream Writer
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(
									new File(path)), "UTF-8"));
					bw.write(ss);
					bw.close();
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		 }
	return cro;
	}
	
	public static void main(String[] args) {
		CoreXMLEncryption e = new CoreXMLEncryption();
		String oldPath = "E:/MyJob/work/Tomcat7.0/webapps/LanvoTec/WEB-INF/classes/query/UIM010080-query.xml";
		e.encryptionXML(oldPath);
	}
}
