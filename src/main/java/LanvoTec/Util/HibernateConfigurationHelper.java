/*
 * Looks up the primary-key column name of a mapped entity class in the Hibernate configuration
 * held by the sessionFactory bean.
 */
package LanvoTec.Util;

import LanvoTec.SA01.CoreIComponent;

import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * Hibernate 映射信息，取自spring容器中sessionFactory的配置
 */
public class HibernateConfigurationHelper {

	/**
	 * 取实体类映射的主键列名
	 */
	public static String getPkColumnName(Class clazz) {
		// The & prefix asks Spring for the LocalSessionFactoryBean itself rather than the
		// SessionFactory it produces, because only the bean exposes getConfiguration.
		LocalSessionFactoryBean sfb = (LocalSessionFactoryBean) new CoreIComponent().getBean("&sessionFactory");
		PersistentClass pc = sfb.getConfiguration().getClassMapping(clazz.getName());
		// Only the first identifier column is returned, so a composite key yields just its first
		// column.
		return ((Column) pc.getIdentifier().getColumnIterator().next()).getName();
	}
}
