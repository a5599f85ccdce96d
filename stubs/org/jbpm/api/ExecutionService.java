/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

import java.util.Map;

public interface ExecutionService {
	ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, ?> variables);

	ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables, String processInstanceKey);
}
