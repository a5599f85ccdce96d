/*
 * Exercises QuadaRio.Util.CoreCommDB. Its SQL-by-id methods run statements stored in
 * PT4DEV_SQLDATA with their parameters described in PT4DEV_SQLDATA_PARAMETER, both looked up under
 * the module id MID. Its Hibernate methods insert, update and delete mapped entities by class
 * name, with values from DataObjectCollections. The call helper sets that module id, and the
 * stored rows are written through Authentication.CommonInsertBlob so the SQL text can go into a
 * binary column.
 */
package QuadaRio.Util;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import QuadaRio.Utility.Data.DataObject;
import QuadaRio.Utility.Data.DataObjectCollection;

public class CoreCommDBTest {
	private static final String MID = "COMMDB";
	private static final String C = "QuadaRio.Util.CoreCommDB";

	/**
	 * Builds the request by hand instead of going through CoreTestServer.call, so that V_mid can
	 * be set to MID, and runs it through CoreCommunicationService.
	 */
	private static CoreReturnObject call(String className, String method, Object... args) throws Exception {
		CoreTestServer.start();
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_mid(MID);
		cpo.setV_serviceName(className);
		cpo.setV_method(method);
		cpo.setV_reqParameters(args);
		return new CoreCommunicationService().runActivtity(cpo);
	}

	/**
	 * Arguments come in name/value pairs: even positions are names and odd ones values. An odd
	 * count throws ArrayIndexOutOfBoundsException.
	 */
	private static DataObjectCollection dc(Object... kv) {
		DataObjectCollection c = new DataObjectCollection();
		for (int i = 0; i < kv.length; i += 2) {
			DataObject d = new DataObject();
			d.Name = (String) kv[i];
			d.Value = kv[i + 1];
			c.dbs.add(d);
		}
		return c;
	}

	private static List rows(String sql) throws Exception {
		return (List) call("QuadaRio.Authentication", "CommonQuery", sql).getResult();
	}

	private static void insert(String sql, Object... args) throws Exception {
		call("QuadaRio.Authentication", "CommonInsertBlob", sql, new java.util.ArrayList(java.util.Arrays.asList(args)));
	}

	@Test
	public void storedSqlWithDataObjects() throws Exception {
		// The stored text is a byte array for the CONTENT column. TYPE 1 marks the query and TYPE
		// 0 the update.
		insert("insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", "COMMDBQ", MID, "SELECT ID,NAME FROM TESTLOB WHERE NAME = ?".getBytes(), "1");
		insert("insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", "COMMDBU", MID, "UPDATE TESTLOB SET NAME = ? WHERE ID = ?".getBytes(), "0");
		insert("insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", "COMMDBP", MID, "P_TESTLOB_COUNT".getBytes(), "2");
		// Each parameter row gives its position (ID), the stored statement it belongs to (PID),
		// its data type and its direction.
		String p = "insert into PT4DEV_SQLDATA_PARAMETER(ID,PID,MID,NAME,PARADATATYPE,IOTYPE) values(?,?,?,?,?,?)";
		insert(p, "1", "COMMDBQ", MID, "NAME", "1", "INPUT");
		insert(p, "1", "COMMDBU", MID, "NAME", "1", "INPUT");
		insert(p, "2", "COMMDBU", MID, "ID", "1", "INPUT");
		insert(p, "1", "COMMDBP", MID, "V_NAME", "1", "INPUT");
		insert(p, "2", "COMMDBP", MID, "V_COUNT", "2", "OUTPUT");
		insert("insert into TESTLOB(ID,NAME) values(?,?)", "COMMDB-1", "commdb");

		// The names are given in lower case while the parameter rows use upper case, so matching
		// must ignore case. The result is the count of updated rows.
		assertEquals(1, call(C, "ExcuteCommNonQuery", "COMMDBU", dc("name", "commdbc", "id", "COMMDB-1")).getResult());
		// The second collection lists the columns to return. The query selects ID and NAME, but
		// each row comes back with only ID.
		List result = (List) call(C, "ExcuteCommQuery", "COMMDBQ", dc("NAME", "commdbc"), dc("ID", null)).getResult();
		DataObjectCollection row = (DataObjectCollection) result.get(0);
		assertEquals(1, row.dbs.size());
		assertEquals("COMMDB-1", row.GetDataObject("ID").Value);
		// TYPE 2: the stored text names a procedure, the OUTPUT parameters come back
		assertEquals(java.util.Arrays.asList(1), call(C, "ExcuteCommNonQuery", "COMMDBP", dc("V_NAME", "commdbc", "V_COUNT", "")).getResult());
		// TYPE 2 with OUTPUT parameters only: the procedure is called without inputs
		insert("insert into PT4DEV_SQLDATA(ID,MID,CONTENT,TYPE) values(?,?,?,?)", "COMMDBO", MID, "P_TESTLOB_TOTAL".getBytes(), "2");
		insert(p, "1", "COMMDBO", MID, "V_COUNT", "2", "OUTPUT");
		assertEquals(java.util.Arrays.asList(rows("select ID from TESTLOB").size()), call(C, "ExcuteCommNonQuery", "COMMDBO", dc("V_COUNT", "")).getResult());

		// Both an unknown statement id and an empty one come back as errors rather than as empty
		// results.
		assertEquals(-1, call(C, "ExcuteCommQuery", "COMMDB-NO-SUCH-ID", dc(), dc()).getV_errCode().intValue());
		assertEquals(-1, call(C, "ExcuteCommNonQuery", "", dc()).getV_errCode().intValue());
	}

