/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

import java.util.List;
import java.util.Map;

import org.jbpm.api.task.Task;

public interface TaskService {
	/** the tasks assigned to userId, oldest first */
	List<Task> findPersonalTasks(String userId);

	void completeTask(String taskId, String outcome);

	void completeTask(String taskId, String outcome, Map<String, ?> variables);
}
