/*
 * Runs the leave samples of two demo classes over jBPM 4. The test first deploys the "leave"
 * design with the XML that queryProcessXml reads back. A request filed with AddData is then found
 * by leave() while it waits at a step, and requestDeal approves it twice, at the manager step and
 * then the boss step. After that it shows among completed requests and its process reports ended.
 * CoreLeaveDemo1 first rejects the request once; the applicant changes it with modifyData, and it
 * then runs the same approval path.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;

/** the leave approval samples over jBPM 4, on the design "leave" of data.sql */
public class CoreLeavelDemoTest {

	/** the leave request of staff, with its task if it waits for userid */
	static Map leave(String demo, String state, String userid, String staff) throws Exception {
		// A null state asks queryCompleteTask for the staff member's finished requests; otherwise
		// queryWaitTask lists requests at that state waiting for userid.
		List rows = (List) CoreTestServer.call(demo, state == null ? "queryCompleteTask" : "queryWaitTask",
				state == null ? new Object[] { staff } : new Object[] { state, userid }).getResult();
		for (Object row : rows)
			if (staff.equals(((Map) row).get("STAFFID")))
				return (Map) row;
		// Callers other than the assertNotNull check dereference the result, so a missing request
		// surfaces as a NullPointerException.
		return null;
	}

	@Test
	public void leaveIsApprovedByManagerAndBossOrRejected() throws Exception {
		// Uses the CONTENT column of the first row returned for the design name.
		String xml = (String) ((Map) ((List) CoreTestServer.call("LanvoTec.SA07.CoreProcessBaseInfoMonitoring", "queryProcessXml", "leave")
				.getResult()).get(0)).get("CONTENT");
		assertEquals(0, CoreTestServer.call("LanvoTec.SA07.CoreProcessBaseInfo", "deployProcess", "leave", xml).getV_errCode().intValue());

		String demo = "LanvoTec.demo.CoreLeavelDemo";
		assertEquals(0, CoreTestServer.call(demo, "AddData", "demo-staff-a", "3", "family").getV_errCode().intValue());
		Map waiting = leave(demo, "审核中", "经理", "demo-staff-a");
		// Arguments are the decision (true approves), the task id as a string, the leave id and
		// the state the request is in.
		CoreTestServer.call(demo, "requestDeal", true, waiting.get("TASKID").toString(), waiting.get("LEAVEID"), "审核中");
		waiting = leave(demo, "经理审核通过", "老板", "demo-staff-a");
		CoreTestServer.call(demo, "requestDeal", true, waiting.get("TASKID").toString(), waiting.get("LEAVEID"), "经理审核通过");
		// After the boss's approval the request no longer waits, so it is looked up among
		// completed requests.
		assertEquals("老板审核通过", leave(demo, null, null, "demo-staff-a").get("LEAVESTATE"));
		Map history = (Map) CoreTestServer.call("LanvoTec.SA07.CoreProcessBaseInfoMonitoring", "queryActiveTask",
				leave(demo, null, null, "demo-staff-a").get("LEAVEINSTANCEID")).getResult();
		assertEquals("ended", history.get("ISEND"));

		demo = "LanvoTec.demo.CoreLeaveDemo1";
		assertEquals(0, CoreTestServer.call(demo, "AddData", "demo-staff-b", "9", "trip").getV_errCode().intValue());
		waiting = leave(demo, "审核中", "经理", "demo-staff-b");
		assertNotNull(waiting);
		CoreTestServer.call(demo, "requestDeal", false, waiting.get("TASKID").toString(), waiting.get("LEAVEID"), "审核中");
		history = (Map) CoreTestServer.call("LanvoTec.SA07.CoreProcessBaseInfoMonitoring", "queryActiveTask", waiting.get("LEAVEINSTANCEID"))
				.getResult();
		// The history map is keyed by node name, each value a CoreHositoryBean holding the
		// transition that left that node.
		assertEquals("驳回", ((LanvoTec.SA07.CoreHositoryBean) history.get("经理审批")).getTransitionName());
		// the rejected request is back with its applicant, who resubmits it
		waiting = leave(demo, "审核中", "demo-staff-b", "demo-staff-b");
		// modifyData takes staff id, days, reason, leave id and the applicant's task id, and puts
		// the request back in line for the manager.
		assertEquals(0, CoreTestServer.call(demo, "modifyData", "demo-staff-b", "5", "trip, shorter", waiting.get("LEAVEID"),
				waiting.get("TASKID").toString()).getV_errCode().intValue());
		waiting = leave(demo, "审核中", "经理", "demo-staff-b");
		CoreTestServer.call(demo, "requestDeal", true, waiting.get("TASKID").toString(), waiting.get("LEAVEID"), "审核中");
		waiting = leave(demo, "经理审核通过", "老板", "demo-staff-b");
		CoreTestServer.call(demo, "requestDeal", true, waiting.get("TASKID").toString(), waiting.get("LEAVEID"), "经理审核通过");
		assertEquals("老板审核通过", leave(demo, null, null, "demo-staff-b").get("LEAVESTATE"));
		history = (Map) CoreTestServer.call("LanvoTec.SA07.CoreProcessBaseInfoMonitoring", "queryActiveTask", waiting.get("LEAVEINSTANCEID"))
				.getResult();
		assertEquals("ended", history.get("ISEND"));
	}
}
