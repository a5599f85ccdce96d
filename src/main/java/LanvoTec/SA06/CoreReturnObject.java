/*
 * Holds the outcome of a server call: a result object, an optional exception, an error message and
 * code, the client IP and the form key. A fresh instance means success, with an empty message,
 * code 0, and empty IP and form key. Failures set code -1 and a message, as SetErrInfo and
 * CoreUserViewManager do.
 */
package LanvoTec.SA06;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通用的返回类，客户端和数据库服务器通信的通用类
 */
public class CoreReturnObject implements Serializable{
	private static final long serialVersionUID = -986600646149636690L;
	protected final static Log log = LogFactory.getLog(CoreReturnObject.class); 
	/**
	 * @返回异常信息, 有异常发生时，赋值。
	 */
	public Exception exception;
	 
	 /**
	 * 获得客户端IP
	 * @return
	 */
	public String getClientIp() {
		return clientIp;
	}
	
	/**设置客户端IP
	 * @param clientIp
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	/**
	 * 客户端IP
	 */
	public String clientIp="";
	
	/**
	 * @获得错误信息
	 */
	public String getV_errMsg() {
		return this.v_errMsg;
	}
	/**
	 * @设置错误信息
	 */
	public void setV_errMsg(String errMsg) {
		this.v_errMsg = errMsg;
		// The exception is built and caught at once, so setting a message never throws to the
		// caller; its only effect is an info log line with the message.
		try{
			 throw new Exception(errMsg);
		}catch(Exception e){
			log.info(e.getMessage());
		}
	}
		/**
		 * @获得错误代码
		 */
		public Integer getV_errCode() {
			return v_errCode;
		}
		/**
		 * @设置错误代码
		 */
		public void setV_errCode(Integer v_errCode) {
			this.v_errCode = v_errCode;
		}
		/**
		 * @返回错误信息, 有错误发生时，赋值。
		 */
		private String v_errMsg = "";
		/**
		 * @返回错误代码, 有错误发生时，赋值。
		 */
		private Integer v_errCode = 0;
		
		/**
		 * @返回调用结果，返回的任何类型数值，都赋值到result。
		 * */
		private Object result;
		/**
		 * @表单key
		 * */
		private String v_formkey = "";
		
		public String getV_formkey() {
			return v_formkey;
		}
		public void setV_formkey(String v_formkey) {
			this.v_formkey = v_formkey;
		}
		/**
		 * @获得返回值
		 * */
		public Object getResult() {
			return result;
		}

		/**
		 * @设置返回值
		 */
		public void setResult(Object result) {
			this.result = result;
			result = null;
		}

		/**
		 * @获得异常信息
		 */
		public Exception getException() {
			return exception;
		}

		/**
		 * @设置异常信息
		 */
		public void setException(Exception exception) {
			this.exception = exception;
		}
		
		/**
		 * @返回错误
		 */
		public CoreReturnObject SetErrInfo(String msg){
			// Builds and returns a new object instead of changing this one, so callers must use
			// the return value; for example, SetErrInfo("x") gives result null, code -1 and
			// message "x".
			CoreReturnObject cro =new CoreReturnObject();
			cro.setResult(null);
			cro.setV_errCode(-1);
			cro.setV_errMsg(msg);
			return cro;
		}
}
