package LanvoTec.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

public class CoreDBBaseTest {
	private static final String MID = "ISSUE3-B2";

	/** a call as a client of system MID makes it (v_mid) */
	static CoreReturnObject call(String mid, String className, String method, Object... args) throws Exception {
		CoreTestServer.start();
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_mid(mid);
		cpo.setV_serviceName(className);
		cpo.setV_method(method);
		cpo.setV_reqParameters(args);
		return new CoreCommunicationService().runActivtity(cpo);
	}

	private static CoreReturnObject call(String method, Object... args) throws Exception {
		return call(MID, "LanvoTec.Util.CoreDBBase", method, args);
	}

	private static ArrayList list(Object... o) {
		return new ArrayList(Arrays.asList(o));
	}

	/** stores a statement under id with its parameter names in placeholder order */
	static void store(String mid, String id, String type, String sql, String... names) throws Exception {
		String a = "QuadaRio.Authentication";
		call(mid, a, "CommonInsertBlob", "insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", list(id, mid, sql.getBytes(), type));
		for (int i = 0; i < names.length; i++)
			call(mid, a, "CommonInsertBlob", "insert into PT4DEV_SQLDATA_PARAMETER(ID,PID,MID,NAME,PARADATATYPE,IOTYPE) values(?,?,?,?,?,?)",
					list(String.valueOf(i + 1), id, mid, names[i], "1", "INPUT"));
	}

	@BeforeClass
	public static void storeStatements() throws Exception {
		// (getSql's patterns take the " OR" of a following ORDER BY for a connector, so none follows)
		store(MID, "B2Q", "1", "SELECT ID,NAME FROM TESTLOB WHERE ID LIKE ? AND NAME = ?", "ID", "NAME");
		store(MID, "B2U", "0", "UPDATE TESTLOB SET NAME = ? WHERE ID = ?", "NAME", "ID");
		call(MID, "QuadaRio.Authentication", "CommonInsert", "insert into TESTLOB(ID,NAME) values('B2-1','b2a')");
		call(MID, "QuadaRio.Authentication", "CommonInsert", "insert into TESTLOB(ID,NAME) values('B2-2','b2b')");
	}

	private static HashMap<String, ArrayList> parms(String... kv) {
		HashMap<String, ArrayList> m = new HashMap<String, ArrayList>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], list(kv[i + 1]));
		return m;
	}

	private static List ids(CoreReturnObject cro) {
		List ids = new ArrayList();
		for (Object row : (List) cro.getResult())
			ids.add(((Map) row).get("ID"));
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void storedSqlById() throws Exception {
		// an unset parameter drops its WHERE condition, a set one keeps it
		assertEquals(list("B2-1", "B2-2"), ids(call("ComQuery", "B2Q", parms("ID", "B2-%"))));
		assertEquals(list("B2-1"), ids(call("ComQuery", "B2Q", parms("ID", "B2-%", "NAME", "b2a"))));
		// no parameter at all drops the whole WHERE clause
		assertTrue(ids(call("ComQuery", "B2Q", parms())).containsAll(list("B2-1", "B2-2")));

		List both = (List) call("ComQuerys", list("B2Q", "B2Q"), list(parms("ID", "B2-%", "NAME", "b2b"), parms("ID", "B2-1"))).getResult();
		assertEquals("B2-2", ((Map) ((List) both.get(0)).get(0)).get("ID"));
		assertEquals(1, ((List) both.get(0)).size());
		assertEquals(1, ((List) both.get(1)).size());

		assertEquals(1, call("ComNonQuery", "B2U", parms("name", "b2c", "id", "B2-2")).getResult());
		assertEquals(list("B2-2"), ids(call("ComQuery", "B2Q", parms("ID", "B2-%", "NAME", "b2c"))));
	}

	@Test
	public void unknownOrEmptySqlIdIsAnError() throws Exception {
		assertEquals(-1, call("ComQuery", "B2-NO-SUCH-ID", parms()).getV_errCode().intValue());
		assertEquals(-1, call("ComQuery", "", parms()).getV_errCode().intValue());
		assertEquals(-1, call("ComNonQuery", "", parms()).getV_errCode().intValue());
		// the statement is stored for system MID only
		assertEquals(-1, call("OTHER-SYSTEM", "LanvoTec.Util.CoreDBBase", "ComQuery", "B2Q", parms("ID", "B2-%")).getV_errCode().intValue());
	}
}
