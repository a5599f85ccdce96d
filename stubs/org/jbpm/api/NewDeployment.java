/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

public interface NewDeployment {
	NewDeployment addResourceFromString(String resourceName, String string);

	/** returns the id of the deployment */
	String deploy();
}
