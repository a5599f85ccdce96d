package LanvoTec.Util;

/**
 * Hibernate 映射信息（由数据库议题补全）
 */
public class HibernateConfigurationHelper {
	public static String getPkColumnName(Class clazz) {
		throw new UnsupportedOperationException("getPkColumnName");
	}
}
