package LanvoTec.SA01;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA02.ClientWindow;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.StoreFactory;

public class CorePushBackDataTest {

	@Test
	public void pushReachesEveryRegisteredWindowAndDropsDeadOnes() throws Exception {
		String form = "Push.Form";
		// 127.0.0.2 has no window: it does not answer
		for (String ip : new String[] { "127.0.0.1", "127.0.0.2", "127.0.0.3" })
			assertEquals(0, CoreTestServer.call("QuadaRio.PushBackRegister", "Register", form, "T", ip).getV_errCode().intValue());
		ClientWindow first = new ClientWindow("127.0.0.1");
		ClientWindow third = new ClientWindow("127.0.0.3");
		try {
			CoreReturnObject cro = new CoreReturnObject();
			cro.setResult("pushed data");
			new CoreIComponent().CorePushBackData(form, cro);
			assertEquals(Arrays.asList("127.0.0.1", "127.0.0.3"), StoreFactory.getStore().GetReturnIp(form));
			assertEquals("pushed data", first.of(form).get(0).getResult());
			assertEquals("pushed data", third.of(form).get(0).getResult());

			// a cancelled window gets no more
			CoreTestServer.call("QuadaRio.PushBackRegister", "Canceled", form, "T", "127.0.0.3");
			new CoreIComponent().CorePushBackData(form, cro);
			// Counts are per window: the first window has both pushes, and the third has only the
			// push sent before it was cancelled.
			assertEquals(2, first.of(form).size());
			assertEquals(1, third.of(form).size());
		} finally {
			first.close();
			third.close();
		}
	}
}
