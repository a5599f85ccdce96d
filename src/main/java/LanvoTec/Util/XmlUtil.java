/*
 * Parses the file at a path into a DOM Document, using a fresh default DocumentBuilderFactory on
 * each call.
 */
package LanvoTec.Util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * xml文件读取工具
 */
public class XmlUtil {

	/**
	 * 读取xml文件为DOM文档
	 * @param path 文件路径
	 */
	public Document getDoc(String path) throws ParserConfigurationException, SAXException, IOException {
		// Default factory settings apply, so the parser is not namespace-aware, and malformed XML
		// surfaces as SAXException.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}
}
