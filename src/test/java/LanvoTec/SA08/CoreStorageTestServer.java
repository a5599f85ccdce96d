package LanvoTec.SA08;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.springframework.remoting.caucho.HessianServiceExporter;

import com.caucho.hessian.client.HessianConnection;
import com.caucho.hessian.client.HessianConnectionFactory;
import com.caucho.hessian.client.HessianProxyFactory;

import LanvoTec.CoreTestServer;

/**
 * What the storage tests need besides the Spring context: an FTP server (Apache FtpServer) on the host,
 * port, user and password of imagePath.properties, and Hessian clients of the exported storage services
 * whose requests go to the exporter bean in-process, as the servlet hands them on.
 * Run as a program it starts the FTP server for a running server: main(homeFolder).
 */
public final class CoreStorageTestServer {
	private static FtpServer ftp;

	private CoreStorageTestServer() {
	}

	public static synchronized void startFtp() throws Exception {
		if (ftp == null)
			ftp = startFtp(new File("/"));
	}

	static FtpServer startFtp(File home) throws Exception {
		Properties pro = new Properties();
		pro.load(CoreStorageTestServer.class.getResourceAsStream("/imagePath.properties"));
		home.mkdirs();
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress(pro.getProperty("IP"));
		lf.setPort(Integer.parseInt(pro.getProperty("Port")));
		sf.addListener("default", lf.createListener());
		BaseUser u = new BaseUser();
		u.setName(pro.getProperty("UserName"));
		u.setPassword(pro.getProperty("PWD"));
		u.setHomeDirectory(home.getAbsolutePath());
		u.setAuthorities(Arrays.<Authority> asList(new WritePermission()));
		sf.getUserManager().save(u);
		FtpServer server = sf.createServer();
		server.start();
		return server;
	}

	/** A Hessian client of interface api whose calls reach the exporter bean named exporter. */
	public static <T> T service(Class<T> api, String exporter) throws Exception {
		final HessianServiceExporter target = CoreTestServer.start().getBean(exporter, HessianServiceExporter.class);
		HessianProxyFactory factory = new HessianProxyFactory();
		factory.setConnectionFactory(new HessianConnectionFactory() {
			public void setHessianProxyFactory(HessianProxyFactory f) {
			}

			public HessianConnection open(URL url) {
				return new HessianConnection() {
					ByteArrayOutputStream request = new ByteArrayOutputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();

					public void addHeader(String key, String value) {
					}

					public OutputStream getOutputStream() {
						return request;
					}

					public void sendRequest() throws IOException {
						try {
							target.invoke(new ByteArrayInputStream(request.toByteArray()), reply);
						} catch (Throwable t) {
							throw new IOException(t);
						}
					}

					public int getStatusCode() {
						return 200;
					}

					public String getStatusMessage() {
						return "OK";
					}

					public String getContentEncoding() {
						return null;
					}

					public InputStream getInputStream() {
						return new ByteArrayInputStream(reply.toByteArray());
					}

					public void close() {
					}

					public void destroy() {
					}
				};
			}
		});
		return api.cast(factory.create(api, "http://localhost/" + exporter));
	}

	public static void main(String[] args) throws Exception {
		startFtp(new File(args.length > 0 ? args[0] : "/").getAbsoluteFile());
		System.out.println("FTP server started");
	}
}
