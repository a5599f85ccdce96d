/* Stand-in for the jBPM 4 engine (not served): a plain interpreter of jPDL 4 processes made of start, task and
   end activities (end, end-cancel, end-error), kept in the JBPM4_* tables of schema.sql through JDBC. A deployed
   process definition gets the id key-version (key = the key attribute, else the name), a process instance the id
   key.n; a task is assigned by its assignee attribute and offered by candidate-users/candidate-groups (a "#{name}"
   value is the process variable of that name); completing a task leaves it by the transition named by the outcome
   (none: the first). Every activity entered is recorded in the history, with the transition it left by. */
package org.jbpm.pvm.internal.processengine;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.NewDeployment;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessDefinitionQuery;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.history.HistoryActivityInstanceQuery;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.history.HistoryProcessInstanceQuery;
import org.jbpm.api.task.Task;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A single JDBC interpreter behind all five jBPM services: each getXxxService() returns this same
 * object and every change runs in one Spring transaction, unlike jBPM 4, whose engine hands out
 * separate service objects and persists through Hibernate.
 */
public class ProcessEngineImpl implements ProcessEngine, RepositoryService, ExecutionService, TaskService, HistoryService {
	private final JdbcTemplate jdbc;
	private final TransactionTemplate tx;

	public ProcessEngineImpl(DataSource dataSource) {
		jdbc = new JdbcTemplate(dataSource);
		tx = new TransactionTemplate(new DataSourceTransactionManager(dataSource));
	}

	public RepositoryService getRepositoryService() {
		return this;
	}

	public ExecutionService getExecutionService() {
		return this;
	}

	public TaskService getTaskService() {
		return this;
	}

	public HistoryService getHistoryService() {
		return this;
	}

	/** getId() of a process definition, a process instance or a task */
	static class Ref implements ProcessDefinition, ProcessInstance, Task {
		private final String id;

