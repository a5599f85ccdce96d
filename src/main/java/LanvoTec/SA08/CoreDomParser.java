/*
 * Turns the root element of a parsed SQL file into a map from sql id to trimmed statement text.
 * parserEl walks every sql element and merges the one-entry maps that parserSq builds.
 */
package LanvoTec.SA08;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * SQL定义文件的解析：根元素下的每个 &lt;sql id="sqlID"&gt;SQL语句&lt;/sql&gt; 以sqlID为key存入map
 */
public class CoreDomParser implements CoreIXMLParser {

	public static Logger logger = Logger.getLogger(CoreDomParser.class);

	/**
	 * 解析一个sql元素
	 */
	public HashMap parserSq(Element sqlbase, String sqlfilepath) {
		HashMap map = new HashMap();
		// getTextContent joins all descendant text, so CDATA content is included; trim drops the
		// surrounding whitespace and newlines.
		map.put(sqlbase.getAttribute("id"), sqlbase.getTextContent().trim());
		return map;
	}

	/**
	 * 解析文件的根元素，取其中全部sql元素
	 */
	public HashMap parserEl(Element sqlbase, String sqlBasepath) {
		HashMap map = new HashMap();
		// A null root, as left by a failed parse, yields an empty map instead of an exception.
		if (sqlbase == null)
			return map;
		// getElementsByTagName searches all descendants, not just direct children; with putAll, a
		// later element with a repeated id overwrites the earlier entry.
		NodeList list = sqlbase.getElementsByTagName("sql");
		for (int i = 0; i < list.getLength(); i++) {
			map.putAll(parserSq((Element) list.item(i), sqlBasepath));
		}
		logger.info(sqlBasepath + " : " + map.size() + " SQL");
		return map;
	}
}
