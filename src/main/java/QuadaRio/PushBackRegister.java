/*
 * Registers a window form name with a client IP in the store from StoreFactory, or removes that
 * pairing, and in both cases returns a fresh CoreReturnObject with nothing set on it.
 */
package QuadaRio;

import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.StoreFactory;

public class PushBackRegister {
	 public  CoreReturnObject Register(String winFormName, String dataTableName,
	            String ip)
	        {
	        	CoreReturnObject cro = new CoreReturnObject();
		        StoreFactory.getStore().RegisterWinForm(winFormName, ip);
		             
		        return cro;
	        }

		    public CoreReturnObject Canceled(String winFormName, String dataTableName,
	            String ip)
	        {    
		    	 CoreReturnObject cro = new CoreReturnObject();
		    	StoreFactory.getStore().RemoveReturnIP(winFormName, ip);
		              
		        return cro;
	        }
}
