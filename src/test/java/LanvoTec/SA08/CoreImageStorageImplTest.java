/*
 * Round-trips a small byte image through the image storage service. The test makes the configured
 * folder and gets an in-process Hessian client of the exported service. It stores one image with
 * an insert that records where the image went, then registers lookup SQL and reads the image back
 * through that record.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import LanvoTec.SA06.CoreReturnObject;

public class CoreImageStorageImplTest {

	@Test
	public void storesAnImageRecordsItsPathAndTakesItBack() throws Exception {
		Properties pro = new Properties();
		pro.load(getClass().getResourceAsStream("/imagePath.properties"));
		new File(pro.getProperty("path")).mkdirs();
		CoreImageStorage service = CoreStorageTestServer.service(CoreImageStorage.class, "imageStorageService");
		byte[] png = new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0 };
		ArrayList<CoreImageBean> images = new ArrayList<CoreImageBean>();
		images.add(new CoreImageBean(null, "image.png", png));

		// The insert has a single ?, which takes what the service records for the stored image.
		// The row's FILEID 'IMAGE' is what both later lookups select by. A zero error code means
		// the store succeeded; otherwise the message is the failure text.
		CoreReturnObject cro = service.storageImage("QuadaRio.Authentication", "CommonInsertBlob",
				new Object[] { "insert into CORE_FILE_PATH (FILEID, PATH1) values ('IMAGE', ?)", images });
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());

		// putSql registers the lookup under a name that imageTake resolves, with 'IMAGE' bound to
		// its single ?.
		CoreXmlSqlParsersFactory.putSql("image_path", "select PATH1 from CORE_FILE_PATH where FILEID = ?");
		List<byte[]> back = service.imageTake("image_path", "IMAGE");
		assertEquals(1, back.size());
		assertArrayEquals(png, back.get(0));
		// an empty path column gives an empty image, as in CoreFileStorageImpl
		CoreXmlSqlParsersFactory.putSql("image_paths", "select PATH1, PATH2 from CORE_FILE_PATH where FILEID = ?");
		// Two path columns give one entry per column, so PATH2, never set by the insert, is the
		// second, zero-length element.
		back = service.imageTake("image_paths", "IMAGE");
		assertEquals(2, back.size());
		assertEquals(0, back.get(1).length);
	}
}
