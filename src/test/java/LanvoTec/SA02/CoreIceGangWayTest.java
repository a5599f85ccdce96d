/*
 * Sends Security calls to the server over Ice. Each CoreParamObject is Hessian-encoded to bytes
 * and passed to RunIceGangway on the SimplePrinter object at CoreConstantData.serverPort, and the
 * reply bytes are decoded as a CoreReturnObject. The test inserts a policy and then finds it again
 * by name.
 */
package LanvoTec.SA02;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;

import Ice.Communicator;
import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.SD01.SecurityBean;
import SA02.CoreIceServicePrx;
import SA02.CoreIceServicePrxHelper;

public class CoreIceGangWayTest {

	private static CoreReturnObject call(CoreIceServicePrx gateway, String method, Object arg) throws Exception {
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_serviceName("LanvoTec.SD01.Security");
		cpo.setV_method(method);
		cpo.setV_reqParameters(new Object[] { arg });
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		HessianOutput out = new HessianOutput(bos);
		out.writeObject(cpo);
		out.close();
		// The reply carries a Hessian-encoded CoreReturnObject, decoded with the same library that
		// encoded the request.
		return (CoreReturnObject) new HessianInput(new ByteArrayInputStream(gateway.RunIceGangway(bos.toByteArray()))).readObject();
	}

	@Test
	public void runIceGangwayReachesComponentOverIce() throws Exception {
		CoreTestServer.start();
		Communicator ic = Ice.Util.initialize();
		try {
			Ice.ObjectPrx base = ic.stringToProxy("SimplePrinter:tcp -h localhost -p " + CoreConstantData.serverPort);
			CoreIceServicePrx gateway = null;
			// the gateway thread starts with the server
			for (int i = 0; gateway == null; i++) {
				try {
					// checkedCast contacts the remote object to confirm its type, so a refused
					// connection shows up at this call.
					gateway = CoreIceServicePrxHelper.checkedCast(base);
				} catch (Ice.ConnectionRefusedException e) {
					if (i == 50)
						throw e;
					Thread.sleep(200);
				}
			}
			SecurityBean b = new SecurityBean();
			b.setSecurityID("ICE-1");
			b.setSecurityName("iceGateway");
			assertEquals(0, call(gateway, "InsertSecurity", b).getV_errCode().intValue());
			List rows = (List) call(gateway, "GetSecurites", "iceGateway").getResult();
			assertEquals(1, rows.size());
			assertEquals("ICE-1", ((Map) rows.get(0)).get("SECURITYID"));
		} finally {
			// Destroying the communicator in finally releases its threads and connections whether
			// or not the asserts pass.
			ic.destroy();
		}
	}
}
