package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.io.IOException;

public class CoreXmlManage {
	private CoreFileOperation cfo = new CoreFileOperation();
	private String cfgpath = CoreGlobalConstants.cfgpath + "/";
	/**
	 * read the file text into string
	 * @param filename:the name of file, without the .xml extension
	 * @return CoreReturnObject holding the file text, or the error info
	 */
	public CoreReturnObject ReadFileAsString(String filename) {
		CoreReturnObject cro = new CoreReturnObject();
		String path = this.cfgpath + filename + ".xml"; 
		try{
			if (!isInCfgPath(path)) {
				throw new CoreException("invalid file name: " + filename);
			}
			cro.setResult(cfo.ReadText(path));
		}catch(CoreException ce){
			cro=cro.SetErrInfo(ce.getMessage());
		}catch(Exception e){
			cro=cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	private boolean isInCfgPath(String path) throws IOException {
		String base = new File(this.cfgpath).getCanonicalPath();
		if (this.cfgpath.endsWith("/") || this.cfgpath.endsWith(File.separator)) {
			base = base.endsWith(File.separator) ? base : base + File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}
	/**
	 * write the content into file
	 * @param xmlfilename
	 * @param strXML
	 * @return CoreReturnObject holding the error info, if any
	 */
	public CoreReturnObject SaveStringAsXml(String xmlfilename, String strXML) {
		CoreReturnObject cro = new CoreReturnObject();
		CoreFileOperation cfo = new CoreFileOperation();
		try{
			cfo.SaveStringAsXml(xmlfilename, strXML);
		}
		catch(CoreException ce){
			cro=cro.SetErrInfo(ce.getMessage());
		}catch(Exception e){
			cro=cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
}
