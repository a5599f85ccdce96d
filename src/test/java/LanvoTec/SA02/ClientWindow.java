package LanvoTec.SA02;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import com.caucho.hessian.io.HessianInput;

import Ice.Communicator;
import Ice.Current;
import Ice.ObjectAdapter;
import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.SC01.CoreLoginRecord;
import LanvoTec.SC01.StoreFactory;
import SA02._CoreIceServiceDisp;

/**
 * A client window in the tests: an Ice servant of the SA02 interface at host:CoreConstantData.clientPort, as the
 * server's CoreIceClient reaches it, keeping every CoreReturnObject pushed to it.
 */
public class ClientWindow extends _CoreIceServiceDisp {
	public final List<CoreReturnObject> received = Collections.synchronizedList(new ArrayList<CoreReturnObject>());
	private final Communicator ic = Ice.Util.initialize();

	public ClientWindow(String host) {
		ObjectAdapter adapter = ic.createObjectAdapterWithEndpoints("Window", "tcp -h " + host + " -p " + CoreConstantData.clientPort);
		adapter.add(this, ic.stringToIdentity("SimplePrinter"));
		adapter.activate();
	}

	public byte[] RunIceGangway(byte[] message, Current __current) {
		try {
			received.add((CoreReturnObject) new HessianInput(new ByteArrayInputStream(message)).readObject());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return new byte[0];
	}

	/** The pushes of one form so far. */
	public List<CoreReturnObject> of(String formkey) {
		List<CoreReturnObject> list = new ArrayList<CoreReturnObject>();
		synchronized (received) {
			for (CoreReturnObject cro : received)
				if (formkey.equals(cro.getV_formkey()))
					list.add(cro);
		}
		return list;
	}

	public void close() {
		ic.destroy();
	}

	/**
	 * Puts a user online at an IP, as a login does (MemStat writes the login state to CORE_APP_USER).
	 */
	public static void online(String userid, String ip) throws Exception {
		CoreTestServer.start();
		CoreLoginRecord record = new CoreLoginRecord();
		record.setStrUserID(userid);
		record.setStrMachineIP(ip);
		StoreFactory.getStore().login(userid, record);
	}
}
