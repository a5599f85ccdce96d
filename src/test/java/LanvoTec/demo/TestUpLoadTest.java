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
		// the application root is the folder of getResource("/") (target/classes in the tests); folders go as in the list: "/upload"
		File dir = new File("target/classes/upload");
		FileUtils.deleteDirectory(dir);
		dir.mkdirs();
		UpLoadBean bean = new UpLoadBean();
		bean.upLoadDir = "/upload";
		bean.fileName = "a.txt";
		bean.setFileContent("content".getBytes());
		assertEquals(0, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertEquals("content", FileUtils.readFileToString(new File(dir, "a.txt"), "UTF-8"));

		// a server page, or a file in the folders the list leaves out, is not written
		bean.fileName = "page.jsp";
		assertEquals(-1, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertFalse(new File(dir, "page.jsp").exists());
		File webInf = new File("target/classes/WEB-INF");
		FileUtils.deleteDirectory(webInf);
		webInf.mkdirs();
		bean.upLoadDir = "/WEB-INF";
		bean.fileName = "upload.xml";
		CoreTestServer.call(UP, "ReceiveFile", bean);
		assertFalse(new File(webInf, "upload.xml").exists());
		FileUtils.deleteDirectory(webInf);

		// a folder that does not exist: the upload and the file list fail, and say so
		bean.upLoadDir = "/none";
		assertEquals(-1, CoreTestServer.call(UP, "ReceiveFile", bean).getV_errCode().intValue());
		assertEquals(-1, CoreTestServer.call(UP, "WriteFileXmlInfo", "/none", "<files/>").getV_errCode().intValue());

		UpLoadBean list = (UpLoadBean) CoreTestServer.call(UP, "ReadFilesInfo").getResult();
		boolean found = false;
		for (Object o : list.upLoadDirectory)
			found |= "/upload/a.txt".equals(((Map) o).get("path"));
		assertTrue(found);

		assertEquals(0, CoreTestServer.call(UP, "WriteFileXmlInfo", "/upload", "<files>a.txt</files>").getV_errCode().intValue());
		assertEquals("<files>a.txt</files>", CoreTestServer.call(UP, "ReadFileXmlInfo", "/upload").getResult());
	}
}
