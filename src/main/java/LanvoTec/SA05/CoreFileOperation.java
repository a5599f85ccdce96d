/*
 * Reads and writes the configuration files under CoreGlobalConstants.cfgpath: key-value text
 * files, whole XML documents, and XML files that hold repeated record elements. Each record method
 * parses the file with DOM, with external entities switched off, and finds every element named
 * parNode. For each one it reads into a HashMap the text of the first descendant named in args, so
 * the result is a list with one map per record. The query variants filter records by field values
 * first. delXmlById and updateXml return the record maps with one record left out or changed, and
 * the caller writes them back through the Save methods. Those methods join the file name onto
 * cfgpath, add ".xml" and write UTF-8 text, while getWebDir turns classpath resource names into
 * file paths for the web-mode readers.
 */
package LanvoTec.SA05;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreGlobalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CoreFileOperation implements CoreIFileOperation {
    public static Logger log = Logger.getLogger(CoreFileOperation.class);

    /**
     * The cfgfiles folder (CoreGlobalConstants.cfgpath) with a trailing "/". The Save methods
     * concatenate file names straight onto this path with no separator added between them.
     */
    private String cfgpath = CoreGlobalConstants.cfgpath + "/";

    /**
     * Each line is split with String.split, so splitFlag is a regular expression and characters
     * such as "|" or "." must be escaped. Key and value are the first two parts, both trimmed, and
     * a later duplicate key overwrites an earlier one. Blank lines are skipped, a line without a
     * value gives "", and a missing file gives an empty Map.
     */
    public Map ReadText(String srcpath, String splitFlag) {
        Map properties = new HashMap();

        BufferedReader br = null;
        FileReader fr = null;

        String mapKey = "";
        String mapValue = "";

        try {
            fr = new FileReader(srcpath);
            br = new BufferedReader(fr);

        } catch (FileNotFoundException e) {
            log.error(e.getMessage());
            return properties;
        }

        try {
            while (br.ready()) {
                String myreadline = br.readLine();
                if (myreadline.trim().length() == 0) {
                    continue;
                }
                // As an example, with splitFlag "=" the line "a = b = c" splits into "a ", " b "
                // and " c", which gives key "a" and value "b"; any part after the second is
                // dropped.
                String[] linecontent = myreadline.split(splitFlag);
                mapKey = linecontent[0].trim();
                mapValue = linecontent.length > 1 ? linecontent[1].trim() : "";
                properties.put(mapKey, mapValue);
            }
            br.close();
            fr.close();
        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return properties;
    }

    /**
     * Returns the file's XML serialized back into one string by an identity Transformer. Any
     * failure while parsing or writing gives "", and nothing is logged.
     */
    public String ReadText(String srcpath) {
        String str = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(srcpath);
            // 文档有多个顶层节点时去掉第一个节点
            // 依据file结构，一个file文件中只写了一个xml元素，所以不需要再根据doc查询元素集合。
            if (doc.getChildNodes().getLength() > 1) {
                doc.removeChild(doc.getFirstChild());
            }
            StringWriter sw = new StringWriter();
            Transformer serializer = TransformerFactory.newInstance().newTransformer();
            serializer.transform(new DOMSource(doc), new StreamResult(sw));
            str = sw.toString();
        } catch (Exception ex) {

        }

        return str;
    }

    /**
     * Gives the parsed DOM Document with the same entity settings as ReadText, or null on any
     * parse or I/O failure, so callers must test the result for null.
     */
    public Document ReadTextToXml(String srcpath) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        Document doc = null;
        try {
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            doc = builder.parse(srcpath);
        } catch (Exception ex) {
            doc = null;
        }

        return doc;
    }

    /**
     * 读取XML文件，适用于独立运行模式
     *
     * @param srcpath 资源路径
     * @param parNode 资源父节点名称
     * @param args    要提取的父节点下的元素集合，用于将子元素放入Map中
     * @return 每个父节点对应一个Map的列表
     */
    public List<String> ReadXml(String srcpath, String parNode, String[] args) {
        // This is a raw list: despite the declared List<String>, each entry is a HashMap from
        // field name to trimmed text.
        List ls = new ArrayList();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        Document doc = null;
        Map map = null;
        try {
            // 禁止解析外部实体
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            try {
                // SAX and I/O failures are logged and rethrown as CoreException, which carries
                // only the message text.
                doc = docBuilder.parse(new File(srcpath));

                // optional, but recommended
                doc.getDocumentElement().normalize();
            } catch (SAXException e) {
                log.error(e);
                throw new CoreException(e.getMessage());
            } catch (IOException e) {
                log.error(e);
                throw new CoreException(e.getMessage());
            }

            log.info("Root element of the doc is " + doc.getDocumentElement().getNodeName());

        } catch (ParserConfigurationException e) {
            log.error(e.getMessage());
        }

        // getElementsByTagName matches parNode at any depth and in document order, so nested
        // records with the same name are each read as a separate record.
        NodeList dbList = doc.getElementsByTagName(parNode);

        if (dbList == null || dbList.getLength() == 0) {
            return ls;
        }

        for (int s = 0; s < dbList.getLength(); s++) {

            Node node = dbList.item(s);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element dbElement = (Element) node;

                map = new HashMap();

                // For each field, the first descendant with that name is used and its value is the
                // trimmed node value of its first child. An element with no children gives "".
                for (int i = 0; i < args.length; i++) {

                    NodeList fieldList = dbElement.getElementsByTagName(args[i]);
                    Element fieldElement = (Element) fieldList.item(0);

                    // A missing field ends the loop, but the map is still added with only the
                    // fields found before it. For example, args {id, name, age} on a record
                    // without <name> gives just {id=...}.
                    if (fieldElement == null) {
                        break;
                    }

                    NodeList textList = fieldElement.getChildNodes();
                    String value = (textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                    value = value.trim();

                    log.error("args : " + args[i].toString() + "  >>" + value);
                    map.put(args[i].trim(), value);
                }
                ls.add(map);
            }
        }
        return ls;
    }

    /**
     * Returns the maps of every record except those whose idname field text equals idvalue, so the
     * result can be saved as the file without that record. The file itself is not changed here.
     */
    public List<String> delXmlById(String srcpath, String parNode, String[] args, String idname, String idvalue) {
        List ls = new ArrayList();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        Document doc = null;
        Map map = null;
        try {
            // 禁止解析外部实体
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            try {
                doc = docBuilder.parse(new File(srcpath));

                // optional, but recommended
                doc.getDocumentElement().normalize();
            } catch (SAXException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            } catch (IOException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            }

            log.info("Root element of the doc is " + doc.getDocumentElement().getNodeName());

        } catch (ParserConfigurationException e) {
            log.error(e.getMessage());
        }

        NodeList dbList = doc.getElementsByTagName(parNode);

        for (int s = 0; s < dbList.getLength(); s++) {

            Node node = dbList.item(s);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element dbElement = (Element) node;

                map = new HashMap();
                boolean addflag = false;
                // addflag is set again on each field, so it ends true only when every field passes
                // without a match. With an empty args no record is kept at all.
                for (int i = 0; i < args.length; i++) {

                    NodeList fieldList = dbElement.getElementsByTagName(args[i]);
                    Element fieldElement = (Element) fieldList.item(0);
                    // Unlike ReadXml, a missing field here gives "" and the loop goes on.
                    NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                    String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                    value = value.trim();

                    log.info("args : " + args[i].toString() + "  >>" + value);

                    // Only the field named idname is compared. With idname "id", idvalue "7" and
                    // args {id, name}, the record whose id is 7 stops at its first field and is
                    // dropped. A record with id 8 gives {id=8, name=...}, even if its name is "7".
                    // idname must appear in args for any record to be dropped.
                    if (idvalue.equals(value)
                            && args[i].equals(idname)) {
                        addflag = false;
                        break;
                    } else {
                        addflag = true;
                        map.put(args[i].trim(), value);
                    }

                }

                if (addflag) {
                    ls.add(map);
                }

            }

        }
        return ls;
    }

    /**
     * Returns every record's map, and in the record whose idname field equals idvalue the values
     * are taken from hm. The file is not written here.
     */
    public List<String> updateXml(String srcpath, String parNode, String[] args, HashMap hm, String idname, String idvalue) {
        List ls = new ArrayList();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        Document doc = null;
        Map map = null;
        try {
            // 禁止解析外部实体
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            try {
                doc = docBuilder.parse(new File(srcpath));

                // optional, but recommended
                doc.getDocumentElement().normalize();
            } catch (SAXException e) {
                log.error(e);
                throw new CoreException(e.getMessage());
            } catch (IOException e) {
                log.error(e);
                throw new CoreException(e.getMessage());
            }

            log.info("Root element of the doc is " + doc.getDocumentElement().getNodeName());

        } catch (ParserConfigurationException e) {
            log.error(e.getMessage());
        }

        NodeList dbList = doc.getElementsByTagName(parNode);

        for (int s = 0; s < dbList.getLength(); s++) {

            Node node = dbList.item(s);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element dbElement = (Element) node;

                map = new HashMap();
                // updflag and flgcnt start fresh for each record; once the id field matches they
                // stay set for the rest of args.
                boolean updflag = false;
                int flgcnt = 0;
                for (int i = 0; i < args.length; i++) {

                    NodeList fieldList = dbElement.getElementsByTagName(args[i]);
                    Element fieldElement = (Element) fieldList.item(0);
                    NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                    String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                    value = value.trim();

                    log.info("args : " + args[i].toString() + "  >>" + value);
                    if (value.equals(idvalue)
                            && args[i].equals(idname)) {
                        updflag = true;
                        flgcnt = flgcnt + 1;
                    }

                    // In a matching record, the id field and each field after it in args take hm's
                    // value, which is null when hm lacks that key, while fields before it keep the
                    // file text. For example, args {name, id, age} with idname "id" and idvalue
                    // "3" on the record with id 3 gives name from the file, id=hm.get("id") and
                    // age=hm.get("age").
                    if (updflag && flgcnt != 0) {
                        value = (String) hm.get(args[i]);
                    }

                    map.put(args[i].trim(), value);

                }
                ls.add(map);

            }

        }
        return ls;
    }

    /**
     * webflag为true时按工程WEB目录解析路径后读取XML文件
     *
     * @return 每个父节点对应一个Map的列表
     */
    public List<String> ReadXml(String srcpath, String parNode, String[] args, boolean webflag) {
        // getWebDir swaps the classpath resource name for its file path, and then the plain
        // ReadXml parsing runs.
        if (webflag) {
            srcpath = this.getWebDir(srcpath);
        }
        return ReadXml(srcpath, parNode, args);
    }

    /**
     * 按多个条件完全匹配查询，所有条件都一致时提取对应元素
     *
     * @param srcpath   资源路径
     * @param parNode   资源父节点名称
     * @param args      要提取的父节点下的元素集合，用于将子元素放入Map中
     * @param quyparams where过滤条件集合
     * @param quyvalues where过滤值集合，以下标与quyparams对应
     * @return 匹配的父节点对应的Map列表
     */
    public List<String> ReadQueryXml(String srcpath, String parNode, String[] args, String[] quyparams, String[] quyvalues) {
        List ls = new ArrayList();
        // Unlike the other readers, this one always resolves srcpath as a classpath resource, so
        // it takes a resource name rather than a file path.
        String path = this.getWebDir(srcpath);

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        Document doc = null;
        try {
            // 禁止解析外部实体
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            try {
                doc = docBuilder.parse(new File(path));

                // optional, but recommended
                doc.getDocumentElement().normalize();
            } catch (SAXException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            } catch (IOException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            }

            log.info("Root element of the doc is " + doc.getDocumentElement().getNodeName());

        } catch (ParserConfigurationException e) {
            log.error(e.getMessage());
        }

        NodeList dbList = doc.getElementsByTagName(parNode);
        for (int s = 0; s < dbList.getLength(); s++) {

            Node node = dbList.item(s);
            Map map = null;
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                boolean isfind = false;
                Element dbElement = (Element) node;
                int m = 0;
                // m counts the conditions whose trimmed field text equals quyvalues[j] exactly,
                // and isfind is set only when m reaches quyparams.length. For example, {type,
                // state} with values {A, 1} needs both to match. With no conditions the loop never
                // runs, so nothing is returned.
                for (int j = 0; j < quyparams.length; j++) {
                    NodeList fieldList = dbElement.getElementsByTagName(quyparams[j]);
                    Element fieldElement = (Element) fieldList.item(0);
                    NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                    String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
  
                    value = value.trim();
                    if (value.equals(quyvalues[j])) {
                        m++;
                        // 所有条件都匹配时才算找到
                        if (m == quyparams.length) {
                            isfind = true;
                        }
                    }

                }

                if (isfind) {

                    map = new HashMap();
                    for (int i = 0; i < args.length; i++) {

                        NodeList fieldList = dbElement.getElementsByTagName(args[i]);
                        Element fieldElement = (Element) fieldList.item(0);
                        NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                        String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                        value = value.trim();

                        log.info("args : " + args[i].toString() + "  >>" + value);
                        map.put(args[i].trim(), value);
                    }

                }

            }

            // map stays null for non-element nodes and for unmatched records, so only the matching
            // records reach the list.
            if (map != null) {
                ls.add(map);
            }
        }
        return ls;
    }

    /**
     * 两种查找匹配（完全一致和模糊匹配）
     *
     * @param srcpath      资源路径
     * @param parNode      资源父节点名称
     * @param args         要提取的父节点下的元素集合，用于将子元素放入Map中
     * @param paramMap     where过滤条件集合
     * @param paramMapType 0：默认null，1完全一致，2模糊查找
     * @return 匹配的父节点对应的Map列表
     */
    public ArrayList<String> ReadQueryXml(String srcpath, String parNode, String[] args,HashMap paramMap,HashMap paramMapType) {

        // Here srcpath is used directly as a file path, without getWebDir.
        ArrayList ls = new ArrayList();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        Document doc = null;
        try {
            // 禁止解析外部实体
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            try {
                doc = docBuilder.parse(new File(srcpath));

                // optional, but recommended
                doc.getDocumentElement().normalize();
            } catch (SAXException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            } catch (IOException e) {
                log.error(e.getMessage());
                throw new CoreException(e.getMessage());
            }

            log.info("Root element of the doc is " + doc.getDocumentElement().getNodeName());

        } catch (ParserConfigurationException e) {
            log.error(e.getMessage());
        }

        NodeList dbList = doc.getElementsByTagName(parNode);

        for (int s = 0; s < dbList.getLength(); s++) {

            Map map = null;
            Node node = dbList.item(s);
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element dbElement = (Element) node;
                int m = 0;
                boolean isfind = false;
                // Keys come from paramMap's key set on each pass, in HashMap order, which does not
                // change while the map is unchanged, so index j visits each key once. The first
                // failing condition breaks out, so m reaches paramMap.size() only when every
                // condition holds.
                for (int j = 0; j < paramMap.size(); j++) {
                    Set keyset = paramMap.keySet();
                    Object[] keyarr = keyset.toArray();
                    NodeList fieldList = dbElement.getElementsByTagName(keyarr[j].toString());
                    Element fieldElement = (Element) fieldList.item(0);
                    NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                    String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                    value = value.trim();
                    // A type value other than "1" or "2" neither counts nor breaks. Such a key
                    // keeps m below paramMap.size(), so the record is not found.
                    if(paramMapType.get(keyarr[j]).equals("1")){ //完全一致
                        if (value.equals(paramMap.get(keyarr[j]))) {
                            m++;
                            if (m == paramMap.size()) {
                                isfind = true;
                            }
                        } else {
                            break;
                        }
                    }else if(paramMapType.get(keyarr[j]).equals("2")){ //模糊查找
                           // Type "2" accepts any substring. With paramMap {name=ab, kind=x} and
                           // types {name=2, kind=1}, a record with name "cabd" and kind "x"
                           // reaches m=2 and is found. The same record with kind "y" breaks out
                           // and is skipped.
                           if (value.contains((CharSequence) paramMap.get(keyarr[j]))) {
                            m++;
                            if (m == paramMap.size()) {
                                isfind = true;
                            }
                        } else {
                            break;
                        }
                    }

                }
                // An empty paramMap matches every record, unlike the String[] overload, which then
                // matches none.
                if(paramMap.size()==0){
                    isfind=true;
                }

                if (isfind) {

                    map = new HashMap();
                    for (int i = 0; i < args.length; i++) {

                        NodeList fieldList = dbElement.getElementsByTagName(args[i]);
                        Element fieldElement = (Element) fieldList.item(0);
                        NodeList textList = (fieldElement == null) ? null : fieldElement.getChildNodes();
                        String value = (textList == null || textList.item(0) == null) ? "" : textList.item(0).getNodeValue();
                        value = value.trim();

                        log.info("args : " + args[i].toString() + "  >>" + value);
                        map.put(args[i].trim(), value);
                    }

                }

            }

            if (map != null) {
                ls.add(map);
            }
        }
        return ls;
    }

    /**
     * @param str
     * @return String
     * @Description 编码转换
     */
    public String codeToString(String str) {
        // Encodes to UTF-8 bytes and decodes them as UTF-8 again, whatever the platform default
        // charset, so the text is kept as it is.
        String s = str;
        try {
            byte[] temp = s.getBytes("UTF-8");
            s = new String(temp, "UTF-8");
            return s;
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Only creates an instance and logs a system property; nothing else runs.
     */
    static public void main(String args[]) {
        new CoreFileOperation();
        log.info(System.getProperty("ContextTransService.java"));
    }

    /**
     * 检测文件是否存在。
     *
     * @param path
     * @return
     */
    public boolean isFileExists(String path) {
        // This never returns false: a missing path is logged and thrown as CoreException, so true
        // is the only value it returns.
        File f = new File(path);
        if (!f.exists()) {
            String errMsg = "找不到对应的文件...";
            log.error(errMsg);
            throw new CoreException(errMsg);
        }

        return f.exists();
    }

    /**
     * 判断文件 是否为NULL
     *
     * @param path
     * @return
     */
    public boolean isFileContentNull(String path) {
        // File.length() also gives 0 for a path that does not exist, so a missing file counts as
        // empty too.
        File f = new File(path);
        long l = f.length();
        boolean contentIsNull = false;
        if (l == 0) {
            contentIsNull = true;
        } else {
            contentIsNull = false;
        }
        return contentIsNull;
    }

    /**
     * 获取类路径资源对应的文件路径
     *
     * @param path
     * @return
     */
    public String getWebDir(String path) {
        // the file path of the resource URL, its escapes (such as %20 for a space) decoded
        return new File(URI.create(CoreFileOperation.class.getClassLoader().getResource(path).toString())).getPath();
    }

    public void SaveAsXmlFiles(String xmlfilename, String strXML) {

        // For example, "design" becomes cfgpath + "/design.xml".
        xmlfilename = this.cfgpath + xmlfilename + ".xml";

        strXML = codeToString(strXML);

        // isFileExists throws CoreException when the file is missing, so a new name ends the
        // method here and only an existing file is rewritten.
        if (!isFileExists(xmlfilename)) {
            File file = new File(xmlfilename);
        }

        PrintWriter pw = null;
        try {
            // Writes UTF-8, as the files declare, whatever the platform default charset, and
            // truncates any existing content.
            pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(xmlfilename), StandardCharsets.UTF_8));
            pw.write(strXML);
            pw.flush();
            pw.close();

        } catch (FileNotFoundException e) {
            log.error(e.getMessage());
        }

    }

    /**
     * Follows the same steps as SaveAsXmlFiles: cfgpath plus name plus ".xml", an existing file
     * required, and the content rewritten in UTF-8.
     */
    public void SaveDesignMainXml(String xmlfilename, String strXML) {

        xmlfilename = this.cfgpath + xmlfilename + ".xml";

        strXML = codeToString(strXML);

        // A missing file makes isFileExists throw CoreException, so nothing is written for a new
        // name.
        if (!this.isFileExists(xmlfilename)) {
            File file = new File(xmlfilename);
        }

        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(xmlfilename), StandardCharsets.UTF_8));
            pw.write(strXML);
            pw.flush();
            pw.close();

        } catch (FileNotFoundException e) {
            log.error(e.getMessage());
        }

    }

    /**
     * 将字符串以utf-8编码保存到配置目录下的xml文件
     *
     * @param xmlfilename
     * @param strXML
     */
    public void SaveStringAsXml(String xmlfilename, String strXML) {
        xmlfilename = this.cfgpath + xmlfilename + ".xml";
        // Drops the leading "/" of a URL path with a drive, such as "/C:/app/cfgfiles/", so the
        // result becomes a drive path; other paths stay as they are. Only "%20" is unescaped
        // below; any other escape stays as it is.
        if (xmlfilename.matches("/[A-Za-z]:.*")) xmlfilename = xmlfilename.substring(1);

        xmlfilename = xmlfilename.replace("%20", " ");


        // Unlike the other Save methods, this one creates a missing file, so a new name works as
        // long as the folder exists. When it does not, createNewFile throws an IOException, which
        // is only logged.
        File f = new File(xmlfilename);
        if (!f.exists()) {

            try {
                f.createNewFile();
            } catch (IOException e) {
                log.error(e.getMessage());
            }

        }

        try {
            PrintWriter pw = null;
            try {
                // PrintWriter opened with a charset name truncates the file and writes UTF-8.
                // strXML is written as given, without passing through codeToString.
                pw = new PrintWriter(xmlfilename, "utf-8");
                pw.write(strXML);
                pw.flush();
                pw.close();

            } catch (UnsupportedEncodingException e) {
                log.error(e.getMessage());
            }
        } catch (FileNotFoundException e1) {
            log.error(e1.getMessage());
        }

    }
}
