/*
 * Drives the design registry through add, findByParams, update and delete, then saves and reads
 * back the DesignMain XML. Adding an id a second time must fail with code -1. findByParams takes
 * an id and caption text; an empty id with "demo " matches both designs, whose captions start with
 * it.
 */
package LanvoTec.SB04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

/** The service design registry in CoreDesignBean.xml and DesignMain.xml. */
public class CoreDesignManagerTest {

	/**
	 * Every design points at the same server class and method; only the id and caption differ
	 * between them.
	 */
	private static CoreDesignBean design(String id, String caption) {
		CoreDesignBean d = new CoreDesignBean();
		d.setID(id);
		d.setSERVERNAME("LanvoTec.SD01.Security");
		d.setSERVERMETHODNAME("GetSecurites");
		d.setCLIENTCAPTION(caption);
		return d;
	}

	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SB04." + cls, method, args);
	}

	@Test
	public void designsAddedFoundUpdatedDeleted() throws Exception {
		call("CoreDesignManager", "add", design("design1", "demo policies"));
		call("CoreDesignManager", "add", design("design2", "demo users"));
		CoreReturnObject twice = CoreTestServer.call("LanvoTec.SB04.CoreDesignManager", "add", design("design1", "other"));
		assertEquals(-1, twice.getV_errCode().intValue());

		// Both captions contain "demo ", so two rows come back; after the update, "people" with
		// design2 narrows the search to one.
		assertEquals(2, ((List) call("CoreDesignManager", "findByParams", "", "demo ")).size());
		call("CoreDesignManager", "update", design("design2", "demo people"));
		List found = (List) call("CoreDesignManager", "findByParams", "design2", "people");
		assertEquals(1, found.size());
		assertEquals("GetSecurites", ((Map) found.get(0)).get("SERVERMETHODNAME"));
		call("CoreDesignManager", "delete", "design1");
		assertEquals(0, ((List) call("CoreDesignManager", "findByParams", "design1", "")).size());

		// The rows are saved under the name DesignMain, and XmlToString must return text holding
		// the saved row.
		call("DesignMainManager", "SaveDesignMainXml", "DesignMain", "<rowData><row><ID>design2</ID></row></rowData>");
		assertTrue(((String) call("DesignMainManager", "XmlToString")).contains("<ID>design2</ID>"));
	}
}
