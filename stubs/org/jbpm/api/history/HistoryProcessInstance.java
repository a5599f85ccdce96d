/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api.history;

public interface HistoryProcessInstance {
	String getProcessDefinitionId();

	String getProcessInstanceId();

	/** "active" or "ended" */
	String getState();
}
