package LanvoTec.SA02;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import LanvoTec.SD04.CoreMessageAndUserInfo;

public class MessageThreadTest {

	@Test
	public void pollingGoesOnAfterAFailedInitUser() throws Exception {
		final CountDownLatch polled = new CountDownLatch(1);
		MessageThread thread = new MessageThread();
		thread.message = new CoreMessageAndUserInfo() {
			public void InitUser() {
				throw new IllegalStateException("CORE_APP_USER not found");
			}

			public void queryData() {
				polled.countDown();
			}
		};
		thread.setDaemon(true);
		thread.start();
		assertTrue(polled.await(5, TimeUnit.SECONDS));
	}
}
