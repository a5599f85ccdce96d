/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api.history;

import java.util.List;

public interface HistoryActivityInstanceQuery {
	HistoryActivityInstanceQuery processInstanceId(String processInstanceId);

	/** startTime, endTime or activityName */
	HistoryActivityInstanceQuery orderAsc(String property);

	List<HistoryActivityInstance> list();
}
