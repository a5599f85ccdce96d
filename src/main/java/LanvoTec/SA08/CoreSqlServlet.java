/*
 * Loads the SQL definitions at servlet start: every file under the query folder is parsed and
 * merged into CoreXmlSqlParsersFactory. The shared properties are then reloaded through loadpro
 * and the SQL count is logged. With CoreConstantData.isEncryption off only .xml files are read;
 * with it on only .dat files are read, each decoded by CoreArithmetic first. initXml runs init on
 * demand; doGet and doPost do nothing.
 */
package LanvoTec.SA08;

import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CoreSqlServlet extends HttpServlet {

	public static Logger logger = Logger.getLogger(CoreSqlServlet.class);
	
	/** 
     * 初始化Servlet，加载SQL文件
     */
	public void init() throws ServletException {
		try {
		  // WEB-INF/query beside WEB-INF/classes, found without the servlet config, so that
		  // initXml also reloads on the instance the dispatcher creates
		  String path = CoreGlobalConstants.springconfigpath + "../query";
		  //对路径进行URL解码
		  ListFilesInDirectory(URLDecoder.decode(path,"utf-8"));
		  CoreFileParsersFactory cfpf = new CoreFileParsersFactory();
		  cfpf.loadpro();
		 
		  logger.info((new Date()) + ". The SQL count is : "
					+ CoreXmlSqlParsersFactory.getLen());
		} catch (Exception e) {
			 // Failures are only logged, so init does not throw from here and initXml returns
			 // result 1 even when loading failed.
			 logger.error(e);
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}
	
	/** 
     * 销毁Servlet
     */
	 public void destroy(){
		super.destroy(); 
	 }
	
	public CoreReturnObject initXml() {
		CoreReturnObject cor = new CoreReturnObject();
		try {
			init();
		} catch (ServletException e) {
			cor.SetErrInfo(e.getMessage());
			return cor;
		}
		 cor.setResult("1");
		return cor;
	}

	/**
	 * 查询给定绝对路径下的所有文件
	 * @param path  绝对路径
	 */
	public static void ListFilesInDirectory(String path) {
		File file = new File(path);
		File[] files = file.listFiles();
		// A missing folder, or a path that is not a folder, yields nothing.
		if (files == null)
			return;
		int len = files.length;
		for (int i = 0; i < len; i++) {
			// 取文件后缀
			int leng = files[i].getAbsolutePath().length();
			// The extension is the last three characters of the absolute path, so a.xml gives xml
			// and b.dat gives dat.
			String suffix = files[i].getAbsolutePath().substring(leng-3, leng);
			// Subfolders are walked at any depth, so SQL files may be grouped in nested folders.
			if (files[i].isDirectory()) {
				//递归调用
				try {
					ListFilesInDirectory(URLDecoder.decode(files[i].toString(),"utf-8"));
				} catch (UnsupportedEncodingException e) {
					logger.error(e);
				}
			} else if(!CoreConstantData.isEncryption){
				if(suffix.equalsIgnoreCase("xml")){
					CoreDomParserFactory dpf = new CoreDomParserFactory(files[i].getAbsolutePath(),null);
					CoreDomParser xdp = new CoreDomParser();
					CoreXmlSqlParsersFactory.putAll(xdp.parserEl(dpf.getElement(), files[i].getAbsolutePath()));
				}
			}else if(suffix.equalsIgnoreCase("dat")){
				try {
					// Lines are concatenated without separators before decoding, so the encoded
					// text must not rely on line breaks.
					BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(files[i].getAbsolutePath())),"UTF-8"));
					String str = null;
					String sb = "";
					while ((str = br.readLine()) != null ) {  
							sb += str;
					}  
					 CoreArithmetic arithmetic = new  CoreArithmetic();
					 // The decoded text is parsed as UTF-8 XML from memory; a failure in reading,
					 // decoding or parsing is logged and skips only this file.
					 String ss = arithmetic.getDesString(sb);
					 InputStream inputStream = new ByteArrayInputStream(ss.getBytes("UTF-8")); 
					br.close();
					CoreDomParserFactory dpf = new CoreDomParserFactory(null,inputStream);
					CoreDomParser xdp = new CoreDomParser();
					CoreXmlSqlParsersFactory.putAll(xdp.parserEl(dpf.getElement(), files[i].getAbsolutePath()));
				} catch (Exception e) {
					logger.error(e);
				} 
			}
		}
	}
}
