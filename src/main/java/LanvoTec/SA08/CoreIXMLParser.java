/*
 * Declares two methods that each turn a DOM element plus a file path into a HashMap.
 */
package LanvoTec.SA08;

import java.util.HashMap;

import org.w3c.dom.Element;

public interface CoreIXMLParser {
	//SA08的接口　XML文件解析：需要解析的文件目录
	public HashMap parserSq(Element sqlbase, String sqlfilepath);
	public HashMap parserEl(Element sqlbase, String sqlBasepath);
}
