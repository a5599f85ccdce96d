/*
 * Checks CoreDBBase, which runs SQL stored by id in PT4DEV_SQLDATA and binds parameters by the
 * names stored in PT4DEV_SQLDATA_PARAMETER. Calls go through CoreCommunicationService with a
 * system id (v_mid), and stored statements are found only for the system they were stored under.
 * storeStatements runs once before the tests: it stores a query and an update for MID and inserts
 * two TESTLOB rows. The tests pass parameters as maps from a name to a one-element list.
 */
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
	/**
	 * System id under which the statements of this class are stored and called.
	 */
	private static final String MID = "DBBASE";

	/** a call as a client of system MID makes it (v_mid) */
	static CoreReturnObject call(String mid, String className, String method, Object... args) throws Exception {
		// Starts the test server before the request is built; runActivtity then dispatches on
		// service name and method with the arguments as request parameters.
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
		// The SQL text goes in as bytes into CONTENT, keyed by id and system.
		call(mid, a, "CommonInsertBlob", "insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", list(id, mid, sql.getBytes(), type));
		// Parameter rows are numbered from 1 in placeholder order, each with data type "1" and
		// direction INPUT.
		for (int i = 0; i < names.length; i++)
			call(mid, a, "CommonInsertBlob", "insert into PT4DEV_SQLDATA_PARAMETER(ID,PID,MID,NAME,PARADATATYPE,IOTYPE) values(?,?,?,?,?,?)",
					list(String.valueOf(i + 1), id, mid, names[i], "1", "INPUT"));
	}

	@BeforeClass
	public static void storeStatements() throws Exception {
		// (getSql's patterns take the " OR" of a following ORDER BY for a connector, so none follows)
		store(MID, "DBBASE-Q", "1", "SELECT ID,NAME FROM TESTLOB WHERE ID LIKE ? AND NAME = ?", "ID", "NAME");
		store(MID, "DBBASE-U", "0", "UPDATE TESTLOB SET NAME = ? WHERE ID = ?", "NAME", "ID");
		call(MID, "QuadaRio.Authentication", "CommonInsert", "insert into TESTLOB(ID,NAME) values('DBBASE-1','dbbase-a')");
		call(MID, "QuadaRio.Authentication", "CommonInsert", "insert into TESTLOB(ID,NAME) values('DBBASE-2','dbbase-b')");
	}

	/**
	 * kv alternates name and value, each value wrapped in a one-element list; an odd count throws
	 * at kv[i + 1].
	 */
	private static HashMap<String, ArrayList> parms(String... kv) {
		HashMap<String, ArrayList> m = new HashMap<String, ArrayList>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], list(kv[i + 1]));
		return m;
	}

	/**
	 * Collects the ID column of each row map and sorts it, so assertions do not depend on row
	 * order.
	 */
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
		assertEquals(list("DBBASE-1", "DBBASE-2"), ids(call("ComQuery", "DBBASE-Q", parms("ID", "DBBASE-%"))));
		assertEquals(list("DBBASE-1"), ids(call("ComQuery", "DBBASE-Q", parms("ID", "DBBASE-%", "NAME", "dbbase-a"))));
		// no parameter at all drops the whole WHERE clause
		assertTrue(ids(call("ComQuery", "DBBASE-Q", parms())).containsAll(list("DBBASE-1", "DBBASE-2")));

		// ComQuerys takes parallel lists of ids and parameter maps and returns one result list per
		// pair, in order: the first pair matches only DBBASE-2 by name, the second only DBBASE-1
		// by exact id.
		List both = (List) call("ComQuerys", list("DBBASE-Q", "DBBASE-Q"), list(parms("ID", "DBBASE-%", "NAME", "dbbase-b"), parms("ID", "DBBASE-1"))).getResult();
		assertEquals("DBBASE-2", ((Map) ((List) both.get(0)).get(0)).get("ID"));
		assertEquals(1, ((List) both.get(0)).size());
		assertEquals(1, ((List) both.get(1)).size());

		// The lower-case keys "name" and "id" still bind to NAME and ID; one row is updated, and
		// the query after it finds DBBASE-2 under its new name.
		assertEquals(1, call("ComNonQuery", "DBBASE-U", parms("name", "dbbase-c", "id", "DBBASE-2")).getResult());
		assertEquals(list("DBBASE-2"), ids(call("ComQuery", "DBBASE-Q", parms("ID", "DBBASE-%", "NAME", "dbbase-c"))));
	}

	@Test
	public void unknownOrEmptySqlIdIsAnError() throws Exception {
		// An id with no stored row, and an empty id, both give error -1 instead of running
		// anything.
		assertEquals(-1, call("ComQuery", "NO-SUCH-ID", parms()).getV_errCode().intValue());
		assertEquals(-1, call("ComQuery", "", parms()).getV_errCode().intValue());
		assertEquals(-1, call("ComNonQuery", "", parms()).getV_errCode().intValue());
		// the statement is stored for system MID only
		assertEquals(-1, call("OTHER-SYSTEM", "LanvoTec.Util.CoreDBBase", "ComQuery", "DBBASE-Q", parms("ID", "DBBASE-%")).getV_errCode().intValue());
	}
}
