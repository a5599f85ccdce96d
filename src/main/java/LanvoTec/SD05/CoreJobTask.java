/*
 * Holds one scheduled job: its id (also used as the trigger name), the procedure or method name,
 * its cron string, and the type ReportEngine sets to "Procedure" or "Sql".
 */
package LanvoTec.SD05;

/**
 * 任务
 */
public class CoreJobTask {
	private String taskId;
	private String taskMethod;
	private String tasksetTimer;
	private String taskType;//任务类型
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskMethod() {
		return taskMethod;
	}

	public void setTaskMethod(String taskMethod) {
		this.taskMethod = taskMethod;
	}

	public String getTasksetTimer() {
		return tasksetTimer;
	}

	public void setTasksetTimer(String tasksetTimer) {
		this.tasksetTimer = tasksetTimer;
	}
	
	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
}
