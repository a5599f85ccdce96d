/*
 * Web service endpoint that runs a named class and method through CoreCommunicationService. It
 * returns the error code, the error message and a newline, followed by the result as XML. croToXml
 * chooses a converter by result type: a LinkedList or ArrayList of maps, or a SqlRowSet; any other
 * type, or a null result, gives an empty string. Each converter builds a root element whose
 * attributes map column names to their positions. It then adds one row element per record, holding
 * a "col" element for each value in order, and pretty-prints the document with JDOM.
 */
package LanvoTec.SA03;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.springframework.jdbc.support.rowset.SqlRowSet;

@WebService(endpointInterface = "LanvoTec.SA03.CoreIWebServiceService")
public class CoreWebServiceServiceImpl implements CoreIWebServiceService
{
	public static final String WS_XML_TB_NODE_NAME = "ROWDATA";
	public static final String WS_XML_ROW_NODE_NAME = "ROW";
	public static final String WS_XML_SEQ_NODE_NAME = "C0";
	private CoreICommunicationService communicationService = null;
	public static Logger log = Logger.getLogger(CoreWebServiceServiceImpl.class);

	public CoreWebServiceServiceImpl()
	{
		communicationService = new CoreCommunicationService();
	}
	
	public String setToXml(SqlRowSet rs,String rootStr,String rootchild)
	{
		String xmlStr = "";
		String[] colName = null;
		try
		{
			Element root = new Element(rootStr);
			int colLen = 0;
			// getRow returns 0 when there is no current row, so this check passes before the first
			// next(), and the column names are read from the metadata.
			if (rs.getRow() >= 0)
			{
				colName = rs.getMetaData().getColumnNames();
				colLen = colName.length;
				for (int i = 0; i < colLen; i++)
				{
					// For example, columns ID and NAME give the attributes ID="0" and NAME="1",
					// and a row (7, "x") becomes a row element with col elements 7 and x.
					root.setAttribute(colName[i], String.valueOf(i));
				}
			}
			while (rs.next())
			{
				Element rootchildelement = new Element(rootchild);
				for (int n = 0; n < colLen; n++)
				{
					Element colEle = new Element("col");
					rootchildelement.addContent(colEle);
					colEle.addContent(rs.getString(colName[n]));
				}
				root.addContent(rootchildelement);
			}
			Document doc = new Document(root);
			Format f = Format.getPrettyFormat();
			XMLOutputter outer = new XMLOutputter(f);
			xmlStr = xmlStr + outer.outputString(doc);
			return xmlStr;
		} catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return xmlStr;
	}

	public String arrayListToXml(ArrayList rows, String rootStr, String rootchild)
	{
		String xmlStr = "";
		try
		{
			// An empty list returns an empty string, not an empty root element.
			if (rows.size() < 1)
				return xmlStr;
			Element root = new Element(rootStr);
			// Attribute positions come from the first row's key order, but each row writes its
			// values in its own key order. The two match only if every map returns its keys in the
			// same order.
			Map row = (Map) rows.get(0);
			int index = 0;
			Iterator iterator = row.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				root.setAttribute(key.toString(), Integer
						.toString(index));
				index++;
			}

			int len = rows.size();
			try
			{
				Element colEle;
				for (int i = 0; i < len; i++)
				{
					Element rootchildelement = new Element(rootchild);
					row = (Map) rows.get(i);
					iterator = row.keySet().iterator();
					while (iterator.hasNext()) {
						Object o = iterator.next();
						colEle = new Element("col");
						rootchildelement.addContent(colEle);
						Object obj = row.get(o);
						String strTemp = "";
						// Null values are written as empty col elements.
						if (obj == null)
							strTemp = "";
						else
							strTemp = obj.toString();
						colEle.addContent(strTemp);
					}
					root.addContent(rootchildelement);
				}
			} catch (Exception e) {
				log.error(e.getMessage());
			}
			Document doc = new Document(root);
			Format f = Format.getPrettyFormat();
			XMLOutputter outer = new XMLOutputter(f);
			xmlStr = xmlStr + outer.outputString(doc);
			return xmlStr;
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return xmlStr;
	}

	public String listToXml(List rows, String rootStr, String rootchild) {
		String rtnStr = "";
		// Lists that are neither a LinkedList nor an ArrayList give an empty string.
		if ((rows instanceof LinkedList))
			rtnStr = linkedListToXml((LinkedList) rows, rootStr, rootchild);
		if ((rows instanceof ArrayList))
			rtnStr = arrayListToXml((ArrayList) rows, rootStr, rootchild);
		return rtnStr;
	}

	/**
	 * Builds the same XML as arrayListToXml, with the same rules for empty lists and key order.
	 */
	public String linkedListToXml(LinkedList rows, String rootStr,
			String rootchild) {
		String xmlStr = "";
		try
		{
			if (rows.size() < 1)
				return xmlStr;
			Element root = new Element(rootStr);
			Map row = (Map) rows.get(0);
			int index = 0;
			Iterator iterator = row.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				root.setAttribute(key.toString(), Integer
						.toString(index));
				index++;
			}

			int len = rows.size();
			try
			{
				Element colEle;
				for (int i = 0; i < len; i++) {
					Element rootchildelement = new Element(rootchild);
					row = (Map) rows.get(i);
					iterator = row.keySet().iterator();
					while (iterator.hasNext()) {
						Object o = iterator.next();
						colEle = new Element("col");
						rootchildelement.addContent(colEle);
						Object obj = row.get(o);
						String strTemp = "";
						if (obj == null)
							strTemp = "";
						else
							strTemp = obj.toString();
						colEle.addContent(strTemp);
					}
					root.addContent(rootchildelement);
				}
			} catch (Exception e) {
				log.error(e.getMessage());
			}
			Document doc = new Document(root);
			Format f = Format.getPrettyFormat();
			XMLOutputter outer = new XMLOutputter(f);
			xmlStr = xmlStr + outer.outputString(doc);
			return xmlStr;
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return xmlStr;
	}

	public String croToXml(CoreReturnObject cro, String rootStr, String rootchild)
	{
		String rtStr = "";
		if (cro.getResult() != null) {
			if ((cro.getResult() instanceof List))
				rtStr = listToXml((List) cro.getResult(), rootStr, rootchild);
			if ((cro.getResult() instanceof SqlRowSet))
				rtStr = setToXml((SqlRowSet) cro.getResult(), rootStr, rootchild);
		}
		return rtStr;
	}
	
	public String say(String name) {
		return "hello cxf " + name;
	}
	
	public String runCXF(String classname,String methodname,String[] params)
	{
		CoreParamObject ctx = new CoreParamObject();
		ctx.setV_serviceName(classname);
		ctx.setV_method(methodname);
		ctx.setV_reqParameters(params);
		CoreReturnObject cro = communicationService.runActivtity(ctx);
		// The XML part uses ROWDATA as the root name and ROW for each record. It is empty when the
		// result is neither a list nor a row set.
		return cro.getV_errCode().toString() + " " + cro.getV_errMsg() + "\n" + croToXml(cro, WS_XML_TB_NODE_NAME, WS_XML_ROW_NODE_NAME);
	}
}
