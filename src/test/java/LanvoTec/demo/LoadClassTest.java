/*
 * Checks LoadClass.LoaddClass, which calls reload hooks on the thread's context class loader.
 * Under the default loader the hooks are absent and the call returns -1 with a message naming
 * setReload. The second test installs ReloadLoader and checks that a failed load leaves its reload
 * flag false.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

public class LoadClassTest {

	@Test
	public void aLoaderWithoutReloadHooksComesBackAsError() throws Exception {
		// The default context class loader has no setReload method, so the call fails before
		// loading.
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.demo.LoadClass", "LoaddClass", "LanvoTec.demo.Hello");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg(), cro.getV_errMsg().startsWith("加载类失败") && cro.getV_errMsg().contains("setReload"));
	}

	/** A context class loader with the reload hooks LoadClass calls. */
	public static class ReloadLoader extends ClassLoader {
		/**
		 * Records the last value passed to setReload, read after the call.
		 */
		boolean reload;

		public ReloadLoader(ClassLoader parent) {
			super(parent);
		}

		public void setReload(boolean reload) {
			this.reload = reload;
		}

		public void reCreateDynamicClassLoader() {
		}

		/**
		 * Made public; ClassLoader's own findClass throws ClassNotFoundException, so a class the
		 * parent cannot load fails here.
		 */
		public Class findClass(String name) throws ClassNotFoundException {
			return super.findClass(name);
		}
	}

	@Test
	public void aClassNotFoundLeavesTheLoaderOutOfReloadMode() throws Exception {
		// The server is started under the original loader before the swap.
		CoreTestServer.start();
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		ReloadLoader loader = new ReloadLoader(old);
		Thread.currentThread().setContextClassLoader(loader);
		try {
			assertEquals(-1, CoreTestServer.call("LanvoTec.demo.LoadClass", "LoaddClass", "LanvoTec.demo.NoSuchClass").getV_errCode().intValue());
		} finally {
			// Restored in finally so later tests run under the original loader.
			Thread.currentThread().setContextClassLoader(old);
		}
		assertFalse(loader.reload);
	}
}
