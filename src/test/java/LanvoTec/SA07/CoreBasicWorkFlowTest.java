/*
 * Drives the QingJia leave process through the CoreBasicWorkFlow handed out by CoreIComponent. The
 * process is deployed through the CoreWorkFlowUtil component, and instances are started with
 * UserId and dayCount variables plus a business key. The test then lists tasks per actor,
 * completes them and reads each key's STATE. getTaskList and completeTask are used here with
 * business keys. The second test checks that readAsciiFile decodes multi-byte text.
 */
package LanvoTec.SA07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreIComponent;

/**
 * The jBPM 3 runtime with the handlers CoreAssignment and CoreDecision (QingJia of data.sql), reached
 * as components reach it: CoreIComponent.getbpm() (its methods return no CoreReturnObject for the dispatcher)
 */
public class CoreBasicWorkFlowTest {
	/**
	 * Starts the test server before asking a fresh CoreIComponent for the workflow object, so the
	 * context exists when getbpm runs.
	 */
	static CoreBasicWorkFlow bpm() throws Exception {
		CoreTestServer.start();
		return new CoreIComponent().getbpm();
	}

	static Long start(String user, String dayCount, String key) throws Exception {
		HashMap variables = new HashMap();
		variables.put("UserId", user);
		variables.put("dayCount", dayCount);
		// Returns the new process instance id; the test later relies on ids growing with each
		// start.
		return bpm().createProcessInstance("QingJia", variables, key);
	}

	static String state(String key) throws Exception {
		Map row = new HashMap();
		row.put("KEY", key);
		// gettaskListBykey takes rows of maps, the name of the column holding the business key and
		// the process name. It answers rows that carry a STATE column, and only the first row is
		// read here.
		List rows = (List) bpm().gettaskListBykey(Arrays.asList(row), "KEY", "QingJia").getResult();
		return (String) ((Map) rows.get(0)).get("STATE");
	}

	@Test
	public void leaveRequestTakesTheTransitionTheDecisionReturns() throws Exception {
		assertEquals(0, CoreTestServer.call("LanvoTec.Util.CoreWorkFlowUtil", "Deploy", "QingJia").getV_errCode().intValue());
		Long three = start("leave-user", "3", "leave-3");
		Long six = start("leave-user", "6", "leave-6");
		// Checks that both ids are positive and that the later start got the larger id.
		assertTrue(three > 0 && six > three);

		// CoreAssignment gave the applicant's tasks to UserId
		List tasks = bpm().getTaskList("leave-user");
		assertEquals(Arrays.asList("leave-3", "leave-6"), tasks);
		assertEquals("申请", state("leave-3"));

		// Completes both applicant tasks in one call with no transition name, leaving the choice
		// of path to the decision.
		bpm().completeTask(new ArrayList(Arrays.asList("leave-3", "leave-6")), "leave-user");
		// CoreDecision: dayCount 3 takes Tr_End1 to the end, 6 takes Tr_Need to the approval of Plan
		assertEquals("结束", state("leave-3"));
		assertEquals("审批", state("leave-6"));
		List planTasks = bpm().getTaskList("Plan");
		assertTrue(planTasks.contains("leave-6"));
		assertFalse(planTasks.contains("leave-3"));

		// Here the approver names the transition explicitly.
		bpm().completeTask(new ArrayList(Arrays.asList("leave-6")), "Plan", "Tr_End2");
		assertEquals("结束", state("leave-6"));
	}

	@Test
	public void readAsciiFileGivesTheCharsOfAMultiByteFile() throws Exception {
		File f = new File("target/read-ascii.txt");
		// Written in the platform default charset, so the four multi-byte characters must come
		// back intact if readAsciiFile decodes the same way.
		FileUtils.writeStringToFile(f, "请假三天", Charset.defaultCharset().name());
		assertEquals("请假三天", bpm().readAsciiFile(f.getPath()));
	}
}
