/*
 * Subclasses MyBatis-Spring's SqlSessionDaoSupport unchanged, adding no members.
 */
package LanvoTec.SE01;

import org.mybatis.spring.support.SqlSessionDaoSupport;

public class DaoSupport extends SqlSessionDaoSupport {
	
}
