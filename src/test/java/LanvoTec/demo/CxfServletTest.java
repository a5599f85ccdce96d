/*
 * Sets the hello.url system property, starts CxfServlet with init(null), then checks the published
 * service over HTTP. It fetches the WSDL and looks for sayHello, then posts a SOAP sayHello
 * envelope and expects the greeting "hello:world" back.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class CxfServletTest {

	@Test
	public void publishesHelloAtTheSetting() throws Exception {
		// Set before init, where the servlet publishes the service at this address.
		System.setProperty("hello.url", "http://localhost:18812/HelloService/hello");
		new CxfServlet().init(null);

		String wsdl = IOUtils.toString(new URL("http://localhost:18812/HelloService/hello?wsdl"), "UTF-8");
		assertTrue(wsdl, wsdl.contains("sayHello"));

		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18812/HelloService/hello").openConnection();
		// Enabling output makes HttpURLConnection send the envelope as a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream out = c.getOutputStream();
		out.write(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
				+ "<h:sayHello xmlns:h=\"http://192.168.1.223:8099/HelloService/hello\"><arg0>world</arg0></h:sayHello>"
				+ "</S:Body></S:Envelope>").getBytes("UTF-8"));
		out.close();
		String answer = IOUtils.toString(c.getInputStream(), "UTF-8");
		assertTrue(answer, answer.contains("hello:world"));
	}
}
