package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 本类提供了对xml文件解析后sql语句进行管理的功能
 * 
 * */
public class CoreXmlSqlParsersFactory 
{
	/**
	 * Shared by all callers for the life of the class; a later put with the same sqlID replaces
	 * the earlier SQL.
	 */
	private static HashMap fMap = new HashMap();
	
	/** SQL执行日志 */
	protected static final Log log = LogFactory.getLog(CoreReturnObject.class);
	
	/**读取出来的sql语句以某个名称存入map中
	 * 
	 * @param key (某个sql语句的sqlID)
	 * @param value (sql语句)
	 * */
	public static void putSql(Object key, Object value)
	{
		fMap.put(key, value);
	}
	
	/**通过sqlID在map中获取sql语句 
	 * 
	 * @param sqlID (sql语句sqlID)
	 * @return sql 返回以sqlID为key取出的sql语句, null为获取失败
	 * */
	public static String getSql(String sqlID)
	{
		String sql = null;
		
		try 
		{
			// An unknown sqlID gives null from get, so toString throws; the catch logs it and null
			// is returned.
			sql = fMap.get(sqlID).toString();
		} 
		catch (Exception e) 
		{	//捕获以sqlID为key取sql语句时的异常
			log.error("获取sql语句错误，未找sqlID为" + sqlID + "的sql语句");
		}
		
		return sql;
	}
	
	/**读取进map中的sql语句条数
	 * 
	 * @return fMap.size() 当前map中键值对个数
	 * */
	public static int getLen()
	{
		return fMap.size();
	}
	
	/**向map中一次性添加大量sql
	 * 
	 * @param map 用来存储sql的map
	 * */
	public static void putAll(HashMap map) 
	{
		// Entries in map replace existing ones with the same key.
		fMap.putAll(map);
	}
}
