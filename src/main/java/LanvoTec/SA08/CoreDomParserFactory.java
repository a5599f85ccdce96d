/*
 * Parses an XML document once in the constructor, from a file path when one is given and otherwise
 * from the stream, and keeps only the root element.
 */
package LanvoTec.SA08;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 解析SQL定义文件：按文件路径读取，路径为空时读取输入流（解密后的.dat文件）
 */
public class CoreDomParserFactory {

	public static Logger logger = Logger.getLogger(CoreDomParserFactory.class);

	private Element element = null;

	public CoreDomParserFactory(String filepath, InputStream in) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// A non-null path wins even if a stream is also passed; in that case the stream is
			// never read.
			Document doc = filepath != null ? dbf.newDocumentBuilder().parse(new File(filepath))
					: dbf.newDocumentBuilder().parse(in);
			element = doc.getDocumentElement();
		} catch (Exception e) {
			logger.error("SQL文件解析失败：" + filepath + " " + e.getMessage());
		}
	}

	/**
	 * 取文件的根元素，解析失败时为null
	 */
	public Element getElement() {
		return element;
	}
}
