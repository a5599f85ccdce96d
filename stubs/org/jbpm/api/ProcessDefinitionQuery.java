/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

import java.util.List;

public interface ProcessDefinitionQuery {
	ProcessDefinitionQuery processDefinitionName(String name);

	/** oldest version first */
	List<ProcessDefinition> list();
}
