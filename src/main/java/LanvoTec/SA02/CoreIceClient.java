/*
 * Sends a byte payload to a remote Ice service at the given host and returns 0 on success or 1 on
 * failure. Each call builds its own communicator with a raised message size limit, resolves the
 * "SimplePrinter" object on the configured port, calls RunIceGangway, and then destroys the
 * communicator, so no connection survives between calls.
 */
package LanvoTec.SA02;

import LanvoTec.SC01.CoreConstantData;

import Ice.Communicator;
import Ice.InitializationData;
import Ice.LocalException;
import Ice.ObjectPrx;
import Ice.Properties;
import Ice.Util;

import SA02.CoreIceServicePrx;
import SA02.CoreIceServicePrxHelper;

import org.apache.log4j.Logger;

public class CoreIceClient
{
	public static Logger logger = Logger.getLogger(CoreIceClient.class);

	public int SendMessage(String IP,byte[] message)
	{
		int status = 0;
		Communicator ic = null;
		try
		{
			String proxyStr = "SimplePrinter:tcp -h " + IP + " -p " + CoreConstantData.clientPort;
			Properties properties = Util.createProperties();
			properties.setProperty("Ice.MessageSizeMax",CoreConstantData.messageSizeMax);  
			  
			InitializationData id = new InitializationData();
			id.properties = properties;
			ic = Util.initialize(id);
			
			// The proxy is two-way, so the call waits for the reply, and ice_timeout sets the
			// limit to 10000 ms.
			ObjectPrx base = ic.stringToProxy(proxyStr).ice_twoway().ice_timeout(10000).ice_secure(false);
			CoreIceServicePrx iceService = CoreIceServicePrxHelper.checkedCast(base);
			if(iceService == null)
				throw new Error("Invalid proxy");
			iceService.RunIceGangway(message);
		} catch (LocalException e)
		{
			logger.error("IP为 " + IP + " 的客户端连接已断开");
			status = 1;
		} catch (Exception e)
		{
			logger.error(e.getMessage());
			status = 1;
		}
		if (ic != null)
		{
			try
			{
				// Destroy runs after both success and failure, and an error here also sets the
				// status to 1.
				ic.destroy();
			} catch (Exception e)
			{
				logger.error(e.getMessage());
				status = 1;
			}
		}
		return status;
	}
}
