/*
 * Starts and stops three background threads as a group: an Ice server thread, a 20-second message
 * poller and a 3-second result poller.
 */
package LanvoTec.SA02;

public class CoreIceThread
{
	IceServerThread commandThread = new IceServerThread();
	MessageThread messageThread = new MessageThread();
	MessageResultThread messageresultThread = new MessageResultThread();
	
	public void startService()
	{
		commandThread.setName("IceService");
		// Daemon threads do not keep the JVM running once the other threads end.
		commandThread.setDaemon(true);
		commandThread.start();
		
		messageThread.setName("messageService");
		messageThread.setDaemon(true);
		messageThread.start();
		
		messageresultThread.setName("messageResultService");
		messageresultThread.setDaemon(true);
		messageresultThread.start();
	}
	public void stopService()
	{
		commandThread.interrupt();
		messageThread.interrupt();
		messageresultThread.interrupt();
	}
	
}
