/*
 * Manual driver code. main and inits build a CoreSqlServlet and call its init. read encrypts a
 * fixed XML file into a fixed .dat file through CoreArithmetic, and write reads that .dat file
 * back and returns its decrypted text, so read must run before write can find its input.
 */
package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.servlet.ServletException;

public class Test 
{
	public static void main(String[] args) throws Exception 
	{
 		// init is called directly here, with no servlet container around it.
 		CoreSqlServlet css = new CoreSqlServlet();
		css.init();
		
	}
		/**
		 * Each call builds and initialises a new servlet, then hands flag back unchanged as the
		 * result.
		 */
		public CoreReturnObject inits(String flag) throws ServletException
		{
			CoreReturnObject cor= new CoreReturnObject();
			CoreSqlServlet css = new CoreSqlServlet();
			css.init();
			cor.setResult(flag);
			return cor;
		}
	public void read() throws IOException
	{
			BufferedReader br= new BufferedReader(new InputStreamReader(
					new FileInputStream(new File("E:/MyJob/work/Myeclipse7/WorkSpace/SQLXMl/src/UIM010080-query.xml")), "UTF-8"));
			String str = null;
			String sb = "";
			while ((str = br.readLine()) != null) {
				// Line breaks are dropped, so the encrypted text covers the lines joined end to
				// end.
				sb = sb + str;
			}
			CoreArithmetic arithmetic = new CoreArithmetic();
			String ss = arithmetic.getEncString(sb);
			br.close();
			 // create Stream Writer
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File("E:/MyJob/work/Myeclipse7/WorkSpace/SQLXMl/src/xxx.dat")), "UTF-8"));
            bw.write(ss);
            bw.close();
	}
	public String write() throws Exception
	{
			BufferedReader br= new BufferedReader(new InputStreamReader(
					new FileInputStream(new File("E:/MyJob/work/Myeclipse7/WorkSpace/SQLXMl/src/xxx.dat")), "UTF-8"));
			String str = null;
			String sb = "";
			while ((str = br.readLine()) != null) {
				sb = sb + str;
			}
			CoreArithmetic arithmetic = new CoreArithmetic();
			// Nothing is written to disk here; the decrypted string is only returned.
			String ss = arithmetic.getDesString(sb);
			br.close();
		return ss;
	}
}
