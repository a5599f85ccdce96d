/*
 * Loops forever, calling removeErrorUser and then sleeping two seconds. Any exception, including
 * an interrupted sleep, is logged and the loop continues.
 */
package LanvoTec.SC01;

import org.apache.log4j.Logger;

class checkTimeThread extends Thread {
  public static Logger logger = Logger.getLogger(checkTimeThread.class);

  public checkTimeThread() {
  }
  public void run() {
    for(;;) {
      try {
        synchronized (this) {
          StoreFactory.getStore().removeErrorUser();
        }
        Thread.sleep(2000);
      } catch (Exception ex) {
        logger.error(ex);
      }
    }
  }

}
