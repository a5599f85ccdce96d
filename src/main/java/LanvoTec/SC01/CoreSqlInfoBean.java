/*
 * Plain bean with the timing of one SQL run. sql defaults to empty text and usetime to zero, while
 * both dates start as null.
 */
package LanvoTec.SC01;

import java.util.Date;

/**
 * One entry per SQL text in MemStat: the latest run's times.
 */
public class CoreSqlInfoBean {
	private String sql = "";

	private Date begintime;

	private Date endtime;

	/**
	 * Its unit is set by the code that fills it; nothing here derives it from the two dates.
	 */
	private long usetime = 0;

	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public Date getBegintime() {
		return begintime;
	}
	public void setBegintime(Date begintime) {
		this.begintime = begintime;
	}
	public Date getEndtime() {
		return endtime;
	}
	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}
	public long getUsetime() {
		return usetime;
	}
	public void setUsetime(long usetime) {
		this.usetime = usetime;
	}
}
