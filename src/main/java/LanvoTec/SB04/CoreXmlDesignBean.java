/*
 * Stores design records as row elements under a rowData root in an XML file, converting between
 * CoreDesignBean objects and the per-row maps read through CoreFileOperation. Every change follows
 * one pattern: get the row list (read whole, with one ID removed, or with one row replaced),
 * convert those maps to beans with list2Beans, and hand the list to createListXml, which
 * overwrites the file. The column names given to the reader come from CoreDesignBean's declared
 * fields. Queries go to the CoreAbsXmlBean base class.
 */
package LanvoTec.SB04;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SD01.CoreAbsXmlBean;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/** 
 * <p>Description:  设计文件操作层</p>
 * @see CoreAbsXmlBean
 */

public class CoreXmlDesignBean extends CoreAbsXmlBean{
	
	/**
	 * 日志类
	 */
	public static Logger logger = Logger.getLogger(CoreXmlDesignBean.class);
	
	/**
	 * 功能：往设计文件插入一条记录(1.转换bean对象 2.判断是否已有这挑记录 3.若没，追加到文档)
	 * @param bean
	 * @返回类型 String
	 */
	public String add(String path,CoreDesignBean bean) {
		String msg="";
		ArrayList<CoreDesignBean> lu = new ArrayList<CoreDesignBean>();
		
		// The duplicate check runs before the file is read, so a duplicate ID leaves the file
		// untouched and only the message is returned; an empty string means the row was appended.
		if(!isRepeat(bean.getClass(), path, "ID", bean.getID())){
			//判断id是否重复
			lu=findAll(path);
			// The new bean goes after the existing rows, so it becomes the last row element when
			// the file is rewritten.
			lu.add(bean);
			createListXml(path, lu);
		} else {
			msg="ID 重复";
		}
		return msg;
	}
	
	/**
	 * 功能：findAll
	 * @返回类型 ArrayList<CoreDesignBean>
	 */
	protected ArrayList<CoreDesignBean> findAll(String path){
		//返回bean集合
		ArrayList<CoreDesignBean> lb = new ArrayList<CoreDesignBean>();
		//返回map集合
		ArrayList<String> ls = new ArrayList<String>();
		ls=(ArrayList) findAllStr(path);
		lb=list2Beans(ls);
		return lb;
	}
	
	/**
	 * 功能：findAllstr
	 * @返回类型 List<String>
	 */
	public List<String> findAllStr(String path){
		List<String> lu = new ArrayList<String>();
		CoreFileOperation cfo = new CoreFileOperation();
		// Field names such as ID and SERVERNAME are passed as the child names to read from each
		// row element.
		Field[] fields = CoreDesignBean.class.getDeclaredFields();
		String[] args = new String[fields.length];
		for(int i=0;i<fields.length;i++){
			args[i] = fields[i].getName();
		}
		
		lu = cfo.ReadXml(path, "row", args);
		return lu;
	}
	
	/**
	 * 功能：删除(1.传id 2.遍历) 3.重写文档
	 * @param id
	 * @返回类型 void
	 */
	public void delete(String path,String id){
		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = CoreDesignBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreDesignBean> lu = new ArrayList<CoreDesignBean>();
		String[] args = new String[fields.length];
		for(int i=0;i<fields.length;i++){
			args[i] = fields[i].getName();
		}
		// The list returned for the matching ID is converted back to beans and written out as the
		// complete file content, so whatever rows it holds become the new file.
		as=(ArrayList) cfo.delXmlById(path, "row", args,"ID",id);
		lu=list2Beans(as);
		createListXml(path, lu);
	}
	
	/**
	 * 功能：set hashmap
	 * @param d
	 * @返回类型 HashMap
	 */
	protected HashMap setMap(CoreDesignBean d){
		// Keys match the element names used in the file, so this map can be handed to the file
		// operation as the new column values for a row.
		HashMap hm = new HashMap();
		hm.put("ID", d.getID());
		hm.put("SERVERNAME", d.getSERVERNAME());
		hm.put("SERVERMETHODNAME", d.getSERVERMETHODNAME());
		hm.put("CLIENTNAME", d.getCLIENTNAME());
		hm.put("CLIENTMETHODNAME", d.getCLIENTMETHODNAME());
		hm.put("CLIENTCAPTION", d.getCLIENTCAPTION());
		hm.put("DESCRIPTION", d.getDESCRIPTION());
		hm.put("SOLUTION", d.getSOLUTION());
		hm.put("CLIENTPROJECT", d.getCLIENTPROJECT());
		hm.put("SERVERPROJECT", d.getSERVERPROJECT());
		return hm;
	}
	
