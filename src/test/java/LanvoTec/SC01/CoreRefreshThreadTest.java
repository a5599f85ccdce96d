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
		ClientWindow.online("A8-stale", "127.0.0.9");
		ClientWindow.online("A8-fresh", "127.0.0.9");
		StoreFactory.getStore().resetSaveTime("A8-stale", new Date(System.currentTimeMillis() - 302000));
		StoreFactory.getStore().resetSaveTime("A8-fresh", new Date(System.currentTimeMillis() - 290000));
		for (int i = 0; i < 25 && online("A8-stale"); i++)
			Thread.sleep(200);
		assertFalse(online("A8-stale"));
		assertTrue(online("A8-fresh"));
		StoreFactory.getStore().logoff("A8-fresh");
		window.close();
	}
}
