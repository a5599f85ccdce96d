/*
 * Serializable bean that holds one history step of a process instance as four strings. The dates
 * are kept as text, so their format is whatever the code that fills them writes.
 */
package LanvoTec.SA07;

import java.io.Serializable;

/**
 * <p>
 * Description:流程实例一个节点的历史：节点名称、开始时间、结束时间、离开的转向
 * </p>
 */
public class CoreHositoryBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing
	 * the fields changes that value for serialized data.
	 */
	private String activityName;
	private String beginDate;
	private String endDate;
	private String transitionName;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}
}
