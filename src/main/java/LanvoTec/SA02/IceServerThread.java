/*
 * Thread body that runs an Ice server. It builds a communicator with a raised message size limit,
 * listens on CoreConstantData.serverPort, registers a CoreIceGangWay servant under the identity
 * SimplePrinter, and blocks until the communicator shuts down. Errors from setup or serving are
 * logged, and the communicator is destroyed whenever one was created.
 */
package LanvoTec.SA02;

import LanvoTec.SC01.CoreConstantData;

import Ice.Communicator;
import Ice.InitializationData;
import Ice.LocalException;
import Ice.ObjectAdapter;
import Ice.Properties;
import Ice.Util;

import org.apache.log4j.Logger;

class IceServerThread extends Thread
{
	public static Logger log = Logger.getLogger(IceServerThread.class);
	public void run()
	{
		try
		{
			synchronized ( this )
			{
				log.info("启动Ice服务！");
				int status = 0;
				Communicator ic = null;
				try
				{
					Properties properties = Util.createProperties();
					// Ice.MessageSizeMax is given in kilobytes, so 4096 allows messages of about 4
					// MB.
					properties.setProperty("Ice.MessageSizeMax", "4096");
	
					InitializationData initData = new InitializationData();
					initData.properties = properties;
	
					ic = Util.initialize(initData);
					ObjectAdapter adapter = ic.createObjectAdapterWithEndpoints("SimplePrinterAdapter","default -p " + CoreConstantData.serverPort);
	
					Ice.Object object = new CoreIceGangWay();
					adapter.add(object, ic.stringToIdentity("SimplePrinter"));
					adapter.activate();
					// Blocks this thread until shutdown; only then does control reach the destroy
					// step below.
					ic.waitForShutdown();
				} catch (LocalException e)
				{
					log.error(e.getMessage());
					status = 1;
				} catch (Exception e)
				{
					log.error(e.getMessage());
					status = 1;
				}
				// The communicator reference is still null if Util.initialize failed, so there is
				// nothing to destroy.
				if (ic != null)
				{
					try
					{
						ic.destroy();
					} catch (Exception e)
					{
						log.error(e.getMessage());
						status = 1;
					}
				}
			}
		} catch (Exception ex)
		{
			log.error(ex.getMessage());
		}
	}
}
