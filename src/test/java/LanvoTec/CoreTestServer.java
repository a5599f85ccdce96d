package LanvoTec;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

/**
 * Starts what the server starts, the way the web application joins it: the Spring context from the
 * same applicationContext.xml on an in-memory HSQLDB with the same schema, in the WEB-INF layout
 * (target/classes beside copies of WEB-INF/cfgfiles, logs and query under target/). Calls go
 * through the dispatcher bean.
 */
public final class CoreTestServer {
	private static ApplicationContext context;

	private CoreTestServer() {
	}

	public static synchronized ApplicationContext start() throws Exception {
		if (context != null)
			return context;
		final File classes = new File("target/classes").getAbsoluteFile();
		for (String dir : new String[] { "cfgfiles", "logs", "query" }) {
			File copy = new File(classes.getParentFile(), dir);
			FileUtils.deleteDirectory(copy);
			FileUtils.copyDirectory(new File("src/main/webapp/WEB-INF", dir), copy);
		}
		// the settings of database.properties, on an in-memory database
		Properties db = new Properties();
		db.load(CoreTestServer.class.getResourceAsStream("/database.properties"));
		System.setProperty("jdbc.url", db.getProperty("jdbc.url").replaceFirst("^[^;]*", "jdbc:hsqldb:mem:security"));
		System.setProperty("catalina.home", classes.getParent());
		final URL root = classes.toURI().toURL();
		// like a servlet container, "/" and "" name the WEB-INF/classes folder
		Thread.currentThread().setContextClassLoader(new ClassLoader(CoreTestServer.class.getClassLoader()) {
			public URL getResource(String name) {
				return name.equals("/") || name.equals("") ? root : super.getResource(name);
			}
		});
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		return context;
	}

	/** A call of the dispatcher, as CoreHessianService makes it. */
	public static CoreReturnObject call(String className, String method, Object... args) throws Exception {
		start();
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_serviceName(className);
		cpo.setV_method(method);
		cpo.setV_reqParameters(args);
		return new CoreCommunicationService().runActivtity(cpo);
	}

	/** A call that must succeed (error code 0); its result. */
	public static Object callOk(String className, String method, Object... args) throws Exception {
		CoreReturnObject cro = call(className, method, args);
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		return cro.getResult();
	}
}