	@Test
	public void hibernateCrudByClassName() throws Exception {
		// The entity is chosen by the mapped class name, and its properties are filled from the
		// column-named values.
		assertEquals(1, call(C, "ExcuteInsert", "Testemp", dc("EID", "HIB-1", "ENAME", "hib", "EDEPT", "d1")).getResult());
		assertEquals("hib", ((Map) rows("select ENAME from TESTEMP where EID='HIB-1'").get(0)).get("ENAME"));
		assertEquals(1, call(C, "ExcuteUpdate", "Testemp", dc("EID", "HIB-1", "ENAME", "hibx", "EDEPT", "d2")).getResult());
		assertEquals("d2", ((Map) rows("select EDEPT from TESTEMP where EID='HIB-1'").get(0)).get("EDEPT"));
		assertEquals(1, call(C, "ExcuteDelete", "Testemp", dc("EID", "HIB-1")).getResult());
		assertEquals(0, rows("select EID from TESTEMP where EID='HIB-1'").size());

		Timestamp t = Timestamp.valueOf("2020-01-02 03:04:05");
		assertEquals(1, call(C, "ExcuteInsert", "Hs_order_manager", dc("ID", "HIB-H", "ORDERNO", "n1", "INPUTTIME", t)).getResult());
		// The timestamp has to come back unchanged through the mapping.
		assertEquals(t, ((Map) rows("select INPUTTIME from HS_ORDER_MANAGER where ID='HIB-H'").get(0)).get("INPUTTIME"));
		assertEquals(1, call(C, "ExcuteInsert", "Pt4dev_view_db", dc("ID", "HIB-V", "VID", "v1", "MID", "m1")).getResult());
		assertEquals(1, rows("select ID from PT4DEV_VIEW_DB where ID='HIB-V'").size());

		// Save and deleteRelation of SA04.CoreEntityClass, which every component inherits; deleteRelation finds the key column from the mapping and deletes the stored row
		assertEquals(1, call(C, "Save", "Testorder", dc("ORDERID", "HIB-O", "CUSTOMER", "c1")).getResult());
		// CUSTOMER differs from the stored value, yet the row is deleted, so only the key column
		// decides which row goes.
		assertEquals(1, call(C, "deleteRelation", "Testorder", dc("ORDERID", "HIB-O", "CUSTOMER", "other")).getResult());
		assertEquals(0, rows("select ORDERID from TESTORDER where ORDERID='HIB-O'").size());
	}

	@Test
	public void hibernateMistakesComeBackAsErrors() throws Exception {
		// An empty key, an unmapped class and an update of a row that does not exist must all come
		// back with error code -1.
		assertEquals(-1, call(C, "deleteRelation", "Testorder", dc("ORDERID", "")).getV_errCode().intValue());
		assertEquals(-1, call(C, "ExcuteInsert", "NoSuchModel", dc("ID", "x")).getV_errCode().intValue());
		assertEquals(-1, call(C, "ExcuteUpdate", "Testemp", dc("EID", "HIB-NONE", "ENAME", "x")).getV_errCode().intValue());
	}
}