	/**
	 * 功能：修改文档中的一笔记录(1.获取所有记录 2.将存在的bean重复给新设的bean)
	 * @param bean
	 * @返回类型 void
	 */
	public void update(String path,CoreDesignBean bean) {
		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = CoreDesignBean.class.getDeclaredFields();
		ArrayList<CoreDesignBean> lu = new ArrayList<CoreDesignBean>();
		ArrayList<String> as = new ArrayList<String>();
		HashMap hm = new HashMap();
		hm = setMap(bean);
		String[] args = new String[fields.length];
		for(int i=0;i<fields.length;i++){
			args[i] = fields[i].getName();
		}
		
		// Rows are matched on the ID column, so the bean's ID selects the row to change and its
		// value there stays the same; the returned list is then rewritten as the whole file.
		as=(ArrayList) cfo.updateXml(path, "row", args,hm, "ID",bean.getID());
		lu=list2Beans(as);
		createListXml(path, lu);
	}
	
	/**
	 * 功能：list to bean
	 * @param ls
	 * @返回类型 ArrayList<CoreDesignBean>
	 */
	public ArrayList<CoreDesignBean> list2Beans(ArrayList ls){
		Map m = new HashMap();
		ArrayList<CoreDesignBean> lb = new ArrayList<CoreDesignBean>();
		for(int i = 0 ; i<ls.size() ; i++ ){
			// Entries that are not maps are skipped, and a missing or null column becomes an empty
			// string, so no bean field is null; for example a row map holding only ID 7 yields a
			// bean with ID 7 and nine empty fields.
			if(ls.get(i) instanceof Map){
				CoreDesignBean bean = new CoreDesignBean();
				m = (Map)ls.get(i);
				
				bean.setID(m.get("ID")==null?"":m.get("ID").toString());
				bean.setSERVERNAME(m.get("SERVERNAME")==null?"":m.get("SERVERNAME").toString());
				bean.setSERVERMETHODNAME(m.get("SERVERMETHODNAME")==null?"":m.get("SERVERMETHODNAME").toString());
				bean.setCLIENTNAME(m.get("CLIENTNAME")==null?"":m.get("CLIENTNAME").toString());
				bean.setCLIENTMETHODNAME(m.get("CLIENTMETHODNAME")==null?"":m.get("CLIENTMETHODNAME").toString());
				bean.setCLIENTCAPTION(m.get("CLIENTCAPTION")==null?"":m.get("CLIENTCAPTION").toString());
				bean.setDESCRIPTION(m.get("DESCRIPTION")==null?"":m.get("DESCRIPTION").toString());
				bean.setSOLUTION(m.get("SOLUTION")==null?"":m.get("SOLUTION").toString());
				bean.setCLIENTPROJECT(m.get("CLIENTPROJECT")==null?"":m.get("CLIENTPROJECT").toString());
				bean.setSERVERPROJECT(m.get("SERVERPROJECT")==null?"":m.get("SERVERPROJECT").toString());
				
				lb.add(bean);
			}
		}
		return lb;
	}
	
	/**
	 * 功能：list to map
	 * @param ls
	 * @返回类型 HashMap
	 */
	public HashMap list2Map(ArrayList ls){
		HashMap rowMap = new HashMap();
		ArrayList<CoreDesignBean> dl = list2Beans(ls);
		CoreDesignBean rowBean = new CoreDesignBean();
		Iterator it = dl.iterator();
		while( it.hasNext() ){
			rowBean = (CoreDesignBean) it.next();
			// Keyed by ID, so a later row with the same ID replaces an earlier one, and all rows
			// without an ID share the empty-string key.
			rowMap.put(rowBean.getID(), rowBean);
		}
		return rowMap;
	}
	
	public ArrayList getRowBeanList(ArrayList ls) {
		Map m = new HashMap();
		Map rowMap = new HashMap();
		ArrayList lb = new ArrayList();
		for(int i = 0 ; i<ls.size() ; i++ ){
			if(ls.get(i) instanceof Map){
				CoreDesignBean bean = new CoreDesignBean();
				m = (Map)ls.get(i);
				
				bean.setID(m.get("ID")==null?"":m.get("ID").toString());
				bean.setSERVERNAME(m.get("SERVERNAME")==null?"":m.get("SERVERNAME").toString());
				bean.setSERVERMETHODNAME(m.get("SERVERMETHODNAME")==null?"":m.get("SERVERMETHODNAME").toString());
				bean.setCLIENTNAME(m.get("CLIENTNAME")==null?"":m.get("CLIENTNAME").toString());
				bean.setCLIENTMETHODNAME(m.get("CLIENTMETHODNAME")==null?"":m.get("CLIENTMETHODNAME").toString());
				bean.setCLIENTCAPTION(m.get("CLIENTCAPTION")==null?"":m.get("CLIENTCAPTION").toString());
				bean.setDESCRIPTION(m.get("DESCRIPTION")==null?"":m.get("DESCRIPTION").toString());
				bean.setSOLUTION(m.get("SOLUTION")==null?"":m.get("SOLUTION").toString());
				bean.setCLIENTPROJECT(m.get("CLIENTPROJECT")==null?"":m.get("CLIENTPROJECT").toString());
				bean.setSERVERPROJECT(m.get("SERVERPROJECT")==null?"":m.get("SERVERPROJECT").toString());
				rowMap.put(bean.getID(), bean);
				lb.add(rowMap);
			}
		}
		return lb;
	}
	/**
	 * 功能：按条件查找返回map
	 * @param id
	 * @param caption
	 * @返回类型 List<String>
	 */
	public List<String> findByParamsMap(String path,String id, String caption){
		List<String> ls=new ArrayList<String>();
		HashMap paramMap=new HashMap();
		HashMap paramMapType=new HashMap();
		
		// A null or empty argument adds no criterion, so a call with id 1 and an empty caption
		// filters on ID alone, and two empty arguments pass empty maps to the base query.
		if(!"".equals(id) && id!=null){
			paramMap.put("ID", id);
			paramMapType.put("ID","1");
		}
		if(!"".equals(caption) && caption!=null){
			paramMap.put("CLIENTCAPTION", caption);
			paramMapType.put("CLIENTCAPTION","2");
		}
		ls = super.findByParamsMap(CoreDesignBean.class, 
				path, paramMap,paramMapType);
		return ls;
	}
	
