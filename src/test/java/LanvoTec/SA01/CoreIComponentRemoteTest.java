/*
 * Checks outbound calls to another server and bean loading from a named file. The first test runs
 * a second dispatcher in the same JVM: a HessianSkeleton over CoreCommunicationService, served by
 * the JDK HttpServer on a free port. It points CoreConstantData.url and the remote.server.url
 * property at that server, then counts requests to prove that each outbound call makes exactly one
 * HTTP round trip. Both settings are restored in finally because they are global and later tests
 * read them.
 */
package LanvoTec.SA01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

public class CoreIComponentRemoteTest {

	@Test
	public void outboundCallsReturnTheOtherServersResult() throws Exception {
		CoreTestServer.start();
		assertTrue("CoreConstantData.url from its setting", CoreConstantData.url.startsWith("http://localhost"));
		// the other server: a Hessian dispatcher on another port of this machine
		final HessianSkeleton skeleton = new HessianSkeleton(new CoreCommunicationService(), CoreICommunicationService.class);
		final AtomicInteger calls = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back below with getAddress.
		HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		other.createContext("/hessian", new HttpHandler() {
			public void handle(HttpExchange ex) {
				try {
					calls.incrementAndGet();
					// Headers go first, and length 0 makes the response chunked so Hessian can
					// stream a reply of any size.
					ex.sendResponseHeaders(200, 0);
					skeleton.invoke(ex.getRequestBody(), ex.getResponseBody());
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					// Closing in finally ends the exchange even when invoke fails, so the caller
					// is not left waiting.
					ex.close();
				}
			}
		});
		other.start();
		String url = "http://localhost:" + other.getAddress().getPort() + "/hessian";
		String setting = CoreConstantData.url;
		CoreConstantData.url = url;
		System.setProperty("remote.server.url", url);
		try {
			CoreReturnObject cro = CoreTestServer.call("client.DBTest", "remoteCallOtherServer", "client.DBTest", "doquery",
					new Object[] { "SELECT HOOKID FROM BT_HOOK ORDER BY HOOKID" });
			assertEquals(1, calls.get());
			assertEquals(0, cro.getV_errCode().intValue());
			// The ORDER BY fixes which row comes first; BT_HOOK holds two rows, with H1 first.
			assertEquals("H1", ((Map) ((List) cro.getResult()).get(0)).get("HOOKID"));

			// getRPCService(1): the HessionServiceClient of remoting-client.xml
			CoreParamObject cpo = new CoreParamObject();
			cpo.setV_serviceName("client.DBTest");
			cpo.setV_method("doquery");
			cpo.setV_reqParameters(new Object[] { "SELECT HOOKID FROM BT_HOOK ORDER BY HOOKID" });
			// HESSIAN_SERVICE selects the Hessian client, which must also reach the replaced URL,
			// raising the request count to 2.
			cro = new client.DBTest().getRPCService(CoreIComponent.HESSIAN_SERVICE).runActivtity(cpo);
			assertEquals(2, calls.get());
			assertEquals(2, ((List) cro.getResult()).size());
		} finally {
			CoreConstantData.url = setting;
			System.clearProperty("remote.server.url");
			other.stop(0);
		}
	}

	@Test
	public void beanFactoryTakesEachBeanFromTheFileNamed() throws Exception {
		CoreBeanFacotry factory = new CoreBeanFacotry();
		for (Class<?> c : new Class<?>[] { ArrayList.class, HashMap.class }) {
			// Each class gets its own temp file holding one bean whose id is the class's simple
			// name, for example ArrayList.
			File beans = File.createTempFile("beans", ".xml");
			beans.deleteOnExit();
			FileUtils.writeStringToFile(beans, "<beans xmlns=\"http://www.springframework.org/schema/beans\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans "
					+ "http://www.springframework.org/schema/beans/spring-beans-3.2.xsd\"><bean id=\"" + c.getSimpleName() + "\" class=\"" + c.getName() + "\"/></beans>");
			assertTrue(c.isInstance(factory.getBean("file:" + beans.getPath(), c.getSimpleName())));
		}
	}
}
