/*
 * Publishes CoreWebServiceServiceImpl with JAX-WS on a free local port. The service is then called
 * through the cxfClient proxy from client-beans.xml, which takes its address from the
 * webservice.url system property. runCXF answers a string that starts with an error code. On
 * success that is "0 ", a newline and the rows as XML; on error it is "-1 " and a message naming
 * the failing table.
 */
package LanvoTec.SA03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.xml.ws.Endpoint;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import LanvoTec.CoreTestServer;

public class CoreWebServiceServiceImplTest {

	@Test
	public void clientBeansProxyGetsTheRowsOfAQuery() throws Exception {
		CoreTestServer.start();
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed so the endpoint can bind it.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		String url = "http://localhost:" + port + "/services/CoreWebService";
		Endpoint endpoint = Endpoint.publish(url, new CoreWebServiceServiceImpl());
		// Must be set before the client context loads, because the proxy's address is taken from
		// this property.
		System.setProperty("webservice.url", url);
		ClassPathXmlApplicationContext client = new ClassPathXmlApplicationContext("client-beans.xml");
		try {
			CoreIWebServiceService ws = (CoreIWebServiceService) client.getBean("cxfClient");
			assertEquals("hello cxf world", ws.say("world"));

			String rows = ws.runCXF("client.DBTest", "doquery", new String[] { "SELECT * FROM BT_HOOK ORDER BY HOOKID" });
			assertTrue(rows, rows.startsWith("0 \n"));
			assertTrue(rows, rows.contains("<ROWDATA HOOKID=\"0\" HOOKNAME=\"1\">"));
			// Whitespace is stripped so the check does not depend on how the XML is indented.
			assertTrue(rows, rows.replaceAll("\\s", "").contains("<ROW><col>H1</col><col>hookone</col></ROW>"));

			String error = ws.runCXF("client.DBTest", "doquery", new String[] { "SELECT * FROM NO_SUCH_TABLE" });
			assertTrue(error, error.startsWith("-1 ") && error.contains("NO_SUCH_TABLE"));
		} finally {
			// Cleanup runs in finally, so a failed assertion still stops the endpoint and clears
			// the property for later tests.
			client.close();
			endpoint.stop();
			System.clearProperty("webservice.url");
		}
	}
}
