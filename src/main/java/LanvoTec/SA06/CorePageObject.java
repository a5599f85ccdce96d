/*
 * Plain serializable bean. Its fields split into request inputs and response outputs, and nothing
 * is computed here.
 */
package LanvoTec.SA06;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询对象：上送SQL、参数、当前页和每页行数，返回列名、总行数、总页数和当前页数据
 */
public class CorePageObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sql;

	/**
	 * Values for the parameters of sql, passed through as the caller gives them.
	 */
	private Object[] sqlparamter;

	/**
	 * Defaults to the first page with ten rows per page when the caller sets neither value.
	 */
	private int currentPage = 1;

	private int pageSize = 10;

	private String[] colIdx;

	/**
	 * Zero until set, like totalPage, so a fresh object reports no rows and no pages.
	 */
	private int nMax = 0;

	private int totalPage = 0;

	/**
	 * Raw List; the element type is whatever the code that fills it puts in.
	 */
	private List result;

	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public Object[] getSqlparamter() {
		return sqlparamter;
	}
	public void setSqlparamter(Object[] sqlparamter) {
		this.sqlparamter = sqlparamter;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String[] getColIdx() {
		return colIdx;
	}
	public void setColIdx(String[] colIdx) {
		this.colIdx = colIdx;
	}
	/**
	 * Accessors are spelled NMax, so JavaBeans introspection sees the property as NMax, not nMax,
	 * because the first two letters are capitals.
	 */
	public int getNMax() {
		return nMax;
	}
	public void setNMax(int nMax) {
		this.nMax = nMax;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List getResult() {
		return result;
	}
	public void setResult(List result) {
		this.result = result;
	}
}
