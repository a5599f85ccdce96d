/*
 * Wraps the default Quartz scheduler. The constructor starts it, setSimpleService registers one
 * durable job, and every schedule overload builds a trigger for that job. setSimpleService must
 * run before any trigger is scheduled, because the triggers reference jobDetail. When a trigger
 * fires, CoreQuartzJob passes its name to SimpleService.ExecuteMethod. schedule(String) skips
 * Quartz and runs the task at once, and scheduling errors are logged, not thrown.
 */
package LanvoTec.SD05;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 任务调度服务：Quartz 调度器（内存存储），每个触发器以任务号命名，
 * 到时由 CoreQuartzJob 调用 SimpleService.ExecuteMethod(触发器名称)
 */
public class SchedulerServiceImpl implements SchedulerService {
	public static Logger logger = Logger.getLogger(SchedulerServiceImpl.class);

	private Scheduler scheduler;

	private JobDetail jobDetail;

	private SimpleService simpleService;

	public SchedulerServiceImpl() throws SchedulerException {
		// getDefaultScheduler returns the shared default instance, so shutdown here stops it for
		// every user of that default.
		scheduler = StdSchedulerFactory.getDefaultScheduler();
		scheduler.start();
	}

	public void setSimpleService(SimpleService simpleService) throws SchedulerException {
		this.simpleService = simpleService;
		// 所有触发器共用一个作业
		jobDetail = JobBuilder.newJob(CoreQuartzJob.class).withIdentity("CoreJobTask").storeDurably().build();
		// The service object travels in the job data map, where CoreQuartzJob reads it back at
		// fire time.
		jobDetail.getJobDataMap().put("simpleService", simpleService);
		scheduler.addJob(jobDetail, true);
	}

	public void shutdown() throws SchedulerException {
		scheduler.shutdown();
	}

	public void schedule(String triggerName) {
		// Runs synchronously on the caller's thread; no trigger is created.
		simpleService.ExecuteMethod(triggerName);
	}

	public void schedule(String triggerName, String cronExpression) {
		try {
			// An invalid expression is logged, and nothing is scheduled.
			schedule(triggerName, new CronExpression(cronExpression));
		} catch (ParseException e) {
			logger.error("task " + triggerName + ": " + cronExpression, e);
		}
	}

	public void schedule(CronExpression cronExpression) {
		// The expression text becomes the trigger name, so scheduling the same expression twice
		// hits a duplicate trigger name and the second attempt is logged.
		schedule(cronExpression.getCronExpression(), cronExpression);
	}

	public void schedule(String triggerName, CronExpression cronExpression) {
		schedule(TriggerBuilder.newTrigger().withIdentity(triggerName).forJob(jobDetail)
				.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression)).build());
	}

	public void schedule(Date startTime) {
		// A null end time and zero repeats give a one-shot trigger at startTime.
		schedule(startTime, null, 0, 0L);
	}

	public void schedule(String triggerName, Date startTime) {
		schedule(triggerName, startTime, null, 0, 0L);
	}

	public void schedule(Date startTime, Date endTime) {
		schedule(startTime, endTime, 0, 0L);
	}

	public void schedule(String triggerName, Date startTime, Date endTime) {
		schedule(triggerName, startTime, endTime, 0, 0L);
	}

	public void schedule(Date startTime, Date endTime, int repeatCount) {
		schedule(startTime, endTime, repeatCount, 0L);
	}

	public void schedule(String triggerName, Date startTime, Date endTime, int repeatCount) {
		schedule(triggerName, startTime, endTime, repeatCount, 0L);
	}

	public void schedule(Date startTime, Date endTime, int repeatCount, long repeatInterval) {
		// The start time in epoch milliseconds becomes the trigger name, so two schedules with the
		// same start time collide and the second is logged as an error.
		schedule(String.valueOf(startTime.getTime()), startTime, endTime, repeatCount, repeatInterval);
	}

	public void schedule(String triggerName, Date startTime, Date endTime, int repeatCount, long repeatInterval) {
		// repeatCount 0 fires once. Otherwise the trigger fires 1 + repeatCount times, every
		// repeatInterval milliseconds, stopping early at endTime. For example, repeatCount 2 with
		// 60000 fires at the start, one minute later and two minutes later.
		schedule(TriggerBuilder.newTrigger().withIdentity(triggerName).forJob(jobDetail)
				.startAt(startTime).endAt(endTime)
				.withSchedule(SimpleScheduleBuilder.simpleSchedule().withRepeatCount(repeatCount)
						.withIntervalInMilliseconds(repeatInterval)).build());
	}

	private void schedule(Trigger trigger) {
		try {
			// The trigger already references jobDetail, so only the trigger is passed; a duplicate
			// trigger name throws here and is logged.
			scheduler.scheduleJob(trigger);
		} catch (SchedulerException e) {
			logger.error(e, e);
		}
	}

	public void removeJob(String triggerName) {
		try {
			// A TriggerKey with no group uses Quartz's default group, matching the triggers built
			// above. An unknown name just returns false, and the durable job stays stored after
			// its last trigger goes.
			scheduler.unscheduleJob(new TriggerKey(triggerName));
		} catch (SchedulerException e) {
			logger.error(e, e);
		}
	}
}
