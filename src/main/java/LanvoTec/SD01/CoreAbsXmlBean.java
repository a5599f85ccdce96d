/*
 * Stores beans of one class as rows of an XML file and supports listing, querying, adding,
 * deleting and checking for duplicate keys. Reads go through findAllStr or findByParamsMap, which
 * pass the class's field names to CoreFileOperation and get back rows that callers here treat as
 * maps of field name to value. list2Beans turns those maps back into beans through String setters.
 * Every write rebuilds the whole file: add reads all beans, appends one and calls createListXml,
 * while delete rewrites the file with the rows CoreFileOperation returns. Element names equal
 * field names, so fields, getters and setters must match by name.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreIvokeUtil;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * <p>
 * 标题：CoreAbsXmlBean
 * </p>
 * <p>
 * 描述：将XML操作抽象出来，各业务bean继承此抽象类，并定义业务关键字即可
 * </p>
 */
public abstract class CoreAbsXmlBean {

	/**
	 * Shared by all subclasses; reflection and read failures in this class are logged rather than
	 * rethrown, while write failures in createListXml are logged and rethrown.
	 */
	public static Logger logger = Logger.getLogger(CoreAbsXmlBean.class);

	/**
	 * 得到字段最大值
	 * @param c 当前类
	 * @param path 文件路径
	 * @param beankey bean关键字
	 * @return 最大值
	 */
	public String getMaxid(Class c, String path, String beankey) {
		ArrayList al = new ArrayList();
		Integer id = 0;
		Integer maxid = 0;
		HashMap hm = new HashMap();
		CoreFileOperation cfo = new CoreFileOperation();
		// A missing or empty file sets maxid to 1, so "2" is returned. Otherwise maxid starts at 0
		// and takes the largest beankey value: rows with 3, 7 and 5 give "8", and a file with no
		// rows gives "1".
		if (!cfo.isFileExists(path)
				|| cfo.isFileContentNull(path)) {
			maxid = 1;
		} else {
			al = (ArrayList) findAllStr(c, path);
			for (int i = 0; i < al.size(); i++) {
				if (al.get(i) instanceof Map) {
					hm = (HashMap) al.get(i);
					// Each row must hold a beankey value that parses as an int, or parseInt
					// throws.
					id = Integer.parseInt(hm.get(beankey).toString());
					if (id > maxid) {
						maxid = id;
					}
				}
			}
		}
		return String.valueOf(maxid + 1);
	}

	/**
	 * 判断是否存在
	 * @param c 当前类
	 * @param path 文件路径
	 * @param keyname 关键字名称
	 * @param keyvalue 要验证的关键字的值
	 * @return 是否存在
	 */
	protected boolean isRepeat(Class c, String path, String keyname,
			String keyvalue) {
		ArrayList al = (ArrayList) findAllStr(c, path);
		boolean isRepeat = false;
		String rname = null;
		HashMap hm = new HashMap();
		// Scans every row without stopping early and returns true if any row's keyname value
		// equals keyvalue; each row must hold a value for keyname.
		for (int i = 0; i < al.size(); i++) {
			if (al.get(i) instanceof Map) {
				hm = (HashMap) al.get(i);
				rname = (String) hm.get(keyname);
				if (rname.equals(keyvalue)) {
					isRepeat = true;
				}
			}
		}
		return isRepeat;
	}

	/**
	 * 与实体Bean比对是是否相同
	 * @param c 当前类
	 * @param path 文件路径
	 * @param idname ID的名称
	 * @param keyname 关键字名称
	 * @param idvalue ID的值
	 * @param keyvalue 关键字的值
	 * @return 是否存在
	 */
	protected boolean isRepeat(Class c, String path, String idname,
			String keyname, String idvalue, String keyvalue) {
		ArrayList al = (ArrayList) findAllStr(c, path);
		boolean isRepeat = false;
		String rname = null;
		String rid = null;
		HashMap hm = new HashMap();
		for (int i = 0; i < al.size(); i++) {
			if (al.get(i) instanceof Map) {
				hm = (HashMap) al.get(i);
				rname = (String) hm.get(keyname);
				rid = (String) hm.get(idname);
				// Only the row whose id equals idvalue triggers a check. If that row already holds
				// keyvalue, the record keeps its own key, so the result is false and the scan
				// stops. Otherwise every row is searched for keyvalue and a hit sets true.
				if (rid.equals(idvalue)) {
					if (rname.equals(keyvalue)) {
						isRepeat = false;
						break;
					}
					// A break in this inner loop leaves only the inner loop, and the outer scan
					// goes on.
					for (int j = 0; j < al.size(); j++) {
						HashMap tempmap = (HashMap) al.get(j);
						if (tempmap.get(keyname).equals(keyvalue)) {
							isRepeat = true;
							break;
						}
					}
				}
			}
		}
		return isRepeat;
	}

