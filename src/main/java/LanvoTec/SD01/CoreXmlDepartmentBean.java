/*
 * Keeps department records in an XML file whose rowData root holds one row element per department.
 * Each change reads rows back through CoreFileOperation as a list of maps, turns them into
 * CoreDepartmentBean objects with list2Beans, and rewrites the entire file with
 * createDepartmentListXml. The file therefore holds the complete row set after every add, delete
 * or update. Duplicate-name checks and new ids come from methods inherited from CoreAbsXmlBean.
 * Duplicate names and write failures are thrown as CoreException rather than reported inside the
 * CoreReturnObject.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class CoreXmlDepartmentBean extends CoreAbsXmlBean {
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Log log = LogFactory.getLog(getClass());
	/** the CoreFileOperation instance */
	public CoreFileOperation cfo = new CoreFileOperation();

	/**
	 * department gets the default configuration file
	 */
	CoreXmlDepartmentBean() {
		this.cfo = new CoreFileOperation();
		// Uses the default local department path; the other constructor checks a caller-supplied
		// path instead.
		this.cfo.isFileExists(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH);
	}

	/**
	 * department gets xml configuration based on the path
	 * 
	 * @param path
	 */
	CoreXmlDepartmentBean(String path) {
		this.cfo = new CoreFileOperation();
		this.cfo.isFileExists(path);
	}

	/**
	 * create XML file
	 * 
	 * @param path
	 *            file path
	 * @param ld
	 *            the department LIST
	 */
	private void createDepartmentListXml(String path, List<CoreDepartmentBean> ld) {
		// A fresh document is built on each call; an empty list yields a rowData root with no
		// rows, which still replaces the file's contents.
		Element root = new Element("rowData");
		Document Doc = new Document(root);
		Element elements = null;
		for (int i = 0; i < ld.size(); i++) {
			elements = new Element("row");
			CoreDepartmentBean d = ld.get(i);
			// The inherited setElementContents fills the row element from the bean before it is
			// attached to the root.
			super.setElementContents(elements, d);
			root.addContent(elements);
		}
		XMLOutputter XMLOut = new XMLOutputter();
		// Opening the stream truncates any existing file, and try-with-resources closes it even
		// when output fails.
		try (FileOutputStream out = new FileOutputStream(path)) {
			XMLOut.output(Doc, out);
		} catch (FileNotFoundException e) {
			log.error(e);
			// CoreException must be unchecked here, since no throws clause is declared; both error
			// paths log and rethrow with the cause's message.
			throw new CoreException("保存文件失败..." + e.getMessage());
		} catch (IOException e) {
			log.error(e);
			throw new CoreException("保存文件失败..." + e.getMessage());
		}
	}

	protected List<String> findAllStr(String path) {
		List<String> ld = new ArrayList<String>();
		CoreFileOperation cfo = new CoreFileOperation();
		// The element names read from each row are CoreDepartmentBean's declared field names, so
		// adding a field to that bean adds a name to read.
		Field[] fields = CoreDepartmentBean.class.getDeclaredFields();
		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			args[i] = fields[i].getName();
		}
		ld = cfo.ReadXml(path, "row", args);
		return ld;
	}

	/**
	 * read the xml
	 * 
	 * @param path
	 *            file path
	 * @return the departmentbean list
	 */
	private ArrayList<CoreDepartmentBean> findAll(String path) {
		// The cast succeeds only while ReadXml returns an ArrayList; any other List type would
		// throw ClassCastException.
		ArrayList<String> ls = (ArrayList<String>) this.findAllStr(path);
		ArrayList<CoreDepartmentBean> lb = list2Beans(ls);
		return lb;
	}

	public CoreReturnObject findByParams(String path, String dname) {
		CoreReturnObject crb = new CoreReturnObject();
		// Raw maps keyed by field name; the match type "2" for DEPARTMENTNAME is interpreted by
		// the inherited findByParamsMap.
		HashMap hm = new HashMap();
		hm.put("DEPARTMENTNAME", dname);
		HashMap hmtype = new HashMap();
		hmtype.put("DEPARTMENTNAME", "2");
		crb.setResult(this.findByParamsMap(CoreDepartmentBean.class, path, hm, hmtype));
		return crb;
	}

	/**
	 * get all department information
	 * 
	 * @return CoreReturnObject instance includes key:DEPARTMENTID value:department
	 *         id key:DEPARTMENTNAME value:department name
	 */
	public CoreReturnObject GetDeptData(String path) {
		CoreReturnObject crb = new CoreReturnObject();
		List<String> ls = new ArrayList<String>();
		CoreFileOperation cfo = new CoreFileOperation();
		// Only these two element names are requested from each row, unlike findAllStr, which asks
		// for every declared field.
		String args[] = new String[] { "DEPARTMENTID", "DEPARTMENTNAME" }; // set department field array
		ls = cfo.ReadXml(path, "row", args);
		// assign value
		crb.setResult(ls);
		return crb;
	}

	
	public CoreReturnObject add(String path, CoreDepartmentBean d) {
		CoreReturnObject cro = new CoreReturnObject();
		// Rejects a name that is already present before any id is assigned or the file is written.
		if(isRepeat(d.getClass(), path, "DEPARTMENTNAME", d.getDEPARTMENTNAME())){
			throw new CoreException("部门名称重复...");
		}
		ArrayList<CoreDepartmentBean> lu = this.findAll(path);
		// Any id already set on d is overwritten with the value from the inherited getMaxid over
		// DEPARTMENTID.
		String maxid = this.getMaxid(d.getClass(), path, "DEPARTMENTID");
		d.setDEPARTMENTID(maxid);
		lu.add(d);
		// The file is rewritten with the existing rows plus the new one, and the new id is
		// returned as the result.
		createDepartmentListXml(path, lu);
		cro.setResult(maxid);
		return cro;
	}
	
	/**
	 * delete department infomation
	 * 
	 * @param did
	 *            the department id
	 * @return an empty CoreReturnObject
	 */
	public CoreReturnObject delete(String path,String did) {
		CoreReturnObject crb = new CoreReturnObject();
		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = CoreDepartmentBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreDepartmentBean> lu = new ArrayList<CoreDepartmentBean>();
		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			args[i] = fields[i].getName();
		}
		as = (ArrayList<String>) cfo.delXmlById(path, "row", args, "DEPARTMENTID", did);
		lu = this.list2Beans(as);
		createDepartmentListXml(path, lu);
		return crb;
	}

	public CoreReturnObject update(String path, CoreDepartmentBean bean) {
		CoreReturnObject crb = new CoreReturnObject();
		// The duplicate check receives the bean's own id as well as its name.
		if(isRepeat(bean.getClass(), path, "DEPARTMENTID","DEPARTMENTNAME", bean.getDEPARTMENTID(),bean.getDEPARTMENTNAME())){
			throw new CoreException("部门名称重复...");
		}
		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = CoreDepartmentBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreDepartmentBean> lu = new ArrayList<CoreDepartmentBean>();
		// Holds the four values that are passed to updateXml for the row whose DEPARTMENTID
		// matches the bean's.
		HashMap hm = setMap(bean);
		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			args[i] = fields[i].getName();
		}
		as = (ArrayList<String>) cfo.updateXml(path, "row", args, hm, "DEPARTMENTID", bean.getDEPARTMENTID());
		lu = this.list2Beans(as);
		createDepartmentListXml(path, lu);
		return crb;
	}

	/**
	 * change list to beans
	 * 
	 * @param ls:
	 *            a list of Map
	 * @return the list of departmentbean
	 */
	private ArrayList<CoreDepartmentBean> list2Beans(ArrayList ls) {
		Map m = new HashMap();
		ArrayList<CoreDepartmentBean> lb = new ArrayList<CoreDepartmentBean>();
		for (int i = 0; i < ls.size(); i++) {
			// Entries that are not maps are skipped, and missing keys become empty strings; for
			// example, a row without DESCRIPTION gives a bean whose DESCRIPTION is "".
			if (ls.get(i) instanceof java.util.Map) {
				CoreDepartmentBean bean = new CoreDepartmentBean();
				m = (Map) ls.get(i);
				bean.setDEPARTMENTID(m.get("DEPARTMENTID") == null ? "" : m.get("DEPARTMENTID").toString());
				bean.setDEPARTMENTNAME(m.get("DEPARTMENTNAME") == null ? "" : m.get("DEPARTMENTNAME").toString());
				bean.setUPDEPARTMENTNAME(m.get("UPDEPARTMENTNAME") == null ? "" : m.get("UPDEPARTMENTNAME").toString());
				bean.setDESCRIPTION(m.get("DESCRIPTION") == null ? "" : m.get("DESCRIPTION").toString());
				lb.add(bean);
			}
		}
		return lb;
	}

	/**
	 * SET MAP
	 * 
	 * @param d
	 *            DEPARTMENTBEAN
	 * @return hm MAP
	 */
	protected HashMap setMap(CoreDepartmentBean d) {
		// Keys match those list2Beans reads, so the four values survive a round trip through
		// setMap and list2Beans unchanged.
		HashMap hm = new HashMap();
		hm.put("DEPARTMENTID", d.getDEPARTMENTID());
		hm.put("DEPARTMENTNAME", d.getDEPARTMENTNAME());
		hm.put("UPDEPARTMENTNAME", d.getUPDEPARTMENTNAME());
		hm.put("DESCRIPTION", d.getDESCRIPTION());

		return hm;
	}

	/**
	 * Running main overwrites the local department file with the two sample rows from testcreate.
	 */
	public static void main(String[] args) {
		CoreXmlDepartmentBean test = new CoreXmlDepartmentBean();
		// test create
		test.testcreate();
	}

	private void testcreate() {
		ArrayList<CoreDepartmentBean> ls = new ArrayList<CoreDepartmentBean>();
		CoreDepartmentBean d1 = new CoreDepartmentBean();
		// Ids are set by hand here because createDepartmentListXml writes beans as given, without
		// the id assignment that add performs.
		d1.setDEPARTMENTID("1");
		d1.setDEPARTMENTNAME("kaifa");
		d1.setDESCRIPTION("yanfa");
		d1.setDESCRIPTION("test");
		ls.add(d1);

		CoreDepartmentBean d2 = new CoreDepartmentBean();
		d2.setDEPARTMENTID("2");
		d2.setDEPARTMENTNAME("kaifa2");
		d2.setDESCRIPTION("yanfa2");
		d2.setDESCRIPTION("test2");
		ls.add(d2);
		createDepartmentListXml(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH, ls);
	}

	private void testadd() {
		new ArrayList<CoreDepartmentBean>();
		CoreDepartmentBean d3 = new CoreDepartmentBean();
		d3.setDEPARTMENTNAME("rrr");
		d3.setDESCRIPTION("rrrr");
		d3.setDESCRIPTION("rrrr");
		add(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH, d3);
	}

	private void testdel() {
		delete(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH, "kaifa");
	}

	private void testfindlike() {
	}

	/**
	 * Goes through update, so the duplicate-name check runs before the row with id 2 is rewritten.
	 */
	private void testupd() {
		CoreDepartmentBean d3 = new CoreDepartmentBean();
		d3.setDEPARTMENTID("2");
		d3.setDEPARTMENTNAME("ttt");
		d3.setDESCRIPTION("tttt");
		update(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH, d3);
	}

	private void testgetDept() {
	}
}
