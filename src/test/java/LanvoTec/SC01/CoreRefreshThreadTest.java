/*
 * Checks that the background checker logs off an online user whose save time is more than 300
 * seconds old and keeps one refreshed more recently. online scans the store's online users for an
 * id.
 */
package LanvoTec.SC01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import LanvoTec.SA02.ClientWindow;

public class CoreRefreshThreadTest {

	private static boolean online(String userid) {
		for (CoreLoginRecord r : StoreFactory.getStore().getOnlineUsers())
			if (userid.equals(r.getStrUserID()))
				return true;
		return false;
	}

	@Test
	public void checkerExpiresUsersNotRefreshedFor300Seconds() throws Exception {
		// the pollers drop an online user whose window does not answer: this one does
		ClientWindow window = new ClientWindow("127.0.0.9");
		ClientWindow.online("stale-user", "127.0.0.9");
		ClientWindow.online("fresh-user", "127.0.0.9");
		// 302 seconds back puts stale-user just past the limit, while 290 seconds keeps fresh-user
		// inside it with margin.
		StoreFactory.getStore().resetSaveTime("stale-user", new Date(System.currentTimeMillis() - 302000));
		StoreFactory.getStore().resetSaveTime("fresh-user", new Date(System.currentTimeMillis() - 290000));
		// Polls up to 25 times at 200 ms, about five seconds, for the checker to run.
		for (int i = 0; i < 25 && online("stale-user"); i++)
			Thread.sleep(200);
		assertFalse(online("stale-user"));
		assertTrue(online("fresh-user"));
		StoreFactory.getStore().logoff("fresh-user");
		window.close();
	}
}
