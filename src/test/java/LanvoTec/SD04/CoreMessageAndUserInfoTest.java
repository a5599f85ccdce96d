/*
 * Sends a message to a user marked online and watches the pushes to a ClientWindow. The message
 * must arrive, vanish from the pushed list once marked read, and show up in the history with state
 * "1". Pushes come asynchronously, so waitForMessages polls for them. The finally block logs the
 * user off and closes the window, so that no online user is left behind.
 */
package LanvoTec.SD04;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA02.ClientWindow;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.StoreFactory;

public class CoreMessageAndUserInfoTest {

	/** The messages pushed to the window so far, in the last push. */
	private static List lastMessages(ClientWindow window) {
		// Only the newest push counts. The result is null while nothing has been pushed yet.
		List<CoreReturnObject> pushes = window.of("Message");
		return pushes.isEmpty() ? null : (List) pushes.get(pushes.size() - 1).getResult();
	}

	private static List waitForMessages(ClientWindow window, int count) throws Exception {
		// Polls up to 150 times at 200 ms, about 30 seconds in all. If the count is never reached,
		// it returns whatever was pushed last, so the assertion shows the actual size, or fails on
		// null.
		for (int i = 0; i < 150; i++) {
			List last = lastMessages(window);
			if (last != null && last.size() == count)
				return last;
			Thread.sleep(200);
		}
		return lastMessages(window);
	}

	@Test
	public void messageReachesOnlineUserAndMovesToHistoryOnceRead() throws Exception {
		CoreTestServer.start();
		ClientWindow window = new ClientWindow("127.0.0.1");
		try {
			ClientWindow.online("msg-to", "127.0.0.1");
			// The AddMessage arguments are the message id, the sender, the receiver and the text,
			// and its result is 1.
			assertEquals(1, CoreTestServer.call("LanvoTec.SD04.CoreMessageAndUserInfo", "AddMessage", "msg-1", "msg-from", "msg-to", "hello").getResult());

			List messages = waitForMessages(window, 1);
			assertEquals(1, messages.size());
			Map message = (Map) messages.get(0);
			assertEquals("msg-1", message.get("ID"));
			assertEquals("hello", message.get("MESSAGE"));

			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			// updMessageState takes the same four fields plus the read time in yyyy-MM-dd HH:mm:ss
			// form. Once it has run, the next push must carry an empty list.
			assertEquals(1, CoreTestServer.call("LanvoTec.SD04.CoreMessageAndUserInfo", "updMessageState", "msg-1", "msg-from", "msg-to", "hello", now).getResult());
			assertEquals(0, waitForMessages(window, 0).size());
			// The arguments are the receiver, the sender and a time range wide enough to include
			// the current run.
			List history = (List) CoreTestServer.call("LanvoTec.SD04.CoreMessageAndUserInfo", "queryHositoryMessage", "msg-to", "msg-from",
					"2000-01-01 00:00:00", "2999-01-01 00:00:00").getResult();
			assertEquals(1, history.size());
			assertEquals("1", ((Map) history.get(0)).get("MESSAGESTATE"));
		} finally {
			StoreFactory.getStore().logoff("msg-to");
			window.close();
		}
	}
}