	/**
	 * 查找所有value
	 * @param c 当前类
	 * @param path 文件路径
	 * @return 所有值
	 */
	public List<String> findAllStr(Class c, String path) {
		List<String> ls = new ArrayList<String>();
		CoreFileOperation cfo = new CoreFileOperation();
		CoreIvokeUtil ivokeUtil = new CoreIvokeUtil();
		// The field names of c become the child element names read from each "row" element;
		// callers in this class check each returned item with instanceof Map.
		String[] args = ivokeUtil.getFiledNames(c);
		ls = cfo.ReadXml(path, "row", args);
		return ls;
	}

	/**
	 * 以多个条件查找
	 * @param c 当前类
	 * @param path 文件路径
	 * @param paramMap 参数名称
	 * @param paramMapType 参数匹配条件
	 * @return 查找结果
	 */
	public List<String> findByParamsMap(Class c, String path, HashMap paramMap,
			HashMap paramMapType) {
		List<String> ls = new ArrayList<String>();
		CoreFileOperation cfo = new CoreFileOperation();
		// Field names come straight from the declared fields here, and paramMap with paramMapType
		// are handed to ReadQueryXml, which applies the conditions.
		Field[] fields = c.getDeclaredFields();
		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			args[i] = fields[i].getName();
		}
		ls = cfo.ReadQueryXml(path, "row", args, paramMap, paramMapType);
		return ls;
	}

	/**
	 * 设置节点属性
	 * @param es XML节点
	 * @param instance 当前值
	 */
	public void setElementContents(Element es, Object instance) {
		Field[] fields = instance.getClass().getDeclaredFields();
		String[] args = new String[fields.length];
		String[] mtdname = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			Method method = null;
			args[i] = fields[i].getName();
			// The getter name is "get" plus the field name with its first letter upper-cased, so
			// field ANAME gives getANAME.
			mtdname[i] = new StringBuilder("get").append(
					args[i].substring(0, 1).toUpperCase()).append(
					args[i].substring(1)).toString();
			Object rtn = null;
			try {
				method = instance.getClass().getMethod(mtdname[i], null);
			} catch (SecurityException e) {
				logger.error(e);
			} catch (NoSuchMethodException e) {
				logger.error(e);
			}
			try {
				// A missing getter leaves method null, so the field is still written as an empty
				// element. An exception from invoke skips the element for that field, because
				// addContent sits after it in the same try.
				rtn = method == null ? null : method.invoke(instance, null);
				es
						.addContent(new Element(args[i]).setText(rtn == null ? ""
								: rtn.toString()));
			} catch (IllegalArgumentException e) {
				logger.error(e);
			} catch (IllegalAccessException e) {
				logger.error(e);
			} catch (InvocationTargetException e) {
				logger.error(e);
			}
		}
	}

	/**
	 * bean to map
	 * @param instance 当前值
	 * @param c 当前类
	 * @return HashMap
	 */
	public HashMap setMap(Object instance, Class c) {
		HashMap beanMap = new HashMap();
		CoreIvokeUtil ivokeUtil = new CoreIvokeUtil();
		String[] fnames = ivokeUtil.getFiledNames(c);
		String[] gms = ivokeUtil.getGetMethodNames(c);
		String[] sms = ivokeUtil.getSetMethodNames(c);
		return beanMap;
	}

	/**
	 * 保存文件
	 * @param path 文件路径
	 * @param instancelist 生成的文件的内容
	 */
	@SuppressWarnings("unchecked")
	protected void createListXml(String path, Object instancelist) {
		// Builds a fresh document with a "rowData" root and one "row" per bean, then overwrites
		// the file at path, so the list must hold every row that should remain.
		Element root = new Element("rowData");
		Document Doc = new Document(root);
		Element elements = null;
		ArrayList tempal = null;
		if (instancelist instanceof ArrayList)
			tempal = (ArrayList) instancelist;
		for (int i = 0; i < tempal.size(); i++) {
			elements = new Element("row");
			Object obj = tempal.get(i);
			setElementContents(elements, obj);
			root.addContent(elements);
		}
		XMLOutputter XMLOut = new XMLOutputter();
		// Any write failure is logged and rethrown as CoreException carrying the cause's message,
		// so callers see save errors.
		try (FileOutputStream out = new FileOutputStream(path)) {
			XMLOut.output(Doc, out);
		} catch (FileNotFoundException e) {
			logger.error(e);
			throw new CoreException("保存文件失败..." + e.getMessage());
		} catch (IOException e) {
			logger.error(e);
			throw new CoreException("保存文件失败..." + e.getMessage());
		}
	}

	/**
	 * 新增操作
	 * @param path 文件路径
	 * @param bean 当前bean
	 */
	@SuppressWarnings("unchecked")
	public void add(String path, Object bean) {
		// Reads every existing bean of the same class, appends the new one and rewrites the whole
		// file; no duplicate check happens here.
		ArrayList<Object> lu = findAll(bean.getClass(), bean, path);
		lu.add(bean);
		createListXml(path, lu);
	}

	/**
	 * 删除操作
	 * @param path 文件路径
	 * @param c 当前类
	 * @param keyname 关键字名称
	 * @param keyvalue 关键字的值
	 */
	@SuppressWarnings("unchecked")
	public void delete(String path, Class c, String keyname, String keyvalue) {
		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = c.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<Object> lu = new ArrayList();
		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			args[i] = fields[i].getName();
		}
		as = (ArrayList<String>) cfo.delXmlById(path, "row", args, keyname,
				keyvalue);
		lu = list2Beans(as, c, null);
		createListXml(path, lu);
	}

	/**
	 * List to bean
	 * @param ls List列表
	 * @param c 当前类
	 * @param bean 当前bean
	 * @return ArrayList<Object>
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<Object> list2Beans(ArrayList ls, Class c, Object bean) {
		ArrayList<Object> lbs = new ArrayList();
		CoreIvokeUtil ivokeUtil = new CoreIvokeUtil();
		String[] fnames = ivokeUtil.getFiledNames(c);
		String[] gms = ivokeUtil.getGetMethodNames(c);
		String[] sms = ivokeUtil.getSetMethodNames(c);
		Method gmtd;
		Method smtd;
		Object obj = null;
		Map m = new HashMap();
		try {
			for (int i = 0; i < ls.size(); i++) {
				if (ls.get(i) instanceof Map) {
					m = (HashMap) ls.get(i);
					// Each map becomes a new instance through the no-argument constructor. Each
					// field is then set through a setter taking one String, and a missing value is
					// set as an empty string.
					obj = c.newInstance();
					for (int j = 0; j < fnames.length; j++) {
						gmtd = c.getMethod(gms[j], null);
						smtd = c.getMethod(sms[j], new Class[] { String.class });
						Object gobj = m.get(fnames[j]);
						smtd.invoke(obj,
								new Object[] { gobj == null ? "" : gobj
										.toString() });
					}
					lbs.add(obj);
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
		return lbs;
	}

	/**
	 * 列出所有实体
	 * @param c 当前类
	 * @param bean 当前bean
	 * @param path 文件路径
	 * @return ArrayList<Object>
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<Object> findAll(Class c, Object bean, String path) {
		ArrayList<Object> lb = new ArrayList();
		ArrayList<String> ls = null;
		try {
			lb = new ArrayList<Object>();
			ls = (ArrayList<String>) findAllStr(c, path);
			// A null or empty read, or an exception, leaves the empty list rather than null, so
			// callers such as add can append to it directly.
			if (ls != null && ls.size() != 0) {
				lb = list2Beans(ls, c, bean);
			}
		} catch (Exception e) {
			logger.error(e);
		}
		return lb;
	}

}
