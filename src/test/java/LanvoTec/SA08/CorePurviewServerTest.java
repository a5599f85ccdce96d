/*
 * Registers a SQL statement and reloads the SQL definition files through the servlet's initXml. It
 * then checks three things: a statement from those files is registered, and queryBusiness lists
 * the new statement. With "0" that listing is a list of row maps, and with "1" it is a sorted
 * object whose first column is SQLID. Finally, getSqlInfo must name the query folder and its
 * business file.
 */
package LanvoTec.SA08;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreReturnSortObject;

public class CorePurviewServerTest {

	@Test
	public void sqlDefinitionFilesLoadAndRun() throws Exception {
		// PURVIEW-1 is the statement the business query must later list by its SQLID.
		CoreTestServer.call("LanvoTec.SD01.CoreSqlStatementQuery", "insSqlStatement", "PURVIEW-1", "query", "select 1 from dual", "purview", "purview statement");
		// the files of WEB-INF/query are (re)loaded, as the servlet does at start
		assertEquals("1", CoreTestServer.call("LanvoTec.SA08.CoreSqlServlet", "initXml").getResult());
		assertTrue(CoreXmlSqlParsersFactory.getSql("query_business_0001").contains("CORE_APP_SQLMANAGER"));

		List rows = (List) CoreTestServer.call("LanvoTec.SA08.CorePurviewServer", "queryBusiness", "0").getResult();
		List ids = new ArrayList();
		for (Object row : rows)
			ids.add(((Map) row).get("SQLID"));
		assertTrue(ids.contains("PURVIEW-1"));
		CoreReturnSortObject sorted = (CoreReturnSortObject) CoreTestServer.call("LanvoTec.SA08.CorePurviewServer", "queryBusiness", "1").getResult();
		assertEquals("SQLID", sorted.getColIdx()[0]);

		List files = (List) CoreTestServer.call("LanvoTec.SA08.CoreGetFiles", "getSqlInfo").getResult();
		List names = new ArrayList();
		for (Object f : files)
			names.add(((Map) f).get("name"));
		assertTrue(names.toString(), names.contains("query") && names.contains("business-query.xml"));
	}
}
