/*
 * Inserts tasks into BB_TASK_DE and their parameters into BB_TASK_PARAM, marks a change in
 * BB_TASK_CHG and runs ReportEngine.StartLoadJob. That call loads the tasks into the Quartz
 * scheduler and empties BB_TASK_CHG. The test checks the cron triggers, then reschedules three
 * tasks to fire at once through SchedulerService and polls BB_TASK_LOG until each has logged a
 * run. The finally block removes all four jobs, so the scheduler keeps none of these ids.
 */
package LanvoTec.SD05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;

public class ReportEngineTest {

	@Test
	public void changedTasksAreScheduledAndADueTaskRunsItsProcedure() throws Exception {
		ApplicationContext context = CoreTestServer.start();
		JdbcTemplate jdbc = context.getBean("jdbcTemplate", JdbcTemplate.class);
		// The task rows differ only in their id, their procedure and the sixth value. That sixth
		// value gives 91002 the weekly schedule.
		jdbc.update("insert into BB_TASK_DE values (91001, '执行数据方法', 'GP_TASK_DEMO', sysdate, '1', '', '', '0', 1)");
		jdbc.update("insert into BB_TASK_DE values (91002, '执行数据方法', 'GP_TASK_DEMO', sysdate, '1', '周循环', '', '0', 1)");
		jdbc.update("insert into BB_TASK_DE values (91003, '执行数据方法', 'NO_SUCH_PROC', sysdate, '1', '', '', '0', 1)");
		// Task 91001 gets one VARCHAR2 parameter, and the check below looks for the text 'task
		// ran' as MSG in BB_TASK_DEMO.
		jdbc.update("insert into BB_TASK_PARAM values (91001, 'VARCHAR2', 'task ran')");
		// NUMBER parameters go as numbers: a decimal as a float, a whole number as an integer
		jdbc.update("CREATE PROCEDURE GP_TASK_NUM(IN V_NUM DECIMAL(10,2), IN V_INT INTEGER) MODIFIES SQL DATA "
				+ "INSERT INTO BB_TASK_DEMO (MSG, INS_TIME) VALUES (CAST(V_NUM AS VARCHAR(20)) || '/' || CAST(V_INT AS VARCHAR(20)), SYSDATE)");
		jdbc.update("insert into BB_TASK_DE values (91004, '执行数据方法', 'GP_TASK_NUM', sysdate, '1', '', '', '0', 1)");
		jdbc.update("insert into BB_TASK_PARAM values (91004, 'NUMBER', '2.5')");
		jdbc.update("insert into BB_TASK_PARAM values (91004, 'NUMBER', '3')");
		// The change row is what makes StartLoadJob reload, and the load empties the table again.
		jdbc.update("insert into BB_TASK_CHG values (sysdate)");

		// the reload the server runs every minute
		CoreTestServer.call("LanvoTec.SD05.ReportEngine", "StartLoadJob");
		assertEquals(0, jdbc.queryForInt("select count(*) from BB_TASK_CHG"));

		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		SchedulerService schedulerService = context.getBean("schedulerService", SchedulerService.class);
		try {
			// every minute; the weekly task from the next minute, once a week
			CronTrigger minutely = (CronTrigger) scheduler.getTrigger(new TriggerKey("91001"));
			// A Quartz cron expression with a seconds field first and a year field last: it fires
			// at second 0 of every minute.
			assertEquals("0 0/1 * ? * * *", minutely.getCronExpression());
			assertTrue(minutely.getNextFireTime().getTime() - System.currentTimeMillis() <= 60000);
			CronTrigger weekly = (CronTrigger) scheduler.getTrigger(new TriggerKey("91002"));
			// The weekly task's next run must come within seven days plus one minute of now.
			assertTrue(weekly.getNextFireTime().getTime() - System.currentTimeMillis() <= 7 * 24 * 3600 * 1000L + 60000);

			// fire tasks 91001, 91003 and 91004 now through the scheduler instead of waiting for their minute
			for (String task : new String[] { "91001", "91003", "91004" }) {
				// The reload has already scheduled these ids, so each job is removed before it is
				// scheduled again for now.
				schedulerService.removeJob(task);
				schedulerService.schedule(task, new Date());
			}
			// Waits up to 10 seconds for a log row from each of the three tasks. The distinct
			// count keeps repeated runs of one task from counting twice.
			long end = System.currentTimeMillis() + 10000;
			while (jdbc.queryForInt("select count(distinct TASK_ID) from BB_TASK_LOG where TASK_ID in (91001, 91003, 91004)") < 3 && System.currentTimeMillis() < end)
				Thread.sleep(100);
			// The minutely trigger may log more than one run, so the maximum ISSUCCESS is taken.
			assertEquals("1", jdbc.queryForObject("select max(ISSUCCESS) from BB_TASK_LOG where TASK_ID = 91001", String.class));
			assertTrue(jdbc.queryForInt("select count(*) from BB_TASK_DEMO where MSG = 'task ran'") >= 1);
			assertEquals("1", jdbc.queryForObject("select max(ISSUCCESS) from BB_TASK_LOG where TASK_ID = 91004", String.class));
			assertTrue(jdbc.queryForInt("select count(*) from BB_TASK_DEMO where MSG = '2.50/3'") >= 1);
			// a procedure that does not exist is logged as failed, with its error
			assertEquals("0", jdbc.queryForObject("select max(ISSUCCESS) from BB_TASK_LOG where TASK_ID = 91003", String.class));
			// The failure memo must name the missing procedure.
			assertTrue(jdbc.queryForObject("select max(MEMO) from BB_TASK_LOG where TASK_ID = 91003", String.class).contains("NO_SUCH_PROC"));
		} finally {
			schedulerService.removeJob("91001");
			schedulerService.removeJob("91003");
			schedulerService.removeJob("91002");
			schedulerService.removeJob("91004");
		}
	}
}
