/*
 * Carries one client request to the server: the service and method to call, its argument array,
 * and client details such as IP, form key and id values, plus error message and code fields. Every
 * field is public, so callers may use the fields directly or the accessors. Each accessor reads or
 * writes its field with no check or conversion.
 */
package LanvoTec.SA06;

import java.io.Serializable;

/**
 * 客户端和服务器端约定好使用的通用类，用来接收客户端传过来的参数和错误信息
 */
public class CoreParamObject implements Serializable{

	 
     
     /**
      * Every field starts null, including the Integer error code, so readers must handle null
      * before unboxing it.
      */
     public String v_id;
     /**
     * 完成调用传过来的本地服务类或ｊｂｐｍ服务类
     */
     public  String v_serviceName;
      
     /**
     * 服务类中方法的方法名称
     */
     public  String v_method;
      
     /**
     * 服务类中方法的方法参数
     */
     public  Object[] v_reqParameters;
      
     /**
     * 服务类中方法执行过程中出现的异常信息
     */
     public  String v_errMsg; 
      
     /**
     * 服务类中方法执行过程中出现的错误代码
     */
     public  Integer v_errCode;
     
     /**
     * 客户端IP
     */
     public String v_ip;
     
     /**
     * 客户端表单唯一值
     */
     public String v_formkey;
     
     /**
     * ＭＩＤ
     */
     public String v_mid;
      

		/**
		 * @获取服务名称
		 */
		public String getV_serviceName() {
			return v_serviceName;
		}

		/**
		 * @设置服务名称
		 */
		public void setV_serviceName(String v_serviceName) {
			this.v_serviceName = v_serviceName;
		}
		
		/**
		 * @获取方法名
		 */
		public String getV_method() {
			return v_method;
		}

		/**
		 * @设置方法名
		 */
		public void setV_method(String v_method) {
			this.v_method = v_method;
		}

		/**
		 * @获得方法的参数
		 */
		public Object[] getV_reqParameters() {
			return v_reqParameters;
		}

		/**
		 * @设置方法的参数
		 */
		public void setV_reqParameters(Object[] v_reqParameters) {
			// Keeps the caller's array itself, so later changes to that array show through this
			// object.
			this.v_reqParameters = v_reqParameters;
		}
		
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
		 * @获得参数id
		 */
		public String getV_id() {
			return v_id;
		}

		/**
		 * @设置参数id
		 */
		public void setV_id(String v_id) {
			this.v_id = v_id;
		}

		/**
		 * The client address, form key and mid fields have accessors but no default values, so
		 * they stay null until set.
		 */
		public String getV_ip() {
			return v_ip;
		}

		public void setV_ip(String v_ip) {
			this.v_ip = v_ip;
		}

		public String getV_formkey() {
			return v_formkey;
		}

		public void setV_formkey(String v_formkey) {
			this.v_formkey = v_formkey;
		}

		public String getV_mid() {
			return v_mid;
		}

		public void setV_mid(String v_mid) {
			this.v_mid = v_mid;
		}
		      
		
}