	/**
	 * 功能：create xml
	 * @param lu
	 * @返回类型 void
	 */
	protected void createListXml(String path,List<CoreDesignBean> lu){
		// The document is built fresh from the list, so rows missing from the list are dropped
		// from the file; an empty list writes a rowData element with no rows.
		Element root = new Element("rowData");
		Document Doc = new Document(root);
		Element elements=null;
		for (int i = 0; i < lu.size(); i++) {
			elements = new Element("row");
			CoreDesignBean u = (CoreDesignBean) lu.get(i);
			super.setElementContents(elements, u);
			root.addContent(elements);
		}
		XMLOutputter XMLOut = new XMLOutputter();
		// Opening the stream truncates the file before writing, and try-with-resources closes it.
		// Either I/O failure is logged and rethrown as CoreException, which needs no throws clause
		// here and which the manager catches as Exception.
		try (FileOutputStream out = new FileOutputStream(path)) {
			XMLOut.output(Doc, out);
		} catch (FileNotFoundException e) {
			logger.error(e);
			throw new CoreException(e.getMessage());
		} catch (IOException e) {
			logger.error(e);
			throw new CoreException(e.getMessage());
		}
	}
	
	/**
	 * Running the class writes two sample rows with IDs 1 and 2 to the local design XML path,
	 * replacing whatever that file held.
	 */
	public static void main(String []args)
	{
		CoreXmlDesignBean test = new CoreXmlDesignBean();
		test.testcreate();
	}
	
	private void testcreate()
	{
		ArrayList<CoreDesignBean> ls = new ArrayList<CoreDesignBean>();
		CoreDesignBean d1 = new CoreDesignBean();
		d1.setID("1");
		d1.setSERVERNAME("s1");
		d1.setSERVERMETHODNAME("sm1");
		d1.setCLIENTNAME("c1");
		d1.setCLIENTMETHODNAME("cm1");
		ls.add(d1);
		CoreDesignBean d2 = new CoreDesignBean();
		d2.setID("2");
		d2.setSERVERNAME("s2");
		d2.setSERVERMETHODNAME("sm2");
		d2.setCLIENTNAME("c2");
		d2.setCLIENTMETHODNAME("cm2");
		ls.add(d2);
		createListXml(CoreGlobalConstants.DESIGNBEAN_LOACLXMLCONFIGPATH, ls);
	}
	
	private void testadd(){
		CoreDesignBean d1 = new CoreDesignBean();
		d1.setID("1");
		d1.setSERVERNAME("s1");
		d1.setSERVERMETHODNAME("sm1");
		d1.setCLIENTNAME("c1");
		d1.setCLIENTMETHODNAME("cm1");
		add(CoreGlobalConstants.DESIGNBEAN_LOACLXMLCONFIGPATH, d1);
	}
	
	private void testdel(){
	
		delete(CoreGlobalConstants.DESIGNBEAN_LOACLXMLCONFIGPATH, "1");
	}
	
	/**
	 * Reuses ID 1 so the update targets the row that testcreate writes.
	 */
	private void testupd(){
		CoreDesignBean d1 = new CoreDesignBean();
		d1.setID("1");
		d1.setSERVERNAME("s22");
		d1.setSERVERMETHODNAME("sm12211");
		d1.setCLIENTNAME("c111");
		d1.setCLIENTMETHODNAME("cm1111");
		update(CoreGlobalConstants.DESIGNBEAN_LOACLXMLCONFIGPATH, d1);
	}
	
	private void testfind(){
		findByParamsMap(CoreGlobalConstants.DESIGNBEAN_LOACLXMLCONFIGPATH, "1","x");
	}
}