		Ref(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	private <T> T inTx(TransactionCallback<T> work) {
		return tx.execute(work);
	}

	private long nextId() {
		return jdbc.queryForLong("select JBPM4_DBID.nextval from dual");
	}

	private List<String> strings(String sql, Object... args) {
		return jdbc.queryForList(sql, String.class, args);
	}

	// --- repository

	public NewDeployment createDeployment() {
		final Map<String, String> resources = new LinkedHashMap<String, String>();
		return new NewDeployment() {
			public NewDeployment addResourceFromString(String resourceName, String string) {
				resources.put(resourceName, string);
				return this;
			}

			public String deploy() {
				return inTx(new TransactionCallback<String>() {
					public String doInTransaction(TransactionStatus status) {
						long deploymentId = nextId();
						for (Map.Entry<String, String> resource : resources.entrySet()) {
							if (!resource.getKey().endsWith(".jpdl.xml"))
								continue;
							Element process = parse(resource.getValue());
							String name = process.getAttribute("name");
							String key = process.hasAttribute("key") ? process.getAttribute("key") : name;
							int version = jdbc.queryForInt("select count(*) from JBPM4_DEPLOYMENT where PDKEY_=?", key) + 1;
							jdbc.update("insert into JBPM4_DEPLOYMENT(DBID_,NAME_,PDID_,PDKEY_,PDNAME_,PDVERSION_,XML_) values(?,?,?,?,?,?,?)",
									deploymentId, resource.getKey(), key + "-" + version, key, name, version, resource.getValue());
						}
						return Long.toString(deploymentId);
					}
				});
			}
		};
	}

	public ProcessDefinitionQuery createProcessDefinitionQuery() {
		return new ProcessDefinitionQuery() {
			private String name;

			public ProcessDefinitionQuery processDefinitionName(String name) {
				this.name = name;
				return this;
			}

			public List<ProcessDefinition> list() {
				List<ProcessDefinition> result = new ArrayList<ProcessDefinition>();
				for (String id : name == null ? strings("select PDID_ from JBPM4_DEPLOYMENT order by PDKEY_,PDVERSION_")
						: strings("select PDID_ from JBPM4_DEPLOYMENT where PDNAME_=? order by PDVERSION_", name))
					result.add(new Ref(id));
				return result;
			}
		};
	}

	/** the process element of a jPDL 4 document; it must have a start activity */
	static Element parse(String xml) {
		Element process;
		try {
			process = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new RuntimeException("not a jPDL 4 process: " + e.getMessage(), e);
		}
		if (!"process".equals(process.getNodeName()) || children(process, "start").isEmpty())
			throw new RuntimeException("not a jPDL 4 process with a start activity");
		return process;
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName())))
				result.add((Element) n);
		return result;
	}

	static Element activity(Element process, String name) {
		for (Element e : children(process, null))
			if (name.equals(e.getAttribute("name")))
				return e;
		throw new RuntimeException("no activity '" + name + "'");
	}

	// --- executions

	public ProcessInstance startProcessInstanceById(final String processDefinitionId, final Map<String, ?> variables) {
		return start(processDefinitionId, variables, null);
	}

	public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables, String processInstanceKey) {
		List<String> ids = strings("select PDID_ from JBPM4_DEPLOYMENT where PDKEY_=? order by PDVERSION_ desc", processDefinitionKey);
		if (ids.isEmpty())
			throw new RuntimeException("no process definition with key '" + processDefinitionKey + "'");
		return start(ids.get(0), variables, processInstanceKey);
	}

	private ProcessInstance start(final String pdId, final Map<String, ?> variables, final String processInstanceKey) {
		return inTx(new TransactionCallback<ProcessInstance>() {
			public ProcessInstance doInTransaction(TransactionStatus status) {
				Map<String, Object> pd = jdbc.queryForMap("select PDKEY_,XML_ from JBPM4_DEPLOYMENT where PDID_=?", pdId);
				long dbid = nextId();
				String id = pd.get("PDKEY_") + "." + (processInstanceKey == null ? Long.toString(dbid) : processInstanceKey);
				jdbc.update("insert into JBPM4_HIST_PROCINST(DBID_,ID_,PROCDEFID_,KEY_,START_,STATE_) values(?,?,?,?,?,'active')",
						dbid, id, pdId, processInstanceKey, new Date());
				setVariables(id, variables);
				Element process = parse(pd.get("XML_").toString());
				Element start = children(process, "start").get(0);
				jdbc.update("insert into JBPM4_HIST_ACTINST(DBID_,EXECUTION_,ACTIVITY_NAME_,START_) values(?,?,?,?)",
						nextId(), id, start.getAttribute("name"), new Date());
				leave(id, process, start, null);
				return new Ref(id);
			}
		});
	}

	private void setVariables(String executionId, Map<String, ?> variables) {
		if (variables == null)
			return;
		for (Map.Entry<String, ?> v : variables.entrySet()) {
			jdbc.update("delete from JBPM4_VARIABLE where EXECUTION_=? and KEY_=?", executionId, v.getKey());
			// Each variable is stored only as its toString() text, so a value read back through
			// resolve is a String, unlike jBPM 4, which keeps the variable's type.
			jdbc.update("insert into JBPM4_VARIABLE(EXECUTION_,KEY_,STRING_VALUE_) values(?,?,?)", executionId, v.getKey(),
					v.getValue() == null ? null : v.getValue().toString());
		}
	}

	/** a literal, or "#{name}": the process variable name */
	private String resolve(String executionId, String expression) {
		if (!(expression.startsWith("#{") && expression.endsWith("}")))
			return expression;
		List<String> values = strings("select STRING_VALUE_ from JBPM4_VARIABLE where EXECUTION_=? and KEY_=?", executionId,
				expression.substring(2, expression.length() - 1).trim());
		return values.isEmpty() ? null : values.get(0);
	}

	/** leaves the activity by the transition named outcome (null: the first) and runs to the next task or end */
	private void leave(String executionId, Element process, Element from, String outcome) {
		Element transition = null;
		for (Element t : children(from, "transition"))
			if (transition == null && (outcome == null || outcome.equals(t.getAttribute("name"))))
				transition = t;
		if (transition == null)
			throw new RuntimeException("no transition '" + outcome + "' out of activity '" + from.getAttribute("name") + "'");
		Date now = new Date();
		jdbc.update("update JBPM4_HIST_ACTINST set END_=?,TRANSITION_=? where EXECUTION_=? and ACTIVITY_NAME_=? and END_ is null", now,
				transition.hasAttribute("name") ? transition.getAttribute("name") : null, executionId, from.getAttribute("name"));
		Element to = activity(process, transition.getAttribute("to"));
		String name = to.getAttribute("name");
		String type = to.getNodeName();
		if (type.equals("task")) {
			jdbc.update("insert into JBPM4_HIST_ACTINST(DBID_,EXECUTION_,ACTIVITY_NAME_,START_) values(?,?,?,?)", nextId(), executionId, name, now);
			long task = nextId();
			jdbc.update("insert into JBPM4_TASK(DBID_,NAME_,EXECUTION_ID_,ACTIVITY_NAME_,ASSIGNEE_,CREATE_) values(?,?,?,?,?,?)", task, name,
					executionId, name, to.hasAttribute("assignee") ? resolve(executionId, to.getAttribute("assignee")) : null, now);
			for (String[] candidates : new String[][] { { "candidate-users", "USERID_" }, { "candidate-groups", "GROUPID_" } })
				if (to.hasAttribute(candidates[0]))
					for (String c : resolve(executionId, to.getAttribute(candidates[0])).split(","))
						jdbc.update("insert into JBPM4_PARTICIPATION(DBID_,TASK_,TYPE_," + candidates[1] + ") values(?,?,'candidate',?)", nextId(),
								task, c.trim());
		} else if (type.startsWith("end")) {
			jdbc.update("insert into JBPM4_HIST_ACTINST(DBID_,EXECUTION_,ACTIVITY_NAME_,START_,END_) values(?,?,?,?,?)", nextId(), executionId,
					name, now, now);
			jdbc.update("update JBPM4_HIST_PROCINST set END_=?,STATE_='ended' where ID_=?", now, executionId);
		} else {
			// Only start, task and end activities are run here; any other jPDL activity, such as
			// decision, fork, join, state or java, throws, unlike jBPM 4, which executes them.
			throw new RuntimeException("the jBPM 4 stand-in runs start, task and end activities, not '" + type + "'");
		}
	}

	// --- tasks

	public List<Task> findPersonalTasks(String userId) {
		List<Task> result = new ArrayList<Task>();
		for (Long id : jdbc.queryForList("select DBID_ from JBPM4_TASK where ASSIGNEE_=? order by DBID_", Long.class, userId))
			result.add(new Ref(id.toString()));
		return result;
	}

	public void completeTask(String taskId, String outcome) {
		completeTask(taskId, outcome, null);
	}

	public void completeTask(final String taskId, final String outcome, final Map<String, ?> variables) {
		inTx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				List<Map<String, Object>> tasks = jdbc.queryForList("select EXECUTION_ID_,ACTIVITY_NAME_ from JBPM4_TASK where DBID_=?", Long.valueOf(taskId));
				if (tasks.isEmpty())
					throw new RuntimeException("no task " + taskId);
				String executionId = tasks.get(0).get("EXECUTION_ID_").toString();
				setVariables(executionId, variables);
				jdbc.update("delete from JBPM4_PARTICIPATION where TASK_=?", Long.valueOf(taskId));
				jdbc.update("delete from JBPM4_TASK where DBID_=?", Long.valueOf(taskId));
				Element process = parse(strings("select d.XML_ from JBPM4_DEPLOYMENT d,JBPM4_HIST_PROCINST p where d.PDID_=p.PROCDEFID_ and p.ID_=?",
						executionId).get(0));
				leave(executionId, process, activity(process, tasks.get(0).get("ACTIVITY_NAME_").toString()), outcome);
				return null;
			}
		});
	}

	// --- history

	public HistoryActivityInstanceQuery createHistoryActivityInstanceQuery() {
		return new HistoryActivityInstanceQuery() {
			private String processInstanceId;
			private String order = "DBID_";

			public HistoryActivityInstanceQuery processInstanceId(String processInstanceId) {
				this.processInstanceId = processInstanceId;
				return this;
			}

			public HistoryActivityInstanceQuery orderAsc(String property) {
				order = (property.equals("activityName") ? "ACTIVITY_NAME_" : property.equals("endTime") ? "END_" : "START_") + ",DBID_";
				return this;
			}

			public List<HistoryActivityInstance> list() {
				List<HistoryActivityInstance> result = new ArrayList<HistoryActivityInstance>();
				for (final Map<String, Object> row : jdbc.queryForList("select ACTIVITY_NAME_,START_,END_,TRANSITION_ from JBPM4_HIST_ACTINST where EXECUTION_=? order by "
						+ order, processInstanceId))
					result.add(new HistoryActivityInstance() {
						public String getActivityName() {
							return (String) row.get("ACTIVITY_NAME_");
						}

						public Date getStartTime() {
							return (Date) row.get("START_");
						}

						public Date getEndTime() {
							return (Date) row.get("END_");
						}

						public List<String> getTransitionNames() {
							Object t = row.get("TRANSITION_");
							return t == null ? Collections.<String> emptyList() : Collections.singletonList(t.toString());
						}
					});
				return result;
			}
		};
	}

	public HistoryProcessInstanceQuery createHistoryProcessInstanceQuery() {
		return new HistoryProcessInstanceQuery() {
			private String processInstanceId;

			public HistoryProcessInstanceQuery processInstanceId(String processInstanceId) {
				this.processInstanceId = processInstanceId;
				return this;
			}

			public List<HistoryProcessInstance> list() {
				List<HistoryProcessInstance> result = new ArrayList<HistoryProcessInstance>();
				for (final Map<String, Object> row : jdbc.queryForList("select ID_,PROCDEFID_,STATE_ from JBPM4_HIST_PROCINST where ID_=?",
						processInstanceId))
					result.add(new HistoryProcessInstance() {
						public String getProcessDefinitionId() {
							return (String) row.get("PROCDEFID_");
						}

						public String getProcessInstanceId() {
							return (String) row.get("ID_");
						}

						public String getState() {
							return (String) row.get("STATE_");
						}
					});
				return result;
			}
		};
	}
}
