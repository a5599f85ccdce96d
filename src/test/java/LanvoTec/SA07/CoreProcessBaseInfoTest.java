/*
 * Follows a jBPM 4 design from creation to deletion. CoreProcessBaseInfo saves it to CORE_APP_JBPM
 * as a draft, modifyProcess replaces its XML and notes, and CoreProcessBaseInfoMonitoring reads
 * the XML back before deployProcess deploys it. The process then runs through CoreJbpmUtil, and
 * queryActiveTask reports each visited activity as a CoreHositoryBean beside an ISEND entry.
 * deleteProcess removes the design at the end. The second test shows that a design without a start
 * activity is refused and leaves no definition of that name.
 */
package LanvoTec.SA07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.task.Task;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;

/** jBPM 4 designs in CORE_APP_JBPM, deployed and run on the jBPM 4 stand-in through CoreJbpmUtil */
public class CoreProcessBaseInfoTest {
	private static final String PBI = "LanvoTec.SA07.CoreProcessBaseInfo";
	private static final String MON = "LanvoTec.SA07.CoreProcessBaseInfoMonitoring";
	/**
	 * One start, two tasks and an end: apply goes to #{staff}, filled from the variables given at
	 * start, and approve goes to trip-boss, whose two transitions both lead to done.
	 */
	private static final String XML = "<process name=\"businessTrip\" xmlns=\"http://jbpm.org/4.4/jpdl\"><start name=\"s\"><transition to=\"apply\"/></start>"
			+ "<task name=\"apply\" assignee=\"#{staff}\"><transition name=\"submit\" to=\"approve\"/></task>"
			+ "<task name=\"approve\" assignee=\"trip-boss\"><transition name=\"yes\" to=\"done\"/><transition name=\"no\" to=\"done\"/></task>"
			+ "<end name=\"done\"/></process>";

	/**
	 * loadProcess answers every stored design; this returns the first row with the given NAME, or
	 * null once the design is deleted.
	 */
	static Map design(String name) throws Exception {
		for (Object row : (List) CoreTestServer.call(PBI, "loadProcess").getResult())
			if (name.equals(((Map) row).get("NAME")))
				return (Map) row;
		return null;
	}

	@Test
	public void designIsSavedDeployedStartedAndItsHistoryRead() throws Exception {
		// An empty first argument saves a new design, and the result is its generated id, which
		// modifyProcess and deleteProcess take later.
		String id = (String) CoreTestServer.call(PBI, "saveProcess", "", "businessTrip", "<process/>", "draft").getResult();
		assertEquals("draft", design("businessTrip").get("NOTES"));
		assertEquals(0, CoreTestServer.call(PBI, "modifyProcess", "businessTrip", XML, "trip", id).getV_errCode().intValue());
		assertEquals("trip", design("businessTrip").get("NOTES"));
		String xml = (String) ((Map) ((List) CoreTestServer.call(MON, "queryProcessXml", "businessTrip").getResult()).get(0)).get("CONTENT");
		assertEquals(XML, xml);
		// The result is a fixed success message, compared verbatim.
		assertEquals("布署成功", CoreTestServer.call(PBI, "deployProcess", "businessTrip", xml).getResult());

		CoreTestServer.start();
		CoreJbpmUtil jbpm = new CoreIComponent().getCorejbpmUtil();
		Map<String, String> staff = new HashMap<String, String>();
		staff.put("staff", "trip-staff");
		// Takes the process key, the business key 7 and the variables; the instance id joins the
		// key and the business key with a dot, giving businessTrip.7.
		String pi = jbpm.startPIByKey("businessTrip", "7", staff).getId();
		assertEquals("businessTrip.7", pi);
		List<Task> tasks = jbpm.findPersonalTasks("trip-staff");
		assertEquals(1, tasks.size());
		// Taking submit moves the instance on to approve.
		jbpm.completeTask(tasks.get(0).getId(), "submit");

		Map active = (Map) CoreTestServer.call(MON, "queryActiveTask", pi).getResult();
		assertEquals("active", active.get("ISEND"));
		assertEquals("submit", ((CoreHositoryBean) active.get("apply")).getTransitionName());
		CoreHositoryBean approve = (CoreHositoryBean) active.get("approve");
		// An activity that is still open has an empty end date and no transition name.
		assertEquals("", approve.getEndDate());
		assertNull(approve.getTransitionName());

		jbpm.completeTask(jbpm.findPersonalTasks("trip-boss").get(0).getId(), "no");
		Map ended = (Map) CoreTestServer.call(MON, "queryActiveTask", pi).getResult();
		assertEquals("ended", ended.get("ISEND"));
		assertEquals("no", ((CoreHositoryBean) ended.get("approve")).getTransitionName());
		// Once the instance has ended, the end activity done also appears in the map.
		assertTrue(ended.containsKey("done"));

		assertEquals(0, CoreTestServer.call(PBI, "deleteProcess", id).getV_errCode().intValue());
		assertNull(design("businessTrip"));
	}

	@Test
	public void designThatIsNoProcessIsNotDeployed() throws Exception {
		CoreReturnObject cro = CoreTestServer.call(PBI, "deployProcess", "noStart", "<process name=\"noStart\"><end name=\"e\"/></process>");
		assertEquals(-1, cro.getV_errCode().intValue());
		// getPdByName answers the deployed definitions of that name, so zero shows nothing was
		// deployed.
		assertEquals(0, new CoreIComponent().getCorejbpmUtil().getPdByName("noStart").size());
	}
}
