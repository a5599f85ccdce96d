/*
 * Quartz job that gets SimpleService from the merged job data and runs it with the name of the
 * trigger that fired.
 */
package LanvoTec.SD05;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 到时的任务：触发器名称即任务号，交给 SimpleService.ExecuteMethod 执行
 */
public class CoreQuartzJob implements Job {
	public void execute(JobExecutionContext context) throws JobExecutionException {
		// The merged map combines job and trigger data; if the entry is missing, the next line
		// throws NullPointerException.
		SimpleService simpleService = (SimpleService) context.getMergedJobDataMap().get("simpleService");
		simpleService.ExecuteMethod(context.getTrigger().getKey().getName());
	}
}
