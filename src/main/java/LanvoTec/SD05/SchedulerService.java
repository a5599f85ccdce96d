package LanvoTec.SD05;

import java.util.Date;

import org.quartz.CronExpression;

/**
 * 任务调度服务接口
 *
 */
public interface SchedulerService {
	
	/**
	 * 启动任务立即执行一次,同步调用
	 */
	public void schedule(String triggerName);
	
	/**
	 * 使用cron表达式字符串启动job
	 * @param triggerName 触发器名称
	 * @param cronExpression
	 */
	public void schedule(String triggerName, String cronExpression);
	
	
	/**
	 * 使用cron表达式，启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证cronExpression不能相同，即每个任务必需独立
	 * @param cronExpression
	 */
	public void schedule(CronExpression cronExpression);
	
	/**
	 * 使用cron表达式，启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证cronExpression不能相同，即每个任务必需独立
	 * @param triggerName 触发器名称
	 * @param cronExpression
	 */
	public void schedule(String triggerName, CronExpression cronExpression);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证startTime不能相同，即每个任务必需独立
	 * @param startTime
	 */
	public void schedule(Date startTime);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * @param triggerName 触发器名称
	 * @param startTime
	 */
	public void schedule(String triggerName, Date startTime);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证startTime不能相同，即每个任务必需独立
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 */
	public void schedule(Date startTime, Date endTime);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * @param triggerName 触发器名称
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 */
	public void schedule(String triggerName, Date startTime, Date endTime);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证startTime不能相同，即每个任务必需独立
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 * @param repeatCount 重复次数, 0表示执行一次
	 */
	public void schedule(Date startTime, Date endTime, int repeatCount);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * @param triggerName 触发器名称
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 * @param repeatCount 重复次数, 0表示执行一次
	 */
	public void schedule(String triggerName, Date startTime, Date endTime, int repeatCount);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * 注意每次启动任务必需保证startTime不能相同，即每个任务必需独立
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 * @param repeatCount 重复次数, 0表示执行一次
	 * @param repeatInterval 重复时间间隔，单位毫秒
	 */
	public void schedule(Date startTime, Date endTime, int repeatCount, long repeatInterval);
	
	/**
	 * 在将来某个时间启动job，除了立即执行一次、其它情况为异步调用
	 * @param triggerName 触发器名称
	 * @param startTime job开始时间
	 * @param endTime job结束时间
	 * @param repeatCount 重复次数, 0表示执行一次
	 * @param repeatInterval 重复时间间隔，单位毫秒
	 */
	public void schedule(String triggerName, Date startTime, Date endTime, int repeatCount, long repeatInterval);
	
	/**
	 * 移除job
	 * @param triggerName
	 */
	public void removeJob(String triggerName);
}
