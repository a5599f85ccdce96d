/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

public interface RepositoryService {
	NewDeployment createDeployment();

	ProcessDefinitionQuery createProcessDefinitionQuery();
}
