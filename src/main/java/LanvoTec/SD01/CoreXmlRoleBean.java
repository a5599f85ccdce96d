/*
 * Keeps role records in an XML file, one row element per role under a rowData root, and adds,
 * deletes, updates, saves and searches them. Each change reads the rows through CoreFileOperation
 * or the CoreAbsXmlBean helpers and turns them into CoreRoleBean objects with list2Beans. It then
 * changes that list and rewrites the whole file with createRoleListXml. Column names for reads,
 * deletes and updates come from the declared fields of CoreRoleBean through reflection. Write
 * failures surface as CoreException, and the returned CoreReturnObject carries the new ROLEID from
 * add and the rows from findByParams and GetRoleData.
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

/**
 * 1,负责角色表的基本CRUD操作，除了CRUD操作外，还有其他再封装的技术上的要求.
 * 2,对XML的操作，解析再封装后返回结果
 *
 * @see CoreAbsXmlBean
 *
 */
public class CoreXmlRoleBean extends CoreAbsXmlBean
{
	/**
	 * Logger named after the runtime class, used to record write failures before they are
	 * rethrown.
	 */
	protected final Log log = LogFactory.getLog(getClass());

    // 定义使用文件共用部分的对象
    public CoreFileOperation cfo = new CoreFileOperation();

	/**
	 * 构造函数,检查对应的资源文件.
	 * 
	 */
	CoreXmlRoleBean()
	{
		// Replaces the instance made by the field initializer, so the file check below runs on a
		// fresh CoreFileOperation.
		cfo = new CoreFileOperation();
		cfo.isFileExists(CoreGlobalConstants.DEPARTMENTBEAN_LOACLXMLCONFIGPATH);
	}

	/**
	 * 构造函数,检查指定的资源文件.
	 *
	 * @param path
	 *            String
	 */
	CoreXmlRoleBean(String path)
	{
		// Same check as the no-argument constructor, but on the caller's path.
		cfo = new CoreFileOperation();
		cfo.isFileExists(path);
	}

