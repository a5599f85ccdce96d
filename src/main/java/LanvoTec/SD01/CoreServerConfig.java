/*
 * Keeps the Spring bean XML at CoreGlobalConstants.SPRINGCONFIG_LOACLXMLCONFIGPATH in step with
 * database connection settings. Each connection is a group of three root beans: a BasicDataSource,
 * a JdbcTemplate whose ref points at it, and a CoreDBProxy whose ref points at that template.
 * ReadConnect flattens each group into an ordered map, AddConnect appends a new group,
 * WriterConnect rewrites a group's values and ids, and DeleteNode removes one. Each public
 * operation parses the whole file, edits the JDOM tree and writes it back pretty-printed in UTF-8,
 * so no tree is shared between calls and the file is the only state. Failures come back as error
 * code -1 with the exception message rather than being thrown.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreBeanFacotry;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class CoreServerConfig {
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Log log = LogFactory.getLog(this.getClass());

	public static CoreBeanFacotry beanfactory = null;// bean工厂
	/**
	 * Returns one ListOrderedMap per BasicDataSource bean, in file order, with the keys
	 * dataSource, JdbcTemp, Dao, Driver, Url, User, Pwd, MaxActive, MaxIdle, Mididle, MaxWait and
	 * IdleTime, all holding strings. The property values are read by position. JdbcTemp and Dao
	 * come from getReferringBeanId and are empty strings when no bean refers to the name. A file
	 * with no such bean yields an empty list and no error code.
	 */
	@SuppressWarnings("unchecked")
	public CoreReturnObject ReadConnect() {
		CoreReturnObject cro = new CoreReturnObject();
		String filePath = CoreGlobalConstants.SPRINGCONFIG_LOACLXMLCONFIGPATH;
		// The path constant may hold URL-encoded spaces as %20, and File needs the literal space
		// to find the file.
		filePath = filePath.replace("%20"," ");
		SAXBuilder sh = new SAXBuilder();
		ArrayList<Map> result = new ArrayList<Map>();
		try {
			Document dc = sh.build(new File(filePath));
			Element el = dc.getRootElement();
			List beansNode = el.getChildren();
			for (Object object : beansNode) {
				ListOrderedMap record = new ListOrderedMap();
				Element bean = (Element) object;
				// Every root child needs a class attribute: getAttributeValue returns null for a
				// missing one, and the NullPointerException ends the whole read in the catch below
				// with code -1 and no partial list.
				if (bean.getAttributeValue ("class").equals("org.apache.commons.dbcp.BasicDataSource")) {
					String dataSource = bean.getAttributeValue("id");// 源名称
					record.put("dataSource", dataSource);
					String jdbcTemp = getReferringBeanId(beansNode, dataSource, "org.springframework.jdbc.core.JdbcTemplate");// 获得dataSource对应的JdbcTemplate
					// The lookup is chained, so the template id found above becomes the ref to
					// search for. A source "ds1" referenced by template "jt1", which proxy "dao1"
					// references, gives JdbcTemp "jt1" and Dao "dao1".
					String daoName = getReferringBeanId(beansNode, jdbcTemp, "LanvoTec.SA04.CoreDBProxy");// 获取dao名称
					record.put("JdbcTemp", jdbcTemp);
					record.put("Dao", daoName);
					List beanNode = bean.getChildren();
					// Positions follow the order addDatasource writes, and a bean with fewer than
					// eleven property children throws IndexOutOfBoundsException here.
					Element proDriverNode = (Element) beanNode.get(0);
					String driver = proDriverNode.getChildText("value");// 获取数据库驱动
					record.put("Driver", driver);
					Element ProurlNode = (Element) beanNode.get(1);
					String url = ProurlNode.getChildText("value");// 获得数据库地址
					record.put("Url", url);
					Element ProuserNode = (Element) beanNode.get(2);
					String user = ProuserNode.getChildText("value");// 获得数据库用户名
					record.put("User", user);
					Element ProPwdNode = (Element) beanNode.get(3);
					String pwd = ProPwdNode.getChildText("value");// 获得数据库密码
					record.put("Pwd", pwd);
					Element ProMaxActiveNode = (Element) beanNode.get(4);
					String maxactive = ProMaxActiveNode.getChildText("value");// 获得最大激活数
					record.put("MaxActive", maxactive);
					Element ProMaxIdleNode = (Element) beanNode.get(5);
					String maxIdle = ProMaxIdleNode.getChildText("value");// 获得最大空闲数
					record.put("MaxIdle", maxIdle);
					Element ProMinIdleNode = (Element) beanNode.get(6);
					String minidle = ProMinIdleNode.getChildText("value");// 获得最小空闲数
					record.put("Mididle", minidle);
					Element ProMaxWaitNode = (Element) beanNode.get(7);
					String maxwait = ProMaxWaitNode.getChildText("value");// 获得最大等待时间
					record.put("MaxWait", maxwait);
					// Positions 8 and 9 hold the fixed defaultAutoCommit and removeAbandoned
					// values, so the reader jumps from 7 to 10.
					Element ProIdleTimeNode = (Element) beanNode.get(10);
					String idletime = ProIdleTimeNode.getChildText("value");// 获得空闲时间
					record.put("IdleTime", idletime);
					result.add(record);
				}
			}
			cro.setResult(result);
			return cro;
		} catch (Exception e) {
			this.log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}

	/**
	 * Keeps overwriting beanId because the break only leaves the inner child loop, so a later
	 * matching bean replaces an earlier one. Returns an empty string when nothing matches. Each
	 * child of a bean of the given class must carry a ref attribute, or the comparison throws
	 * NullPointerException to the caller.
	 */
	@SuppressWarnings("unchecked")
	private String getReferringBeanId(List beansNode, String refId, String className) {
		String beanId = "";
		// 取最后一个引用该名称的元素的id
		for (Object object : beansNode) {
			Element bean = (Element) object;
			if (bean.getAttributeValue("class").equals (className)) {
				List beanCnode = bean.getChildren();
				Iterator iterator = beanCnode.iterator();
				while (iterator.hasNext()) {
					Element node = (Element) iterator.next();
					if (node.getAttributeValue("ref").equals(refId)) {
						beanId = bean.getAttributeValue("id");// 获得父元素的属性值
						break;
					}
				}
			}
		}
		return beanId;
	}
	
	
	/**
	 * Removes the data source bean first and touches the template and proxy only when that id was
	 * found, so an unknown data source name leaves all beans in place. Each delete call reparses
	 * and rewrites the file on its own, so if a later call fails, the earlier removals are already
	 * saved.
	 */
	public CoreReturnObject DeleteNode(String dataSource,String jdbcTemp,String Dao){
		CoreReturnObject cro=new CoreReturnObject();	
		try {
			//删除关于该数据源的三个BEANNODE
			boolean isdel = delete(dataSource);
			if(isdel){
				delete(jdbcTemp);
				delete(Dao);
			}
		} catch (Exception e) {
				this.log.error(e.getMessage());
				cro.setV_errCode(-1);
				cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}

	/**
	 * Removes the first root child whose id equals parm and reports whether one was found; the
	 * file is rewritten either way. Every root child must carry an id attribute. Exceptions go to
	 * DeleteNode unchanged.
	 */
	private boolean delete(String parm) throws Exception{
		boolean isdel = false;
		String filePath = CoreGlobalConstants.SPRINGCONFIG_LOACLXMLCONFIGPATH;
		filePath = filePath.replace("%20"," ");
		SAXBuilder sh = new SAXBuilder();
		try {
			Document dc = sh.build(new File(filePath));
			Element el = dc.getRootElement();
			List beansNode = el.getChildren();
			Element bean = null;
			for (Object object : beansNode) {
				bean = (Element) object;
				if (bean.getAttributeValue ("id").equals(parm)) {
					isdel=true;
					// The break right after removeContent stops the for-each before it advances
					// over the live child list it just changed.
					el.removeContent(bean); 
					break;
				}
			}
			Format format = Format.getPrettyFormat();
			format.setEncoding("utf-8");
			XMLOutputter outputter = new XMLOutputter();
			outputter.setFormat(format);
			// Opening the stream truncates the file; the document was fully read into memory
			// beforehand, and try-with-resources closes the stream on every path.
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				outputter.output(dc, out);
			}
			return isdel;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Updates, by id, an existing data source's nine property values and renames its template and
	 * proxy. For example, with datasource "ds1", template "jt1" that refers to ds1 takes the
	 * jdbcTemp id, then the proxy referring to "jt1" takes the Dao id and is repointed to the new
	 * template id. Only beans after the data source in document order are examined, which matches
	 * the order AddConnect appends them in. An unknown datasource id changes nothing but still
	 * rewrites the file.
	 */
	public CoreReturnObject WriterConnect(String datasource,String jdbcTemp,String Dao,String driver, String url,String user, String pwd,
			String MaxActive,String MaxIdle,String MinIdle,String MaxWait,String IdleTime) {
		CoreReturnObject cro = new CoreReturnObject();
		String filePath = CoreGlobalConstants.SPRINGCONFIG_LOACLXMLCONFIGPATH;
		filePath = filePath.replace("%20"," ");
		SAXBuilder sh = new SAXBuilder();
		try {
			Document dc = sh.build(new File(filePath));
			Element el = dc.getRootElement();
			List beansNode = el.getChildren();
			boolean isupdate = false;
			String oldjdbc = "";
			outer: for (Object object : beansNode) {
				Element bean = (Element) object;
				// Every root child needs an id attribute here, or the NullPointerException aborts
				// the update with code -1 before anything is written.
				if (bean.getAttributeValue("id").equals(datasource)) {// 获得和数据源名称相等的值，然后从该值开始对其子元素赋值
					isupdate = true;
					bean.setAttribute("id", datasource);
					List beanNode = bean.getChildren();
					Element proDriverNode = (Element) beanNode.get(0);
					Element ProurlNode = (Element) beanNode.get(1);
					Element ProuserNode = (Element) beanNode.get(2);
					Element ProPwdNode = (Element) beanNode.get(3);
					Element ProMaxActiveNode = (Element) beanNode.get(4);
					Element ProMaxIdleNode = (Element) beanNode.get(5);
					Element ProMinIdleNode = (Element) beanNode.get(6);
					Element ProMaxWaitNode = (Element) beanNode.get(7);
					// These are the same fixed positions as in ReadConnect; positions 8 and 9 are
					// skipped and keep their values.
					Element ProIdleTimeNode = (Element) beanNode.get(10);// 获取到数据库信息的各个节点
					
					proDriverNode.getChild("value").setText(driver);
					ProurlNode.getChild("value").setText(url);
					ProuserNode.getChild("value").setText(user);
					ProPwdNode.getChild("value").setText(pwd);
					ProMaxActiveNode.getChild("value").setText(MaxActive);
					ProMaxIdleNode.getChild("value").setText(MaxIdle);
					ProMinIdleNode.getChild("value").setText(MinIdle);
					ProMaxWaitNode.getChild("value").setText(MaxWait);
					ProIdleTimeNode.getChild("value").setText(IdleTime);
				}
				// 找到数据源之后才处理其后的JdbcTemplate和dao
				if (isupdate) {
					if (bean.getAttributeValue("class").equals ("org.springframework.jdbc.core.JdbcTemplate")) {
						List beanCnode = bean.getChildren();
						Iterator iterator = beanCnode.iterator();
						while (iterator.hasNext()) {
							Element node = (Element) iterator.next();
							if (node.getAttributeValue("ref").equals(datasource)) {
								// oldjdbc keeps the template's former id because the proxy still
								// refers to it by that name until its ref is rewritten below.
								oldjdbc = bean.getAttributeValue("id");// 获得父元素的值
								bean.setAttribute("id", jdbcTemp);// 更新jdbctemp
								break;
							}
						}
					}if (bean.getAttributeValue("class").equals ("LanvoTec.SA04.CoreDBProxy")) {
						List beanCnode = bean.getChildren();
						Iterator iterator = beanCnode.iterator();
						while (iterator.hasNext()) {
							Element node = (Element) iterator.next();
							// Until a template has been renamed, oldjdbc is the empty string, so a
							// proxy placed before its template is not matched.
							if (node.getAttributeValue("ref").equals(oldjdbc)) {
								bean.setAttribute("id", Dao);// 更新dao
								node.setAttribute("ref", jdbcTemp);
								// Jumps to the next root bean, skipping the rest of this proxy's
								// children just as a break would.
								continue outer;
							}
						}
					}
				}
			}
			Format format = Format.getPrettyFormat();
			format.setEncoding("utf-8");
			XMLOutputter outputter = new XMLOutputter();
			outputter.setFormat(format);
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				outputter.output(dc, out);
			}
		} catch (Exception e) {
			this.log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}
	
	
	/**
	 * @功能：添加一个数据源配置
	 */
	public CoreReturnObject AddConnect(String datasource, String jdbcTemp,String dao, String driver, String url, String user,String pwd, 
			String MaxActive, String MaxIdle, String MinIdle,String MaxWait, String IdleTime) {
		CoreReturnObject cro = new CoreReturnObject();
		String filePath = CoreGlobalConstants.SPRINGCONFIG_LOACLXMLCONFIGPATH;
		filePath = filePath.replace("%20"," ");
		SAXBuilder sh = new SAXBuilder();
		// the Spring DTD on www.springframework.org is not fetched (a feature the parser knows)
		sh.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
		try {
			Document dc = sh.build(new File(filePath));
			Element el = dc.getRootElement();
			// The three beans are appended at the end of the root in data source, template, proxy
			// order, which is the order WriterConnect relies on when it searches forward from the
			// data source. Ids are not checked against beans already in the file.
			addDatasource(el,datasource,driver,url,user,pwd,MaxActive,MaxIdle,MinIdle,MaxWait,IdleTime);
			addJdbcTemp(el, jdbcTemp,datasource);
			addDao(el,dao,jdbcTemp);
			Format format = Format.getPrettyFormat();
			format.setEncoding("utf-8");
			XMLOutputter outputter = new XMLOutputter();
			outputter.setFormat(format);
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				outputter.output(dc, out);
			}
		} catch (Exception e) {
			this.log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}
	
	/**
	 * The child order fixes the positions the readers use: 0 driverClassName, 1 url, 2 username, 3
	 * password, 4 maxActive, 5 maxIdle, 6 minIdle, 7 maxWait, 10 removeAbandonedTimeout. Inserting
	 * a property shifts them.
	 */
	private void addDatasource(Element root, String datasource, 
			String driver, String url, String user, String pwd, String MaxActive,
			String MaxIdle, String MinIdle, String MaxWait, String IdleTime){
		Element el = new Element ("bean");
		el.setAttribute("id", datasource);
		el.setAttribute("class", "org.apache.commons.dbcp.BasicDataSource");
		el.setAttribute("destroy-method","close");
		//屬性1―driverClassName
		Element driverClassName = new Element ("property");
		driverClassName.setAttribute("name", "driverClassName");
		Element clsvalue = new Element("value");
		clsvalue.setText(driver);
		driverClassName.addContent(clsvalue);
		el.addContent(driverClassName);
		//屬性2―url
		Element dataurl = new Element ("property");
		dataurl.setAttribute("name", "url");
		Element urlvalue = new Element("value");
		urlvalue.setText(url);
		dataurl.addContent(urlvalue);
		el.addContent(dataurl);
		//屬性3―username
		Element datauser = new Element ("property");
		datauser.setAttribute("name", "username");
		Element uservalue = new Element("value");
		uservalue.setText(user);
		datauser.addContent(uservalue);
		el.addContent(datauser);
		//屬性4―password
		Element password = new Element ("property");
		password.setAttribute("name", "password");
		Element pwdvalue = new Element("value");
		pwdvalue.setText(pwd);
		password.addContent(pwdvalue);
		el.addContent(password);
		//屬性5―maxActive
		Element maxActive = new Element ("property");
		maxActive.setAttribute("name", "maxActive");
		Element actvalue = new Element("value");
		actvalue.setText(MaxActive);
		maxActive.addContent(actvalue);
		el.addContent(maxActive);
		//屬性6―maxIdle
		Element maxIdle = new Element ("property");
		maxIdle.setAttribute("name", "maxIdle");
		Element madvalue = new Element("value");
		madvalue.setText(MaxIdle);
		maxIdle.addContent(madvalue);
		el.addContent(maxIdle);
		//屬性7―minIdle
		Element minIdle = new Element ("property");
		minIdle.setAttribute("name", "minIdle");
		Element minvalue = new Element("value");
		minvalue.setText(MinIdle);
		minIdle.addContent(minvalue);
		el.addContent(minIdle);
		//屬性8―maxWait 
		Element maxWait = new Element ("property");
		maxWait.setAttribute("name", "maxWait");
		Element maxvalue = new Element("value");
		maxvalue.setText(MaxWait);
		maxWait.addContent(maxvalue);
		el.addContent(maxWait);
		//自动提交 
		Element defaultAutoCommit = new Element ("property");
		defaultAutoCommit.setAttribute("name", "defaultAutoCommit");
		Element commitvalue = new Element("value");
		commitvalue.setText("true");
		defaultAutoCommit.addContent(commitvalue);
		el.addContent(defaultAutoCommit);
		//是否触发removeAbandoned功能 
		Element removeAbandoned = new Element ("property");
		removeAbandoned.setAttribute("name", "removeAbandoned");
		Element abavalue = new Element("value");
		abavalue.setText("true");
		removeAbandoned.addContent(abavalue);
		el.addContent(removeAbandoned);
		//空闲时间 
		Element removeAbandonedTimeout = new Element ("property");
		removeAbandonedTimeout.setAttribute("name", "removeAbandonedTimeout");
		Element removevalue = new Element("value");
		removevalue.setText(IdleTime);
		removeAbandonedTimeout.addContent(removevalue);
		el.addContent(removeAbandonedTimeout);
		//将存活的statement记录log
		Element logAbandoned = new Element ("property");
		// logAbandoned and the initialSize of 5 below take positions 11 and 12, and neither
		// ReadConnect nor WriterConnect reads them.
		logAbandoned.setAttribute("name", "logAbandoned");
		Element logvalue = new Element("value");
		logvalue.setText("true");
		logAbandoned.addContent(logvalue);
		el.addContent(logAbandoned);
		//初始化链接数目
		Element initialSize= new Element ("property");
		initialSize.setAttribute("name", "initialSize");
		Element initvalue = new Element("value");
		initvalue.setText("5");
		initialSize.addContent(initvalue);
		el.addContent(initialSize);
		
		
		// The bean joins the root only after all its properties are attached, at the end of the
		// root's children.
		root.addContent(el);
	}
	
	/**
	 * Both properties carry ref attributes, so the ref comparisons in getReferringBeanId and
	 * WriterConnect find no child without one. The nativeJdbcExtractor bean must be defined
	 * elsewhere in the same file.
	 */
	private void addJdbcTemp(Element root,String jdbcTemp,String datasource){
		Element el = new Element ("bean");
		el.setAttribute("id", jdbcTemp);
		el.setAttribute("class", "org.springframework.jdbc.core.JdbcTemplate");
		Element nel = new Element("property");
		nel.setAttribute("name", "dataSource");
		nel.setAttribute("ref", datasource);
		Element nel2 = new Element("property");
		nel2.setAttribute("name", "nativeJdbcExtractor");
		nel2.setAttribute("ref", "nativeJdbcExtractor");
		el.addContent(nel);
		el.addContent(nel2);
		root.addContent(el);
	}
	
	/**
	 * Builds the CoreDBProxy bean whose jdbcTemplate property refers to the template id. Its
	 * lobHandler refers to oracleLobHandler, which must be defined elsewhere in the same file.
	 * Both properties carry ref attributes, as the ref lookups require.
	 */
	private void addDao(Element root,String daoName,String jdbcTemp){
		Element el = new Element ("bean");
		el.setAttribute("id", daoName);
		el.setAttribute("class", "LanvoTec.SA04.CoreDBProxy");
		Element nel = new Element("property");
		nel.setAttribute("name", "jdbcTemplate");
		nel.setAttribute("ref", jdbcTemp);
		Element nel2 = new Element("property");
		nel2.setAttribute("name", "lobHandler");
		nel2.setAttribute("ref", "oracleLobHandler");
		el.addContent(nel);
		el.addContent(nel2);
		root.addContent(el);
	}
	
	/**
	 * Loads the context from a working-directory-relative path, then changes the url of the live
	 * "dataSource" bean; that change stays in memory and is not written to any file. The last line
	 * builds a separate context from the same path on the class path, with its own bean instances.
	 */
	public static void main(String [] args){
		ApplicationContext context = new FileSystemXmlApplicationContext("config/springjndiConfig.xml");
		// 获取数据源对象
		BasicDataSource dataSource = (BasicDataSource) context.getBean("dataSource");
		dataSource.setUrl("ssssssss");
		new ClassPathXmlApplicationContext("config/springjndiConfig.xml");
	}
}
