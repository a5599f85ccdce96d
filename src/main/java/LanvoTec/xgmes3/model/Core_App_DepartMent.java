/*
 * Department row model whose seven String fields are filled by CoreCovertData.ListConvertModle,
 * which matches row keys to these field names while ignoring case. Renaming a field therefore
 * stops its column from being copied. The accessors read and write the fields directly.
 */
package LanvoTec.xgmes3.model;

/**
 * 部门（CoreDeptDao.QueryDept的一行）
 */
public class Core_App_DepartMent implements IEitity {

	private static final long serialVersionUID = 1L;

	/**
	 * 部门ID
	 */
	private String departid;

	/**
	 * 部门名称
	 */
	private String departname;

	/**
	 * 父部门ID
	 */
	private String pid;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 是否根节点
	 */
	private String isroot;

	/**
	 * 排序
	 */
	private String idx;

	/**
	 * 父部门名称
	 */
	private String pname;

	public String getDepartid() {
		return departid;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsroot() {
		return isroot;
	}

	public void setIsroot(String isroot) {
		this.isroot = isroot;
	}

	/**
	 * idx is held as text, so a numeric column value arrives through toString; for example, 3 is
	 * stored as "3".
	 */
	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
