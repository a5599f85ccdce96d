/*
 * Drives the jBPM 3 console CoreWFManager through the test dispatcher. It deploys a stored design,
 * reads the definition tree, inspects instances and tasks, suspends and resumes, ends a task and
 * deletes the definition. getTreeData answers flat rows linked by PID: LVL 0 rows are definitions,
 * LVL 1 rows are actors under a definition, and LVL 2 rows are instances under an actor. A failing
 * call answers code -1 with a message. The second test repeats failing deletes under a timeout, so
 * an exhausted connection pool would show up as a hang.
 */
package LanvoTec.SA07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

/** The jBPM 3 console over the process of PT4DEV_JBPMDATA */
public class CoreWFManagerTest {
	private static final String WFM = "LanvoTec.SA07.CoreWFManager";

	/**
	 * The varargs pass straight on to the dispatcher as the console method's arguments.
	 */
	static List rows(String method, Object... args) throws Exception {
		return (List) CoreTestServer.call(WFM, method, args).getResult();
	}

	/** the first row with these values */
	static Map row(List rows, String... keyValues) {
		// keyValues alternates column name and expected text and must have even length. A row
		// matches when String.valueOf of every listed column equals the text, so a null column
		// compares as "null" and a Boolean as "true" or "false".
		for (Object o : rows) {
			Map r = (Map) o;
			boolean match = true;
			for (int i = 0; i < keyValues.length; i += 2)
				match &= keyValues[i + 1].equals(String.valueOf(r.get(keyValues[i])));
			if (match)
				return r;
		}
		return null;
	}

	@Test
	public void consoleDeploysListsOperatesAndDeletes() throws Exception {
		// LoadProcess lists the stored designs; the ID of the QingJia row picks the one to deploy.
		String dataId = (String) row(rows("LoadProcess"), "NAME", "QingJia").get("ID");
		assertEquals(0, CoreTestServer.call(WFM, "Deploy", new ArrayList(Arrays.asList(dataId))).getV_errCode().intValue());
		List pds = rows("getTreeData");
		Map pd = row(pds, "LVL", "0", "NAME", "QingJia");
		String pdid = (String) pd.get("ID");

		HashMap variables = new HashMap();
		variables.put("UserId", "console-user");
		variables.put("dayCount", "6");
		// The instance is started through CoreBasicWorkFlow, not the console, with dayCount 6, so
		// ending the first task later leads to approval.
		String piid = CoreBasicWorkFlowTest.bpm().createProcessInstance("QingJia", variables, "console-1").toString();

		List tree = rows("getTreeData");
		// A level 1 row carries the actor id as ID and the definition id as PID; a level 2 row
		// names its instance by business key.
		assertTrue(row(tree, "LVL", "1", "ID", "console-user", "PID", pdid) != null);
		assertTrue(row(tree, "LVL", "2", "ID", piid, "NAME", "console-1", "PID", "console-user") != null);

		assertTrue(row(rows("getProcessDefinitionInfo", pdid), "TYPE", "pinstance", "ID", piid, "NAME", "console-1") != null);
		List info = rows("getProcessInstanceInfo", piid, pdid);
		String tiid = (String) row(info, "TYPE", "task", "NAME", "填写请假单", "ACTORID", "console-user", "HASEND", "false").get("ID");
		assertTrue(row(info, "TYPE", "task", "NAME", "审批请假单", "HASEND", "False") != null);

		// Operation 1 suspends the listed instances and operation 2 resumes them; ISSUSPENDED is
		// compared with a Boolean.
		CoreTestServer.call(WFM, "ProcessInstaceSuspend", new ArrayList(Arrays.asList(piid)), 1);
		assertEquals(true, row(rows("getProcessDefinitionInfo", pdid), "TYPE", "pinstance", "ID", piid).get("ISSUSPENDED"));
		CoreTestServer.call(WFM, "ProcessInstaceSuspend", new ArrayList(Arrays.asList(piid)), 2);
		assertEquals(false, row(rows("getProcessDefinitionInfo", pdid), "TYPE", "pinstance", "ID", piid).get("ISSUSPENDED"));

		// ending the applicant's task runs the decision: dayCount 6 goes on to the approval of Plan
		assertEquals(0, CoreTestServer.call(WFM, "TaskInstaceOP", new ArrayList(Arrays.asList(tiid)), 3).getV_errCode().intValue());
		info = rows("getProcessInstanceInfo", piid, pdid);
		assertTrue(row(info, "TYPE", "task", "ID", tiid, "HASEND", "true") != null);
		assertTrue(row(info, "NAME", "审批请假单", "ACTORID", "Plan", "HASEND", "false") != null);

		assertEquals(0, CoreTestServer.call(WFM, "DeleteProcessDefine", pdid).getV_errCode().intValue());
		assertNull(row(rows("getTreeData"), "LVL", "0", "ID", pdid));
		// After deletion the info for that id is null, not an empty list.
		assertNull(CoreTestServer.call(WFM, "getProcessDefinitionInfo", pdid).getResult());
	}

	/**
	 * The timeout turns a hang, such as waiting forever for a pooled connection, into a failure.
	 */
	@Test(timeout = 60000)
	public void unknownIdsAnswerTheirErrorAndLeaveNoConnectionOpen() throws Exception {
		for (String op : new String[] { "ProcessInstaceSuspend", "TaskInstaceOP" }) {
			// An id that no instance or task has.
			CoreReturnObject cro = CoreTestServer.call(WFM, op, new ArrayList(Arrays.asList("99999991")), 1);
			assertEquals(-1, cro.getV_errCode().intValue());
			assertTrue(cro.getV_errMsg() != null && cro.getV_errMsg().length() > 0);
		}
		// more failed deletes than the pool has connections
		for (int i = 0; i < 10; i++)
			assertEquals(-1, CoreTestServer.call(WFM, "DeleteProcessDefine", "99999991").getV_errCode().intValue());
		// The stored designs can still be read after the failures, so a connection was still
		// available.
		assertTrue(row(rows("LoadProcess"), "NAME", "QingJia") != null);
	}
}
