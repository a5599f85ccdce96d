/*
 * Tracks use of one component for MemStat: its name, the time of the latest call, and how many
 * calls were counted. The fields start as empty, now and zero.
 */
package LanvoTec.SC01;

import java.util.Date;

public class ComponentsBean {
	private String comName = "";
	
	private Date callTime = new Date();
	
	private int useTimes = 0;
	
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public Date getCallTime() {
		return callTime;
	}
	public void setCallTime(Date callTime) {
		this.callTime = callTime;
	}
	public int getUseTimes() {
		return useTimes;
	}
	public void setUseTimes(int useTimes) {
		this.useTimes = useTimes;
	}
	
	
}
