/*
 * Tests dispatch by function id. byId wraps an id and its parameters in a CoreParamObject and
 * hands it to CoreCommunicationService. The first test checks that this runs the component
 * described by model and function rows, and that an unknown id is refused with code -1. The second
 * test writes a one-row XML registry file and calls callActivity1 with that file and an id,
 * expecting the method the row names to run the given query.
 */
package LanvoTec.SB03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

public class CoreXmlIvokeBeanTest {

	private static CoreReturnObject byId(String id, Object... params) {
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_id(id);
		cpo.setV_reqParameters(params);
		return new CoreCommunicationService().MethodHandler(cpo);
	}

	@Test
	public void functionIdRunsItsComponentAndUnknownIdIsRefused() throws Exception {
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		// The two model rows, child under parent, and the doquery function row on the child
		// describe the component the call finally reaches.
		jdbc.update("insert into PT_DEFIND_MODELS (MID, ENG_NAME, PARENT_ID) values ('call-P', 'client', null)");
		jdbc.update("insert into PT_DEFIND_MODELS (MID, ENG_NAME, PARENT_ID) values ('call-C', 'DBTest', 'call-P')");
		jdbc.update("insert into PT_DEFIND_FUNS (FID, ENG_NAME, MID, DEMAND_FID) values ('call-RUN', 'doquery', 'call-C', null)");
		// the id called names through DEMAND_FID the function that runs
		jdbc.update("insert into PT_DEFIND_FUNS (FID, ENG_NAME, MID, DEMAND_FID) values ('call-F', 'menu entry', null, 'call-RUN')");

		CoreReturnObject cro = byId("call-F", "SELECT HOOKID FROM BT_HOOK ORDER BY HOOKID");
		assertEquals(0, cro.getV_errCode().intValue());
		List rows = (List) cro.getResult();
		// The result is a list of row maps; the test data holds two hooks, with H1 first by
		// HOOKID.
		assertEquals(2, rows.size());
		assertEquals("H1", ((Map) rows.get(0)).get("HOOKID"));

		cro = byId("call-NONE", "SELECT HOOKID FROM BT_HOOK");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals("找不到对应的服务id...", cro.getV_errMsg());
	}

	@Test
	public void xmlRegistryFileThatExistsIsRead() throws Exception {
		File xml = new File("target/call-CoreDesignBean.xml").getAbsoluteFile();
		FileUtils.writeStringToFile(xml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rows><row><ID>call-X</ID>"
				+ "<SERVERNAME>client.DBTest</SERVERNAME><SERVERMETHODNAME>doquery</SERVERMETHODNAME></row></rows>", "UTF-8");

		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SB03.CoreXmlIvokeBean", "callActivity1", xml.getPath(), "call-X",
				new Object[] { "SELECT HOOKID FROM BT_HOOK" });
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		assertEquals(2, ((List) cro.getResult()).size());
	}
}
