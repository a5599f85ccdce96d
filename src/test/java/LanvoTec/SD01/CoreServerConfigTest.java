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

/** B9: the data-source settings in springjndiConfig.xml at the classpath root. */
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

		call("AddConnect", "i5ds", "i5jdbc", "i5dao", "org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:i5", "SA", "", "10", "5", "1", "1000", "60");
		sources = read();
		assertEquals(2, sources.size());
		Map added = sources.get(1);
		assertEquals("i5ds", added.get("dataSource"));
		assertEquals("i5dao", added.get("Dao"));
		assertEquals("60", added.get("IdleTime"));
		// the added pool is one Spring can make from the file
		DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
		XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(beans);
		reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
		reader.loadBeanDefinitions(new FileSystemResource("target/classes/springjndiConfig.xml"));
		assertEquals("SA", beans.getBean("i5ds", BasicDataSource.class).getUsername());

		call("WriterConnect", "i5ds", "i5jdbc2", "i5dao2", "org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:i5b", "SA", "pw", "20", "5", "1", "1000", "90");
		Map changed = read().get(1);
		assertEquals("jdbc:hsqldb:mem:i5b", changed.get("Url"));
		assertEquals("i5jdbc2", changed.get("JdbcTemp"));
		assertEquals("i5dao2", changed.get("Dao"));
		assertEquals("20", changed.get("MaxActive"));

		call("DeleteNode", "i5ds", "i5jdbc2", "i5dao2");
		sources = read();
		assertEquals(1, sources.size());
		assertEquals("KgDao", sources.get(0).get("Dao"));
	}
}
