/*
 * Keeps user records in an XML file of row elements under a rowData root, and adds, deletes,
 * updates, searches and logs users in. Changes read the stored rows through CoreFileOperation and
 * turn them into CoreUserBean objects with list2Beans. After changing that list, they rewrite the
 * whole file with createUserListXml. login encrypts the given password with a lazily created
 * CoreEncryption and looks for a row whose USERNAME and PASSWORD both match. On success it returns
 * only the user ID and name in a CoreUserInfo; on failure it puts error code -1 and a message in
 * the CoreReturnObject instead of throwing.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreEncryption;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreUserInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * 1,负责用户表的基本CRUD操作，除了CRUD操作外，还有其他再封装的技术上的要求.
 * 2,对XML的操作，解析再封装后返回结果
 * 3,实现用户的登录功能.
 *
 * @see CoreAbsXmlBean
 *
 */
public class CoreXmlUserBean extends CoreAbsXmlBean
{
	/**
	 * Logger named after the runtime class; records the configured path and write or encryption
	 * failures.
	 */
	protected final Log log = LogFactory.getLog(getClass());
	// 定义操作文件的对象
	public CoreFileOperation cfo = new CoreFileOperation();

	// 加载加密类，并实现需要加密的内容.
	private CoreEncryption des;

	/**
	 * 无参置的构造函数.
	 *
	 */
	CoreXmlUserBean()
	{
		// Replaces the field-initialized instance, logs the configured path, then checks that
		// file.
		cfo = new CoreFileOperation();
		log.info("CoreGlobalConstants.USERBEAN_LOACLXMLCONFIGPATH "
				+ CoreGlobalConstants.USERBEAN_LOACLXMLCONFIGPATH);
		cfo.isFileExists(CoreGlobalConstants.USERBEAN_LOACLXMLCONFIGPATH);
	}

	/**
	 * XML 资源文件的配置.
	 * @param path
	 *            String
	 */
	CoreXmlUserBean(String path)
	{
		// Same file check on the caller's path, without logging it.
		cfo = new CoreFileOperation();
		cfo.isFileExists(path);
	}

	/**
	 * 把HashMap 的元素赋值给CoreUserBean 的对象.
	 *
	 * @param properties
	 *            HashMap
	 * @param u
	 *            CoreUserBean
	 */
	protected void setBean(HashMap properties, CoreUserBean u)
	{
		// Every one of the thirteen keys must be present with a non-null value, since toString on
		// a missing one throws NullPointerException.
		u.setAGE(properties.get("AGE").toString());
		u.setDEPARTMENTID(properties.get("DEPARTMENTID").toString());
		u.setDESCRIPTION(properties.get("DESCRIPTION").toString());
		u.setEMAILADRESS(properties.get("EMAILADRESS").toString());
		u.setHOMEADRESS(properties.get("HOMEADRESS").toString());
		u.setIPADRESS(properties.get("IPADRESS").toString());
		u.setPASSWORD(properties.get("PASSWORD").toString());
		u.setPHONENUMBER(properties.get("PHONENUMBER").toString());
		u.setROLEID(properties.get("ROLEID").toString());
		u.setSEX(properties.get("SEX").toString());
		u.setUSERID(properties.get("USERID").toString());
		u.setUSERNAME(properties.get("USERNAME").toString());
		u.setHOSTNAME(properties.get("HOSTNAME").toString());
	}

	/**
	 * 根据CoreUserBean 的对象返回Map.
	 *
	 * @param u
	 *            CoreUserBean
	 * @return HashMap
	 */
	protected HashMap setMap(CoreUserBean u)
	{
		// Copies all thirteen user columns, including PASSWORD exactly as held in the bean, so
		// update stores whatever form the caller supplied.
		HashMap hm = new HashMap();
		hm.put("USERID", u.getUSERID());
		hm.put("USERNAME", u.getUSERNAME());
		hm.put("PASSWORD", u.getPASSWORD());

		hm.put("ROLEID", u.getROLEID());
		hm.put("DEPARTMENTID", u.getDEPARTMENTID());

		hm.put("SEX", u.getSEX());
		hm.put("AGE", u.getAGE());
		hm.put("IPADRESS", u.getIPADRESS());
		hm.put("EMAILADRESS", u.getEMAILADRESS());
		hm.put("PHONENUMBER", u.getPHONENUMBER());
		hm.put("HOMEADRESS", u.getHOMEADRESS());
		hm.put("DESCRIPTION", u.getDESCRIPTION());
		hm.put("HOSTNAME", u.getHOSTNAME());

		return hm;
	}