	/**
	 * 把角色列表写入xml 文档.
	 *
	 * @param path
	 *            String
	 * @param lr
	 *            List
	 */
	public void createRoleListXml(String path, List<CoreRoleBean> lr)
	{
		// Builds the whole document in memory: each bean becomes one row child, filled by the
		// superclass setElementContents, so an empty list writes a bare rowData root.
		Element root = new Element("rowData");
		Document Doc = new Document(root);

		Element elements = null;

		for (int i = 0; i < lr.size(); i++)
		{
			elements = new Element("row");
			CoreRoleBean r = lr.get(i);
			super.setElementContents(elements, r);
			root.addContent(elements);
		}

		XMLOutputter XMLOut = new XMLOutputter();
		// Opening the stream truncates the existing file, so the list passed in replaces every
		// stored row; try-with-resources closes the stream even when output fails.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			XMLOut.output(Doc, out);
		} catch (FileNotFoundException e)
		{
			// Both failure kinds are logged and wrapped in the same unchecked CoreException, so
			// callers see one error type.
			log.error(e);
			throw new CoreException("保存文件失败..." + e.getMessage());
		} catch (IOException e)
		{
			log.error(e);
			throw new CoreException("保存文件失败..." + e.getMessage());
		}
	}

	/**
	 * 添加角色并保存到xml 文档.
	 *
	 * @param path
	 *            String
	 * @param r
	 *            CoreRoleBean
	 */
	public CoreReturnObject add(String path, CoreRoleBean r)
	{
		// The duplicate check on ROLE runs before any read or write, so a clash leaves the file
		// untouched.
		CoreReturnObject cro = new CoreReturnObject();

		//如果角色名字重复则抛出异常.
		if (isRepeat(r.getClass(), path, "ROLE", r.getROLE()))
			throw new CoreException("角色名重复... ");

		// Loads every stored role so the new one can be appended and the full list written back.
		ArrayList<CoreRoleBean> lr = findAll(path);

		//获得新的ROLEID,然后在添加记录时设置为新的ID.
		String maxid = getMaxid(r.getClass(), path, "ROLEID");
		//对该角色设置新的ROLEID.
		r.setROLEID(maxid);

		// Any ROLEID the caller set has already been overwritten by the generated one, e.g. a
		// caller value of 7 is replaced by whatever getMaxid returns.
		lr.add(r);
		this.createRoleListXml(path, lr);
		cro.setResult(maxid);
		return cro;
	}

	/**
	 * 根据根据角色ID删除该角色信息.
	 *
	 * @param path
	 *            String
	 * @param rid
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject delete(String path, String rid)
	{
		CoreReturnObject crb = new CoreReturnObject();

		// The column names sent to delXmlById are the field names of CoreRoleBean, so a new field
		// in that bean becomes a new column here too.
		Field[] fields = CoreRoleBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreRoleBean> lu = new ArrayList<CoreRoleBean>();
		String[] args = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();
		}

		as = (ArrayList) cfo.delXmlById(path, "row", args,
				"ROLEID", rid);
		//list 转beans 类.
		lu = this.list2Beans(as);
		// The list left by delXmlById becomes the entire new file content; if it returns nothing,
		// the file ends up with no rows.
		this.createRoleListXml(path, lu);
		return crb;
	}

	/**
	 * 由List 数据转换成CoreRoleBean 类型的对象返回.
	 *
	 * @param ls
	 *            ArrayList
	 * @return ArrayList
	 */
	private ArrayList<CoreRoleBean> list2Beans(ArrayList ls)
	{
		// Entries that are not Maps are skipped, and a missing or null ROLEID, ROLE or DESCRIPTION
		// becomes an empty string, so the result never holds null fields.
		Map m = new HashMap();
		ArrayList<CoreRoleBean> lb = new ArrayList<CoreRoleBean>();
		for (int i = 0; i < ls.size(); i++)
		{
			if ( (ls.get(i) instanceof Map))
			{
				CoreRoleBean bean = new CoreRoleBean();
				m = (Map) ls.get(i);
				bean.setROLEID(m.get("ROLEID") == null ? "" : m.get("ROLEID").toString());
				bean.setROLE(m.get("ROLE") == null ? "" : m.get("ROLE").toString());
				bean.setDESCRIPTION(m.get("DESCRIPTION") == null ? "" : m.get(
						"DESCRIPTION").toString());
				lb.add(bean);
			}
		}
		return lb;
	}

	/**
	 * 保存所有的数据到XML中.
	 *
	 * @param path
	 *            String
	 * @param lr
	 *            List
	 */
	public void save(String path, List<CoreRoleBean> lr)
	{
		this.createRoleListXml(path, lr);
	}

	/**
	 * 把所有的数据以字符串的形式寄存于lr 中.
	 *
	 * @param path
	 *            String
	 * @return List
	 */
	public List<String> findAllStr(String path)
	{
		List<String> lr = new ArrayList<String>();

		// Reads every row with one column per declared field of CoreRoleBean, giving a list of
		// per-row values rather than beans.
		Field[] fields = CoreRoleBean.class.getDeclaredFields();
		String[] args = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();
		}
		lr = cfo.ReadXml(path, "row", args);
		return lr;
	}

	/**
	 * 返回结果集.
	 *
	 * @param path
	 *            String
	 * @return List
	 */
	private ArrayList<CoreRoleBean> findAll(String path)
	{
		// The cast needs ReadXml to hand back an ArrayList instance, otherwise a
		// ClassCastException is thrown here.
		ArrayList<String> ls = (ArrayList) findAllStr(path);

		ArrayList<CoreRoleBean> lb = this.list2Beans(ls);

		return lb;
	}

	/**
	 * Like 查询
	 *
	 * @param path
	 *            String
	 * @param rname
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject findByParams(String path, String rname)
	{
		CoreReturnObject cro = new CoreReturnObject();

		HashMap hm = new HashMap();
		HashMap paramMapType = new HashMap();
		// A null or empty name adds no filter, so findByParamsMap gets empty maps; with a name,
		// ROLE is sent with the flag value 2.
		if ((rname != null) && (!"".equals(rname)))
		{
			paramMapType.put("ROLE", "2");
			hm.put("ROLE", rname);
		}

		cro.setResult(super.findByParamsMap(CoreRoleBean.class, path, hm,
				paramMapType));
		return cro;
	}

	/**
	 * 获得角色信息.
	 *
	 * @param path
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject GetRoleData(String path)
	{
		CoreReturnObject cro = new CoreReturnObject();
		List<String> ls = new ArrayList<String>();
		// A local CoreFileOperation is used here instead of the cfo field, and only the ROLEID and
		// ROLE columns are read.
		CoreFileOperation cfo = new CoreFileOperation();
		String[] args = new String[]
								   {"ROLEID", "ROLE"};

		ls = cfo.ReadXml(path, "row", args);
		cro.setResult(ls);
		return cro;
	}

	/**
	 * 更新内容.
	 *
	 * @param path
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject update(String path, CoreRoleBean bean)
	{
		CoreReturnObject cro = new CoreReturnObject();

		//根据角色名和角色ID判断是否重复.
		if (this.isRepeat(bean.getClass(), path, "ROLEID", "ROLE",
				bean.getROLEID(), bean.getROLE()))
			throw new CoreException("角色名重复... ");

		CoreFileOperation cfo = new CoreFileOperation();
		Field[] fields = CoreRoleBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreRoleBean> lu = new ArrayList<CoreRoleBean>();
		// The replacement values for the row come from setMap, keyed by the same column names as
		// the file.
		HashMap hm = this.setMap(bean);

		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();

		}

		as = (ArrayList) cfo.updateXml(path, "row", args, hm,
				"ROLEID", bean.getROLEID());

		// The rows returned by updateXml are converted and written back as the whole file, like
		// delete does.
		lu = this.list2Beans(as);
		this.createRoleListXml(path, lu);

		return cro;
	}

	/**
	 * 负责把CoreRoleBean 类型的对象放到map 中返回.
	 *
	 * @param r
	 *            CoreRoleBean
	 * @return HashMap
	 */
	protected HashMap setMap(CoreRoleBean r)
	{
		// Holds exactly the three role columns; null getters are stored as null values.
		HashMap hm = new HashMap();

		hm.put("ROLEID", r.getROLEID());
		hm.put("ROLE", r.getROLE());
		hm.put("DESCRIPTION", r.getDESCRIPTION());

		return hm;
	}


	public static void main(String[] args)
	{
		// Uses the no-argument constructor, so only the file check on its constant path runs
		// before the test call.
		CoreXmlRoleBean test = new CoreXmlRoleBean();

		test.testfindlike();
	}

	/**
	 * 保存为.xml文档.
	 *
	 * @param xmlfilename
	 *            String
	 * @param strXML
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject SaveAsXmlFiles(String xmlfilename, String strXML)
	{
		CoreReturnObject cro = new CoreReturnObject();

		// Delegates to a fresh CoreFileOperation; the returned object carries no result.
		CoreFileOperation cfo = new CoreFileOperation();
		cfo.SaveAsXmlFiles(xmlfilename, strXML);
		return cro;
	}

	private void testcreate()
	{
		// Writes two fixed roles with IDs 1 and 2, replacing whatever the role file held.
		ArrayList<CoreRoleBean> ls = new ArrayList<CoreRoleBean>();
		CoreRoleBean r1 = new CoreRoleBean();
		r1.setROLE("manager");
		r1.setROLEID("1");
		r1.setDESCRIPTION("xxx");
		ls.add(r1);

		CoreRoleBean r2 = new CoreRoleBean();
		r2.setROLE("manager2");
		r2.setROLEID("2");
		r2.setDESCRIPTION("xxx2");
		ls.add(r2);

		createRoleListXml(CoreGlobalConstants.ROLEBEAN_LOACLXMLCONFIGPATH, ls);
	}

	private void testadd()
	{
		// No ROLEID is set, because add assigns one from getMaxid.
		CoreRoleBean r1 = new CoreRoleBean();

		r1.setROLE("manager3");

		r1.setDESCRIPTION("xxx3");

		this.add(CoreGlobalConstants.ROLEBEAN_LOACLXMLCONFIGPATH, r1);
	}

	private void testdel()
	{
		// Removes the row whose ROLEID is 1 and rewrites the rest.
		this.delete(CoreGlobalConstants.ROLEBEAN_LOACLXMLCONFIGPATH, "1");
	}

	private void testfindlike()
	{

	}

	private void testupd()
	{
		// Targets the existing row with ROLEID 2 and replaces its name and description.
		CoreRoleBean r1 = new CoreRoleBean();
		r1.setROLEID("2");

		r1.setROLE("manager5");

		r1.setDESCRIPTION("xxx5");

		this.update(CoreGlobalConstants.ROLEBEAN_LOACLXMLCONFIGPATH, r1);
	}

	private void testgetRole()
	{

	}

	public CoreReturnObject testSaveXml()
	{
		CoreReturnObject crb = new CoreReturnObject();
		// Writes a fixed text under the file name 1 through SaveAsXmlFiles.
		String xmlfilename = "1";
		String strXML = "lkjjjjjjjjj中国我爱你dfasdfasdfasdfasddfas";

		this.SaveAsXmlFiles(xmlfilename, strXML);

		return crb;
	}


}
