/*
 * Starts one daemon thread named CheckTime that keeps pruning stale logins; startService can run
 * only once because a Thread cannot be restarted.
 */
package LanvoTec.SC01;

import org.apache.log4j.Logger;

public class CoreRefreshThread {
  public static Logger logger = Logger.getLogger(CoreRefreshThread.class);
  public CoreRefreshThread() {
  }
  checkTimeThread commandThread = new checkTimeThread();
  public void startService() {
	commandThread.setName("CheckTime");
	commandThread.setDaemon(true);
	commandThread.start();
  }
}
