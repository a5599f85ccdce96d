/*
 * Holds one user's login session data: ids, names, department and parent department, machine
 * details, login time, a global code, roles, and function and data permissions in both object-list
 * and id-array form. Each accessor reads or writes one field with no check, so nothing links the
 * paired forms, and setting a permission list leaves its id array as it was. UserMapper.login
 * returns this type.
 */
package LanvoTec.SA06;

import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppRole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息类，保存用户的登录信息
 */
public class CoreUserInfo implements Serializable ,ICoreUserInfo{
	/**
	 * Leaves every field at its declared default: the String fields start empty, the lists, arrays
	 * and purview list start null, and depttype starts at 0.
	 */
	public CoreUserInfo(){
	}
	
	/**
	 * Returns null until setRoles is called; the setters keep the caller's list itself, so later
	 * changes to it show here.
	 */
	public List<CoreAppRole> getRoles() {
		return roles;
	}

	public void setRoles(List<CoreAppRole> roles) {
		this.roles = roles;
	}

	private List<CoreAppRole> roles;

	
	/**
	 * @用户ID
	 */
	private String strUserID = "";
	/**
	 * @用户名
	 */
	private String strUserName = "";
	/**
	 * @用户角色
	 */
	private String strRole = "";
	
	/**
	 * @用户部门
	 */
	private String strDepartment = "";
	/**
	 * @用户登录机器IP
	 */
	private String strMachineIP = "";
	/**
	 * @用户登录机器名
	 */
	private String strMachineName = "";
	/**
	 * @登录时间
	 */
	private String strLoginTime = "";
	/**
	 * @用户全局唯一编码
	 */
	private String strGuidCode = "";
	/**
	 * 用户所在部门
	 */
	private String deptid = "";
	
	
	/**
	 * @用户父部门
	 */
	private String parentDepartment = "";
	
	/**
	 * @用户功能权限
	 */
	private List<CoreAppFunction> functionPurview;
	
	/**
	 * @用户数据权限
	 */
	private List<CoreAppDepartment> dataPurview;
	/**
	 * @用户功能权限
	 */
	private String[] functionPurviewIds;
	/**
	 * @用户数据权限
	 */
	private String[] dataPurviewIds;
	
	/**
	 * 部门的类型
	 */
	private int depttype;
	
	


	/**
	 * 得到父部门ID＊＊
	 * 
	 */
	public String getParentDepartment() {
		return parentDepartment;
	}
	
	/**
	 * 赋值父部门ID＊＊
	 * 
	 */
	public void setParentDepartment(String parentDepartment) {
		this.parentDepartment = parentDepartment;
	}
	
	/**
	 * @得到用户ID
	 */
	public String getStrUserID() {
		return strUserID;
	}

	/**
	 * @赋值用户ID
	 */
	public void setStrUserID(String strUserID) {
		this.strUserID = strUserID;
	}

	/**
	 * @得到用户名
	 */
	public String getStrUserName() {
		return strUserName;
	}

	/**
	 * @赋值用户名
	 */
	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	/**
	 * @得到部门
	 */
	public String getStrDepartment() {
		return strDepartment;
	}

	/**
	 * @赋值部门
	 */
	public void setStrDepartment(String strDepartment) {
		this.strDepartment = strDepartment;
	}

	/**
	 * @得到用户机器IP
	 */
	public String getStrMachineIP() {
		return strMachineIP;
	}

	/**
	 * @赋值用户机器IP
	 */
	public void setStrMachineIP(String strMachineIP) {
		this.strMachineIP = strMachineIP;
	}

	/**
	 * @得到机器名
	 */
	public String getStrMachineName() {
		return strMachineName;
	}

	/**
	 * @设置机器名
	 */
	public void setStrMachineName(String strMachineName) {
		this.strMachineName = strMachineName;
	}
	/**
	 * @得到登录时间
	 */
	public String getStrLoginTime() {
		return strLoginTime;
	}

	/**
	 * @赋值登录时间
	 */
	public void setStrLoginTime(String strLoginTime) {
		this.strLoginTime = strLoginTime;
	}

	/**
	 * @得到用户全局唯一编码
	 */
	public String getStrGuidCode() {
		return strGuidCode;
	}

	/**
	 * @赋值用户全局唯一编码
	 */
	public void setStrGuidCode(String strGuidCode) {
		this.strGuidCode = strGuidCode;
	}
	
	/**
	 * @用户权限代码信息	 
	 */
	private String strPurviewInfo = "";
	/**
	 * @用户权限代码信息列表	 
	 */
	private ArrayList strPurviewList;
	
	/**
	 * @得到用户权限代码信息	 
	 */
	public String GetPurviewInfo() {
		// Returns the permission code string, which is empty rather than null before
		// SetPurviewInfo runs; these capitalised accessors follow the same get/set pairing as the
		// others.
		return strPurviewInfo;
	}

	/**
	 * @赋值用户权限代码信息	 
	 */
	public void SetPurviewInfo(String s) {
		strPurviewInfo = s;
	}
	
	/**
	 * @得到用户权限	 
	 */
	@SuppressWarnings("unchecked")
	public ArrayList GetPurviewList() {
		// Returns the raw, untyped purview list, which is null until SetPurviewList is called, so
		// callers cast its elements themselves.
		return strPurviewList;
	}

	/**
	 * @赋值用户权限	 
	 */
	@SuppressWarnings("unchecked")
	public void SetPurviewList(ArrayList purviewList) {
		strPurviewList = purviewList;
	}
	
	/**
	 * @得到用户角色
	 */
	public String getStrRole() {
		return strRole;
	}
	
	/**
	 * @设置用户角色
	 */
	public void setStrRole(String strRole) {
		this.strRole = strRole;
	}
	/**
	 * Department id, empty by default and set separately from strDepartment and parentDepartment.
	 */
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	/**
	 * Holds function permissions as objects, while getFunctionPurviewIds holds their ids in a
	 * separate array, and each must be set on its own.
	 */
	public List<CoreAppFunction> getFunctionPurview() {
		return functionPurview;
	}

	public void setFunctionPurview(List<CoreAppFunction> functionPurview) {
		this.functionPurview = functionPurview;
	}

	public List<CoreAppDepartment> getDataPurview() {
		return dataPurview;
	}

	public void setDataPurview(List<CoreAppDepartment> dataPurview) {
		this.dataPurview = dataPurview;
	}
	
	public String[] getFunctionPurviewIds() {
		return functionPurviewIds;
	}

	public void setFunctionPurviewIds(String[] functionPurviewIds) {
		this.functionPurviewIds = functionPurviewIds;
	}

	/**
	 * Returns null until set, unlike the String fields, which default to empty.
	 */
	public String[] getDataPurviewIds() {
		return dataPurviewIds;
	}

	public void setDataPurviewIds(String[] dataPurviewIds) {
		this.dataPurviewIds = dataPurviewIds;
	}
	
	/**
	 * 获取部门类型值
	 */
	public int getDepttype() {
		// Returns 0 when setDepttype has never been called, since the int field has no initial
		// value.
		return depttype;
	}
	
	/**
	 * 设置部门类型值
	 */
	public void setDepttype(int depttype) {
		this.depttype = depttype;
	}
}
