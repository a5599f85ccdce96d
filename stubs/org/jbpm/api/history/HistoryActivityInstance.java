/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): only the members LanvoTec.SA07.CoreJbpmUtil and its callers use. */
package org.jbpm.api.history;

import java.util.Date;
import java.util.List;

public interface HistoryActivityInstance {
	String getActivityName();

	Date getStartTime();

	/** null while the activity is active */
	Date getEndTime();

	/** the transition taken out of the activity */
	List<String> getTransitionNames();
}
