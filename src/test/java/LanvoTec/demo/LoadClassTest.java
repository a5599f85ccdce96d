package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class LoadClassTest {

	@Test
	public void aLoaderWithoutReloadHooksComesBackAsError() throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.LoadClass", "LoaddClass", "LanvoTec.demo.Hello");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg(), cro.getV_errMsg().startsWith("加载类失败") && cro.getV_errMsg().contains("setReload"));
	}
}
