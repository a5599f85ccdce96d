/*
 * Hessian servlet endpoint that forwards each CoreICommunicationService call to a single
 * CoreCommunicationService. The delegate is created when the class is initialised, so runActivtity
 * and MethodHandler use it without their own checks.
 */
package LanvoTec.SA01;

import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

import com.caucho.hessian.server.HessianServlet;

import java.util.List;

public class CoreHessianService extends HessianServlet implements
		CoreICommunicationService {
	/**
	 * Static, so every instance of this servlet class delegates to the same object.
	 */
	private static CoreCommunicationService hessionService = null;
	static {
		if (hessionService == null) {
			hessionService = new CoreCommunicationService();
		}
	}

	public CoreReturnObject runActivtity(CoreParamObject ctx) {
		return hessionService.runActivtity(ctx);
	}

	public CoreReturnObject MethodHandler(CoreParamObject ctx) {
		return hessionService.MethodHandler(ctx);
	}

	/**
	 * Synchronized, and re-checks the shared delegate before reading the monitor data from it.
	 */
	public synchronized List getMonitorInfo() {
		if (hessionService == null) {
			hessionService = new CoreCommunicationService();
		}
		return hessionService.getMonitorInfo();
	}
}
