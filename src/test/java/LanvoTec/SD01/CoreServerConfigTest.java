/*
 * Checks CoreServerConfig's handling of data-source entries. ReadConnect lists one map per source,
 * AddConnect appends a source with its template and DAO names, WriterConnect changes one, and
 * DeleteNode removes it. The run starts with a single source whose template is jdbcTemplate and
 * whose DAO is KgDao. Both helpers assert error code 0 and use the returned message as failure
 * text.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.FileSystemResource;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

/** The data-source settings in springjndiConfig.xml at the classpath root. */
public class CoreServerConfigTest {

	@BeforeClass
	public static void freshSettings() throws Exception {
		// the tests rewrite the copy in target/classes; start each run from the shipped file
		FileUtils.copyFile(new File("src/main/resources/springjndiConfig.xml"), new File("target/classes/springjndiConfig.xml"));
	}

	private static List<Map> read() throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SD01.CoreServerConfig", "ReadConnect");
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		return (List<Map>) cro.getResult();
	}

	private static void call(String method, Object... args) throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SD01.CoreServerConfig", method, args);
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
	}

	@Test
	public void dataSourcesAddedReadChangedDeleted() throws Exception {
		List<Map> sources = read();
		assertEquals(1, sources.size());
		assertEquals("jdbcTemplate", sources.get(0).get("JdbcTemp"));
		assertEquals("KgDao", sources.get(0).get("Dao"));

		// Arguments are source name, template, DAO, driver, URL, user, password, then five pool
		// numbers. The first pool number reads back as MaxActive and the last, 60, as IdleTime.
		call("AddConnect", "testds", "testjdbc", "testdao", "org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:testds", "SA", "", "10", "5", "1", "1000", "60");
		sources = read();
		assertEquals(2, sources.size());
		// New sources are appended, so the added one sits at index 1 after the shipped source.
		Map added = sources.get(1);
		assertEquals("testds", added.get("dataSource"));
		assertEquals("testdao", added.get("Dao"));
		assertEquals("60", added.get("IdleTime"));
		// the added pool is one Spring can make from the file
		DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
		XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(beans);
		// Loads the rewritten file with XML validation off, only to show that Spring can build the
		// new source as a BasicDataSource.
		reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
		reader.loadBeanDefinitions(new FileSystemResource("target/classes/springjndiConfig.xml"));
		assertEquals("SA", beans.getBean("testds", BasicDataSource.class).getUsername());

		call("WriterConnect", "testds", "testjdbc2", "testdao2", "org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:testds2", "SA", "pw", "20", "5", "1", "1000", "90");
		Map changed = read().get(1);
		assertEquals("jdbc:hsqldb:mem:testds2", changed.get("Url"));
		assertEquals("testjdbc2", changed.get("JdbcTemp"));
		assertEquals("testdao2", changed.get("Dao"));
		assertEquals("20", changed.get("MaxActive"));

		// DeleteNode is given the source, template and DAO names as WriterConnect left them,
		// leaving only the shipped source.
		call("DeleteNode", "testds", "testjdbc2", "testdao2");
		sources = read();
		assertEquals(1, sources.size());
		assertEquals("KgDao", sources.get(0).get("Dao"));
	}
}