	/**
	 * 保存注用户的内容到XML 文档中.
	 *
	 * @param path
	 *            String
	 * @param lu
	 *            List
	 */
	protected void createUserListXml(String path, List<CoreUserBean> lu)
	{
		// Each bean becomes one row child filled by setElementContents, and the file is rebuilt
		// from this list alone.
		Element root = new Element("rowData");
		Document Doc = new Document(root);

		Element elements = null;

		for (int i = 0; i < lu.size(); i++)
		{
			elements = new Element("row");
			CoreUserBean u = lu.get(i);

			super.setElementContents(elements, u);
			root.addContent(elements);
		}
		XMLOutputter XMLOut = new XMLOutputter();

		// Opening the stream truncates the old file, so any rows not in the list are gone; the
		// stream is closed by try-with-resources.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			XMLOut.output(Doc, out);
		} catch (FileNotFoundException e)
		{
            // Both failure kinds are logged and turned into the same unchecked CoreException.
            log.error(e);
            throw new CoreException("保存文件失败..." + e.getMessage());
        } catch (IOException e)
		{
            log.error(e);
            throw new CoreException("保存文件失败..." + e.getMessage());
        }
	}

	/**
	 * 添加用户的信息.
	 *
	 * @param path
	 *            String
	 * @param u
	 *            CoreUserBean
	 * @return CoreReturnObject
	 */
	public CoreReturnObject add(String path, CoreUserBean u)
	{
		// USERID comes from the caller, not a generator, so both USERID and USERNAME are checked
		// for clashes before anything is written.
		CoreReturnObject cro = new CoreReturnObject();

		//如果用户ID重复则抛出异常.
		if (this.isRepeat(u.getClass(), path, "USERID", u.getUSERID()))
			throw new CoreException("用户ID重复...CoreXmlUserBean.add");

		//如果用户名重复则抛出异常.
		if (this.isRepeat(u.getClass(), path, "USERNAME", u.getUSERNAME()))
			throw new CoreException("用户名重复...CoreXmlUserBean.add");

		// The new user is appended to every stored user and the full list is written back; the
		// returned object carries no result.
		ArrayList<CoreUserBean> lu = findAll(path);
		lu.add(u);
		this.createUserListXml(path, lu);
		return cro;
	}

	/**
	 * 根据用户ID删除该用户信息.
	 *
	 * @param path
	 *            String
	 * @param userid
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject delete(String path, String userid)
	{
		CoreReturnObject cro = new CoreReturnObject();

		// A local CoreFileOperation is used and the file check runs again on this path before the
		// delete.
		CoreFileOperation cfo = new CoreFileOperation();
		cfo.isFileExists(path);
		Field[] fields = CoreUserBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreUserBean> lu = new ArrayList<CoreUserBean>();
		String[] args = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();
		}

		as = (ArrayList) cfo.delXmlById(path, "row", args, "USERID", userid);
		// The rows left by delXmlById become the whole new file content.
		lu = this.list2Beans(as);
		this.createUserListXml(path, lu);
		return cro;
	}

	/**
	 * 更新用户名的信息
	 *
	 * @param path
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject update(String path, CoreUserBean userbean)
	{
		//如果用户ID,和用户名重复抛出异常.
		if (this.isRepeat(userbean.getClass(), path, "USERID", "USERNAME",
				userbean.getUSERID(), userbean.getUSERNAME()))
			throw new CoreException("用户名重复...CoreXmlUserBean.update");

		// The repeat check already ran, so a clash throws before this object exists.
		CoreReturnObject cro = new CoreReturnObject();

		Field[] fields = CoreUserBean.class.getDeclaredFields();
		ArrayList<String> as = new ArrayList<String>();
		ArrayList<CoreUserBean> lu = new ArrayList<CoreUserBean>();
		// Replacement values for the matched row, keyed by column name.
		HashMap hm = this.setMap(userbean);

		String[] args = new String[fields.length];
		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();

		}

		as = (ArrayList) cfo.updateXml(path, "row", args, hm, "USERID",
				userbean.getUSERID());

		// The rows returned by updateXml are converted and rewritten as the whole file.
		lu = this.list2Beans(as);
		this.createUserListXml(path, lu);
		return cro;
	}

	/**
	 * 返回人员信息字符串列表.
	 *
	 * @param path
	 *            String
	 * @return List
	 */
	protected List<String> findAllStr(String path)
	{
		List<String> lu = new ArrayList<String>();

		// Column names are the declared field names of CoreUserBean, read through reflection.
		Field[] fields = CoreUserBean.class.getDeclaredFields();
		String[] args = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			args[i] = fields[i].getName();
		}
		lu = cfo.ReadXml(path, "row", args);
		return lu;
	}

	/**
	 * 返回结果集到lb
	 *
	 * @param path
	 *            String
	 * @return List
	 */
	protected ArrayList<CoreUserBean> findAll(String path)
	{
		// The cast needs findAllStr to return an ArrayList instance.
		ArrayList<String> ls = (ArrayList) this.findAllStr(path);

		ArrayList<CoreUserBean> lb = this.list2Beans(ls);
		return lb;
	}

	/**
	 * 1,负责用户登录验证，登录密码加密后再进行比较.
	 *
	 * @param path
	 *            String
	 * @param username
	 *            String
	 * @param password
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject login(String path, String username, String password,
			String hostname, String ipadress)
	{
		CoreReturnObject cro = new CoreReturnObject();

		try
		{
			// The stored PASSWORD column is compared with this encrypted form, so a login can
			// match only if the file holds passwords in the same encrypted form.
			password = this.getEncryInstance().encrypt(password);
		} catch (Exception e)
		{
            // An encryption failure, including a null instance from getEncryInstance, returns
            // error code -1 at once without searching.
            log.error(e);
            cro.setV_errCode( -1);
            cro.setV_errMsg(e.getMessage());
            return cro;
        }

		HashMap paramMap = new HashMap();
		HashMap paramMapType = new HashMap();
		paramMap.put("USERNAME", username);
		// Both USERNAME and PASSWORD are sent with flag value 1, so one row must match on both.
		paramMapType.put("USERNAME", "1");
		paramMap.put("PASSWORD", password);
		paramMapType.put("PASSWORD", "1");
		List ls = null;
		try
		{
			ls = super.findByParamsMap(CoreUserBean.class, path, paramMap, paramMapType);

			// Thrown only to reach the catch below, which turns it into error code -1 with this
			// message.
			if ( (ls == null) || ls.size() == 0)
				throw new CoreException("密码错误");

			//保存用户信息,不包括密码信息.
			Iterator it = ls.iterator();
			// Only the first matching row is used, and only its USERID and USERNAME are copied, so
			// the password never reaches the result.
			if (it.hasNext())
			{
				CoreUserInfo userinfo = new CoreUserInfo();

				Object obj = it.next();
				// The cast needs each row from findByParamsMap to be a HashMap; anything else is
				// caught below as a login error.
				Map m = (HashMap) obj;
				String strUserId = (String) m.get("USERID");
				String strUserName = (String) m.get("USERNAME");

				userinfo.setStrUserID(strUserId);
				userinfo.setStrUserName(strUserName);
				cro.setResult(userinfo);
			}
		} catch (Exception ex)
		{
			// Any failure during the search ends here, and the result stays unset.
			cro.setV_errCode( -1);
			cro.setV_errMsg(ex.getMessage());
		}
		return cro;
	}

	/**
	 * 根据用户名，角色,部门返回查询结果.
	 *
	 * @param path
	 *            String
	 * @param username
	 *            String
	 * @param role
	 *            String
	 * @param department
	 *            String
	 * @return CoreReturnObject
	 */
	public CoreReturnObject findByParamsMap(String path, String username,
			String role, String department)
	{
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList<String> ls = new ArrayList<String>();
		HashMap paramMap = new HashMap();
		HashMap paramMapType = new HashMap();

		// The empty-string test is safe with null, because "".equals(null) is false; USERNAME gets
		// flag 2, while DEPARTMENTID and ROLEID get flag 1.
		if (!"".equals(username) && (username != null))
		{
			paramMap.put("USERNAME", username);
			paramMapType.put("USERNAME", "2");
		}

		if (!"".equals(department) && (department != null))
		{
			paramMap.put("DEPARTMENTID", department);
			paramMapType.put("DEPARTMENTID", "1");
		}

		if (!"".equals(role) && (role != null))
		{
			paramMap.put("ROLEID", role);
			paramMapType.put("ROLEID", "1");
		}

		/**
		 *
		 * 如果前端用户没有输入任何参数,则直接返回所有的用户名信息.
		 */
		if ( (paramMap != null) && (paramMap.size() != 0))
		{
			ls = (ArrayList) super.findByParamsMap(CoreUserBean.class,
					path,
					paramMap,
					paramMapType);
		} else
			ls = (ArrayList) findAllStr(path);

		cro.setResult(ls);
		return cro;
	}


	/**
	 * 由List 数据转换成CoreUserBean 类型的对象返回.
	 *
	 * @param ls
	 *            ArrayList
	 * @return ArrayList
	 */
	private ArrayList<CoreUserBean> list2Beans(ArrayList ls)
	{
		Map m = new HashMap();
		ArrayList<CoreUserBean> lb = new ArrayList<CoreUserBean>();
		for (int i = 0; i < ls.size(); i++)
		{
			if ( (ls.get(i) instanceof Map))
			{
				// Missing optional columns become empty strings, but USERID and USERNAME are
				// required; a row without them throws NullPointerException.
				CoreUserBean bean = new CoreUserBean();
				m = (Map) ls.get(i);
				bean.setAGE(m.get("AGE") == null ? "" : m.get("AGE").toString());
				bean.setDEPARTMENTID(m.get("DEPARTMENTID") == null ? "" : m
						.get("DEPARTMENTID").toString());
				bean.setDESCRIPTION(m.get("DESCRIPTION") == null ? "" : m
						.get("DESCRIPTION").toString());
				bean.setEMAILADRESS(m.get("EMAILADRESS") == null ? "" : m
						.get("EMAILADRESS").toString());
				bean.setHOMEADRESS(m.get("HOMEADRESS") == null ? "" : m.get(
						"HOMEADRESS").toString());
				bean.setIPADRESS(m.get("IPADRESS") == null ? "" : m
						.get("IPADRESS").toString());
				bean.setPASSWORD(m.get("PASSWORD") == null ? "" : m
						.get("PASSWORD").toString());
				bean.setPHONENUMBER(m.get("PHONENUMBER") == null ? "" : m.get(
						"PHONENUMBER").toString());
				bean.setROLEID(m.get("ROLEID") == null ? "" : m
						.get("ROLEID").toString());
				bean.setSEX(m.get("SEX") == null ? "" : m.get("SEX").toString());
				bean.setUSERID(m.get("USERID").toString());
				bean.setUSERNAME(m.get("USERNAME").toString());
				bean.setHOSTNAME(m.get("HOSTNAME") == null ? "" : m
						.get("HOSTNAME").toString());

				lb.add(bean);
			}
		}
		return lb;
	}

	/**
	 * 加载加密类.
	 *
	 * @return CoreEncryption
	 */
	public CoreEncryption getEncryInstance()
	{
		// Created on first use and kept in des for later calls; if construction fails the error is
		// logged and null is returned, so callers must handle null.
		if (this.des == null)
		{
			try
			{
				des = new CoreEncryption();
			} catch (Exception e)
			{
                log.error(e);
            }
		}
		return des;
	}
}
