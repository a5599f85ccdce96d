/*
 * Calls queryMessageInfo every 3 seconds. An interrupt during the sleep ends the thread; other
 * errors are logged and polling continues.
 */
package LanvoTec.SA02;

import LanvoTec.SD04.CoreMessageAndUserInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MessageResultThread extends Thread
{
	protected final Log log = LogFactory.getLog(getClass());
	CoreMessageAndUserInfo message = new CoreMessageAndUserInfo();
	public void run()
	{
		while(true)
		{
			try
			{
				message.queryMessageInfo();
				Thread.sleep(3000);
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
