/*
 * Static accessor that reads the request from Hessian's ServiceContext; callers need no instance
 * and pass nothing.
 */
package LanvoTec.SA01;

import javax.servlet.ServletRequest;

import com.caucho.services.server.ServiceContext;

/**
 * 当前Hessian调用的上下文
 */
public class CoreHessianContext {

	/**
	 * 获取当前Hessian调用的request对象，非Hessian调用时为null
	 */
	public static ServletRequest getRequest() {
		return ServiceContext.getContextRequest();
	}
}
