package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;

public class TestUpLoadTest {

	private static final String UP = "LanvoTec.demo.TestUpLoad";

	@Test
	public void uploadListAndFileListUnderTheApplicationRoot() throws Exception {
		CoreTestServer.start();
		// the application root is the folder of getResource("/") (target/classes in the tests); folders go as in the list: "/upload12"
		File dir = new File("target/classes/upload12");
		FileUtils.deleteDirectory(dir);
		dir.mkdirs();
		UpLoadBean bean = new UpLoadBean();
		bean.upLoadDir = "/upload12";
		bean.fileName = "a12.txt";
		bean.setFileContent("content12".getBytes());
		assertEquals(0, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertEquals("content12", FileUtils.readFileToString(new File(dir, "a12.txt"), "UTF-8"));

		// a server page, or a file in the folders the list leaves out, is not written
		bean.fileName = "page12.jsp";
		assertEquals(-1, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertFalse(new File(dir, "page12.jsp").exists());
		File webInf = new File("target/classes/WEB-INF");
		FileUtils.deleteDirectory(webInf);
		webInf.mkdirs();
		bean.upLoadDir = "/WEB-INF";
		bean.fileName = "web12.xml";
		CoreTestServer.call(UP, "ReceiveFile", bean);
		assertFalse(new File(webInf, "web12.xml").exists());
		FileUtils.deleteDirectory(webInf);

		// a folder that does not exist: the upload and the file list fail, and say so
		bean.upLoadDir = "/none12";
		assertEquals(-1, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call(UP, "WriteFileXmlInfo", "/none12", "<files/>").getV_errCode().intValue());

		UpLoadBean list = (UpLoadBean) CoreTestServer.call(UP, "ReadFilesInfo").getResult();
		boolean found = false;
		for (Object o : list.upLoadDirectory)
			found |= "/upload12/a12.txt".equals(((Map) o).get("path"));
		assertTrue(found);

		assertEquals(0, CoreTestServer.call(UP, "WriteFileXmlInfo", "/upload12", "<files>a12.txt</files>").getV_errCode().intValue());
		assertEquals("<files>a12.txt</files>", CoreTestServer.call(UP, "ReadFileXmlInfo", "/upload12").getResult());
	}
}
