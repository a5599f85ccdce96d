/*
 * Runs the QingJia leave process through the demo workflow components. The process is deployed
 * first, then instances are created keyed by a plan name. The helper state() reads the current
 * state of each instance, so the test can check whether a completed task moved it from 审批 to 结束.
 */
package LanvoTec.demo;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreIComponent;

/** the plan workflow samples over jBPM 3 (QingJia of data.sql, dayCount 5: the approval of Plan) */
public class WorkFlowTest {

	/**
	 * Wraps the key in a one-row list under column "KEY", asks the bpm service for the matching
	 * QingJia tasks, and returns the STATE of the first row. An unknown key would fail on
	 * rows.get(0).
	 */
	static String state(String key) throws Exception {
		Map row = new HashMap();
		row.put("KEY", key);
		List rows = (List) new CoreIComponent().getbpm().gettaskListBykey(Arrays.asList(row), "KEY", "QingJia").getResult();
		return (String) ((Map) rows.get(0)).get("STATE");
	}

	@Test
	public void requestGoesToPlanAndMakePlanEndsIt() throws Exception {
		// The definition must be deployed before createProcessInstance can start instances of it.
		assertEquals(0, CoreTestServer.call("LanvoTec.Util.CoreWorkFlowUtil", "Deploy", "QingJia").getV_errCode().intValue());
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.TestWorkFlow", "createProcessInstance", "demo-applicant", "demo-plan-1").getV_errCode().intValue());
		assertEquals("审批", state("demo-plan-1"));
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.WorkFlow", "MakePlan", "insert into LEAVE(LEAVEID,STAFFID) values('9002','demo-applicant')", "demo-plan-1")
				.getV_errCode().intValue());
		assertEquals("结束", state("demo-plan-1"));

		// a task that is not the actor's stays
		assertEquals(0, CoreTestServer.call("LanvoTec.demo.TestWorkFlow", "createProcessInstance", "demo-applicant", "demo-plan-2").getV_errCode().intValue());
		// demo-other holds no task on this instance, so the state must stay 审批.
		CoreTestServer.call("LanvoTec.demo.WorkFlow", "CompleteTask", new ArrayList(Arrays.asList("demo-plan-2")), "demo-other");
		assertEquals("审批", state("demo-plan-2"));
		// The task belongs to the actor "Plan", so completing it as Plan ends the instance.
		CoreTestServer.call("LanvoTec.demo.WorkFlow", "CompleteTask", new ArrayList(Arrays.asList("demo-plan-2")), "Plan");
		assertEquals("结束", state("demo-plan-2"));
	}
}
