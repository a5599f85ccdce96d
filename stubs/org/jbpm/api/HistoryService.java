/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api;

import org.jbpm.api.history.HistoryActivityInstanceQuery;
import org.jbpm.api.history.HistoryProcessInstanceQuery;

public interface HistoryService {
	HistoryActivityInstanceQuery createHistoryActivityInstanceQuery();

	HistoryProcessInstanceQuery createHistoryProcessInstanceQuery();
}
