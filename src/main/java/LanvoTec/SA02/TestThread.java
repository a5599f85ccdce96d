/*
 * Calls queryPushData on a new LanvoTecDemo every second. Every Exception, including
 * InterruptedException, is only logged, so interrupting the thread does not stop the loop.
 */
package LanvoTec.SA02;

import LanvoTec.demo.LanvoTecDemo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TestThread extends Thread
{
	protected final Log log = LogFactory.getLog(getClass());
	public void run()
	{
		while(true)
		{
			try
			{
				LanvoTecDemo demo = new LanvoTecDemo();
				demo.queryPushData();
				sleep(1000);
			} catch (Exception ex)
			{
				log.error(ex.getMessage());
			}
		}
	}
}
