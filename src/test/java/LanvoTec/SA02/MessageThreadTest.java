/*
 * Runs the polling threads MessageThread and MessageResultThread against anonymous
 * CoreMessageAndUserInfo subclasses, which replace database work with a latch or no-ops. Each stub
 * is assigned to the thread's message field before start. One test shows that a throwing InitUser
 * does not keep MessageThread from reaching queryData. The other shows that each thread ends
 * within five seconds of being interrupted.
 */
package LanvoTec.SA02;

import static org.junit.Assert.assertFalse;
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
		// A daemon thread cannot keep the JVM alive if the poller never stops.
		thread.setDaemon(true);
		thread.start();
		// Waits at most five seconds; false means queryData was never reached.
		assertTrue(polled.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void interruptedPollersStop() throws Exception {
		CoreMessageAndUserInfo quiet = new CoreMessageAndUserInfo() {
			public void InitUser() {
			}

			public void queryData() {
			}

			public void queryMessageInfo() {
			}
		};
		MessageThread messages = new MessageThread();
		MessageResultThread results = new MessageResultThread();
		messages.message = quiet;
		results.message = quiet;
		for (Thread t : new Thread[] { messages, results }) {
			t.setDaemon(true);
			t.start();
			// Gives the thread time to enter its loop, so the interrupt lands while it is polling
			// rather than before run starts.
			Thread.sleep(200);
			t.interrupt();
			t.join(5000);
			assertFalse(t.isAlive());
		}
	}
}
