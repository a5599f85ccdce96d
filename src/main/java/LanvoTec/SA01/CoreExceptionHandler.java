/*
 * Converts an exception into an error CoreReturnObject that carries code -1, the message and the
 * exception itself, and logs the message along the way.
 */
package LanvoTec.SA01;

import LanvoTec.SA06.CoreReturnObject;

import org.apache.log4j.Logger;

public class CoreExceptionHandler {
	
	public static Logger logger = Logger.getLogger(CoreExceptionHandler.class);	
	
	public CoreExceptionHandler() {}

	/**
	 * 处理corebcs异常
	 * @param ce
	 * @return cro
	 */
	public static CoreReturnObject coreExceptionHandler(CoreException ce){
		return exceptionHandler(ce);
	}
	
	/**
	 * 处理异常信息
	 * @param e
	 * @return
	 */
	public static CoreReturnObject exceptionHandler(Exception e){
		CoreReturnObject cro = new CoreReturnObject();
		cro.setV_errCode(-1);
		cro.setV_errMsg(e.getMessage());
		cro.setException(e);
		cro.setResult(null);
		
		// Throwing and catching at once only logs the message; nothing is thrown out of the
		// method.
		try {
			throw e;
		} catch (Exception ee) {
			logger.error(ee.getMessage());
		}
		
		return cro;
		
	}
}
