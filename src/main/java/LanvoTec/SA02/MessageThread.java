/*
 * Loads user data once with InitUser, then calls queryData every 20 seconds until the thread is
 * interrupted during the sleep. Errors are logged and do not stop the thread.
 */
package LanvoTec.SA02;

import LanvoTec.SD04.CoreMessageAndUserInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MessageThread extends Thread
{
	protected final Log log = LogFactory.getLog(getClass());
	CoreMessageAndUserInfo message = new CoreMessageAndUserInfo();
	public void run()
	{
		try
		{
			// A failed InitUser is only logged, so polling starts anyway.
			message.InitUser();
		} catch (Exception ex)
		{
			log.error(ex.getMessage());
		}
		while(true)
		{
			try
			{
				message.queryData();
				Thread.sleep(20000);
			} catch (InterruptedException ie)
			{
				break;
			} catch (Exception ex)
			{
				log.error(ex.getMessage());
			}
		}
	}
}
