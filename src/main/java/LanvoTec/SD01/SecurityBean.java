/*
 * Serializable holder for one security policy, used by Security to carry values into its insert,
 * update, delete and enable statements. Each field corresponds to one column of core_uam_security,
 * with boolean fields for the flag columns and int fields for the numeric settings. The class
 * holds no logic beyond plain getters and setters, so nothing is validated: zero or negative
 * numbers pass to the database unchanged.
 */
package LanvoTec.SD01;

import java.io.Serializable;
import java.util.Date;

public class SecurityBean implements Serializable {
	private int PassWordErrorLockCyde;
	private int PassWordErrorLockLimit;
	private boolean PassWordFirstLogin;
	private boolean PassWordLifeTime;
	private int PassWordMinLength;
	private int PassWordModifyTime;
	private boolean PassWordNumChar;
	private int PassWordSomeTimes;
	/**
	 * Written only by InsertSecurity; UpdateSecurity leaves this column alone and StartSecurity
	 * sets it in SQL without reading this field.
	 */
	private boolean SecurityEnabled;
	/**
	 * The key used in the where clauses of UpdateSecurity, DeleteSecurity and StartSecurity, and
	 * bound first by InsertSecurity.
	 */
	private String SecurityID;
	private String SecurityName;
	private int UserNameMinLength;
	private boolean UserReLogin;
	/**
	 * Security never sends CreateTime or ModifyTime to the database; on update the modifytime
	 * column is stamped with sysdate instead.
	 */
	private Date CreateTime;
	private String Description;
	private Date ModifyTime;

	public int getPassWordErrorLockCyde() {
		return PassWordErrorLockCyde;
	}

	public void setPassWordErrorLockCyde(int passWordErrorLockCyde) {
		PassWordErrorLockCyde = passWordErrorLockCyde;
	}

	public int getPassWordErrorLockLimit() {
		return PassWordErrorLockLimit;
	}

	public void setPassWordErrorLockLimit(int passWordErrorLockLimit) {
		PassWordErrorLockLimit = passWordErrorLockLimit;
	}

	public boolean isPassWordFirstLogin() {
		return PassWordFirstLogin;
	}

	public void setPassWordFirstLogin(boolean passWordFirstLogin) {
		PassWordFirstLogin = passWordFirstLogin;
	}

	public boolean isPassWordLifeTime() {
		return PassWordLifeTime;
	}

	public void setPassWordLifeTime(boolean passWordLifeTime) {
		PassWordLifeTime = passWordLifeTime;
	}

	public int getPassWordMinLength() {
		return PassWordMinLength;
	}

	public void setPassWordMinLength(int passWordMinLength) {
		PassWordMinLength = passWordMinLength;
	}

	public int getPassWordModifyTime() {
		return PassWordModifyTime;
	}

	public void setPassWordModifyTime(int passWordModifyTime) {
		PassWordModifyTime = passWordModifyTime;
	}

	public boolean isPassWordNumChar() {
		return PassWordNumChar;
	}

	public void setPassWordNumChar(boolean passWordNumChar) {
		PassWordNumChar = passWordNumChar;
	}

	public int getPassWordSomeTimes() {
		return PassWordSomeTimes;
	}

	public void setPassWordSomeTimes(int passWordSomeTimes) {
		PassWordSomeTimes = passWordSomeTimes;
	}

	public boolean isSecurityEnabled() {
		return SecurityEnabled;
	}

	public void setSecurityEnabled(boolean securityEnabled) {
		SecurityEnabled = securityEnabled;
	}

	public String getSecurityID() {
		return SecurityID;
	}

	public void setSecurityID(String securityID) {
		SecurityID = securityID;
	}

	public String getSecurityName() {
		return SecurityName;
	}

	public void setSecurityName(String securityName) {
		SecurityName = securityName;
	}

	public int getUserNameMinLength() {
		return UserNameMinLength;
	}

	public void setUserNameMinLength(int userNameMinLength) {
		UserNameMinLength = userNameMinLength;
	}

	public boolean isUserReLogin() {
		return UserReLogin;
	}

	public void setUserReLogin(boolean userReLogin) {
		UserReLogin = userReLogin;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		ModifyTime = modifyTime;
	}
}
