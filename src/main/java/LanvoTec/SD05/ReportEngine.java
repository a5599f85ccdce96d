/*
 * Turns rows of BB_TASK_DE into CoreJobTask objects with cron strings, publishes the id-keyed map
 * in the static StringUtils.temptask, and schedules each task under its id on the injected
 * SchedulerService. The first StartLoadJob call loads and schedules everything. Later calls reload
 * only when BB_TASK_CHG has rows: they remove every job in the current map, reload and reschedule,
 * then empty BB_TASK_CHG. setSchedulerService must be called before StartLoadJob, and
 * SimpleService looks tasks up in temptask by trigger name.
 */
package LanvoTec.SD05;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.Util.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReportEngine extends CoreIComponent {
	public static Logger logger = Logger.getLogger(ReportEngine.class);
	private SchedulerService schedulerService = null;
	 /**
	  * Per-instance flag: only the first StartLoadJob call on an instance takes the full-load
	  * branch.
	  */
	 boolean isfirst=true;

	public void setSchedulerService(SchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}

	
	public void StartLoadJob() {
		Map<String, CoreJobTask> taskMap = null;
		// 服务器启动时 
		
		if (isfirst)
		{
			isfirst=false;
			// 初始化任务数据
			taskMap = LoadJobData();
			StringUtils.temptask= taskMap;
			Iterator it = taskMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// 设置一个定时器
				CoreJobTask cjtask = (CoreJobTask) entry.getValue();
				schedulerService.schedule(cjtask.getTaskId(), cjtask
						.getTasksetTimer());

			}
		}
		else
			 {
			// Any row in BB_TASK_CHG counts as a change signal. CHG_TIME itself is not read.
			String sql="select CHG_TIME from bb_task_chg";
			List list=null;
			try {
				list= getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql, null);
			} catch (SQLException e1) {
				logger.error(e1);
			}
  if (list.size() > 0) {
	Iterator it = StringUtils.temptask.entrySet().iterator();
	// 移除任务
	while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					// Keys of the previous map are the task ids used as trigger names when those
					// jobs were scheduled.
					schedulerService.removeJob(entry.getKey()
						.toString());
				}
	StringUtils.temptask=null;
	// 重新加载任务
	taskMap=LoadJobData();
	StringUtils.temptask= taskMap;
	it = taskMap.entrySet().iterator();
	while (it.hasNext()) {
		Map.Entry entry = (Map.Entry) it.next();
		// 设置一个定时器
		CoreJobTask cjtask = (CoreJobTask) entry.getValue();
		schedulerService.schedule(cjtask.getTaskId(), cjtask.getTasksetTimer());
						}
					// The change table is cleared only after rescheduling, so the next call
					// reloads again only if new change rows appear.
					String delsql="delete from BB_TASK_CHG";
					try {
						// 清空任务变更表，表示加载完毕
						 getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(delsql);
					} catch (SQLException e) {
						logger.error(e);
					}
				}
			}
	}

	/**
	 * 将日期字符串转为日期格式
	 * 
	 * @param dateStr
	 */
	private static Date parse(String dateStr) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return format.parse(dateStr);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 加载任务数据
	 */
	private Map<String, CoreJobTask> LoadJobData() {
		Map<String, CoreJobTask> taskMap = new HashMap<String, CoreJobTask>();
		String sql = "select ID_,TYPE_,DBFUN_NAME,BEGINTIME,ISLOOP,LOOP_TYPE,LOOP_SET,ISREPEAT,INTERVAL from BB_TASK_DE";
		List list = null;
		try {
			list = getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql,
					null);
		} catch (SQLException e) {
			logger.error(e);
		}

		Iterator it = list.iterator();
		while (it.hasNext()) {
			// 取当前时间的下一分钟作为循环任务的执行时刻
			Date dt = new Date(System.currentTimeMillis());

			int min = dt.getMinutes();
			int hour = dt.getHours();
			// Example: 14:59 becomes minute 0, hour 15, and 23:59 becomes 0:00. Any other time
			// only moves the minute forward, for example 09:30 becomes 09:31.
			if (min == 59) {
				min = 0;
				if (hour == 23) {
					hour = 0;
				} else {
					hour = hour + 1;
				}
			} else {
				min = min + 1;
			}

			CoreJobTask Ctask = new CoreJobTask();
			Map rece = (Map) it.next();
			String taskId = rece.get("ID_").toString();
			Ctask.setTaskId(taskId);
			Ctask.setTaskMethod(rece.get("DBFUN_NAME").toString());
			Date beginTime = (Date) (rece.get("BEGINTIME"));
			String tasklooptime = "";
			String loopType = "";
			if (!StringUtils.isEmpty((String) rece.get("LOOP_TYPE")))
				loopType = rece.get("LOOP_TYPE").toString();

			int loopstatu = 0;
			// Any LOOP_TYPE other than the three loop names, including empty, leaves loopstatu at
			// 0 and falls to the interval branch.
			if (loopType.equals("日循环"))
				loopstatu = 1;
			else if (loopType.equals("周循环"))
				loopstatu = 2;
			else if (loopType.equals("月循环"))
				loopstatu = 3;
			switch (loopstatu) {
			case 1:
				String loopset = ((String) rece.get("Loop_SET")).replace("&",
						"");
				// 天循环
				tasklooptime = "0 " + (min) + " " + hour + " "
						+ dt.getDate() + "/" + loopset + " * ?";
				Ctask.setTasksetTimer(tasklooptime);
				break;
			case 2:
				// 周循环：从下一分钟起，每周的今天执行（Quartz 星期 1=周日）
				Ctask.setTasksetTimer("0 " + min + " " + hour + " ? * " + (dt.getDay() + 1));
				break;
			case 3:
				// 月循环
				String Monthloopset = ((String) rece.get("Loop_SET")).replace(
						"&", "");
				// Example: Loop_SET "&15" at 09:30 gives "0 31 9 15 * ?", which fires at 09:31 on
				// the 15th of each month.
				tasklooptime = "0 " + (min) + " " + hour + " "
						+ Monthloopset + " * ?";
				Ctask.setTasksetTimer(tasklooptime);
				break;
			default:
				// 不循环
				// 按开始时间的分钟对齐，每隔INTERVAL分钟执行一次
				int beginMinute = beginTime.getMinutes();
				int firstMinute = beginMinute % Integer.parseInt(rece.get("INTERVAL")
						.toString());
				tasklooptime = "0 " + firstMinute + "/"
						+ rece.get("INTERVAL").toString() + " * ? * * *";
				Ctask.setTasksetTimer(tasklooptime);
				break;
			}
			// 是否执行存储过程
			String taskType = (String) rece.get("TYPE_");
			// Only TYPE_ "执行数据方法" is marked as a procedure task. Every other value becomes "Sql",
			// and a null TYPE_ throws.
			if (taskType.equals("执行数据方法")) {
				Ctask.setTaskType("Procedure");
			} else {
				Ctask.setTaskType("Sql");
			}

			taskMap.put(taskId, Ctask);
		}
		return taskMap;
	}
}
