/*
 * Thin facade over the jBPM 4 services. setProcessEngine fetches the repository, execution, task
 * and history services once, and each other method forwards to one of them. setProcessEngine must
 * run before any other call, because until then every service field is null.
 */
package LanvoTec.SA07;

import java.util.List;
import java.util.Map;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;

/**
 * jBPM 4 的流程工具：部署流程定义、启动流程实例、查询和完成个人任务、读取历史。
 * 由spring配置注入流程引擎，设在 QuadaRio.Util.BaseDao 上供各组件使用（getCorejbpmUtil()）。
 */
public class CoreJbpmUtil {
	private RepositoryService repositoryService;
	private ExecutionService executionService;
	private TaskService taskService;
	private HistoryService historyService;

	/**
	 * Caches the four services; a later call replaces all of them with the services of the new
	 * engine.
	 */
	public void setProcessEngine(ProcessEngine processEngine) {
		repositoryService = processEngine.getRepositoryService();
		executionService = processEngine.getExecutionService();
		taskService = processEngine.getTaskService();
		historyService = processEngine.getHistoryService();
	}

	public HistoryService getHistoryService() {
		return historyService;
	}

	/**
	 * 部署流程定义（资源名如 leave.jpdl.xml，内容为流程XML），返回部署ID
	 */
	public String deployXmlNew(String resourceName, String xml) {
		// Builds and deploys in one chain from a single in-memory resource, so each call creates a
		// separate deployment.
		return repositoryService.createDeployment().addResourceFromString(resourceName, xml).deploy();
	}

	/**
	 * 按名称查询流程定义，旧版本在前
	 */
	public List<ProcessDefinition> getPdByName(String name) {
		// Returns every definition with that name, not only the latest one.
		return repositoryService.createProcessDefinitionQuery().processDefinitionName(name).list();
	}

	/**
	 * 按流程定义ID启动流程实例
	 */
	public ProcessInstance startPIById(String id, Map<String, ?> map) {
		// map supplies the initial process variables and is passed to jBPM as given.
		return executionService.startProcessInstanceById(id, map);
	}

	/**
	 * 按流程KEY启动流程实例，业务主键为流程实例的KEY
	 */
	public ProcessInstance startPIByKey(String key, String businessKey, Map<String, ?> map) {
		// jBPM takes the variables before the business key, the reverse of this method's parameter
		// order.
		return executionService.startProcessInstanceByKey(key, map, businessKey);
	}

	/**
	 * 用户的个人任务
	 */
	public List<Task> findPersonalTasks(String userName) {
		// Personal tasks are those assigned directly to userName, not group candidate tasks.
		return taskService.findPersonalTasks(userName);
	}

	/**
	 * 按转向完成任务，并设置流程变量
	 */
	public void completeTask(String taskId, String outcome, Map<String, ?> map) {
		// outcome names the outgoing transition to take; map sets variables as the task completes.
		taskService.completeTask(taskId, outcome, map);
	}

	/**
	 * 按转向完成任务
	 */
	public void completeTask(String taskId, String outcome) {
		// Same as the other overload, but without setting any variables.
		taskService.completeTask(taskId, outcome);
	}
}
