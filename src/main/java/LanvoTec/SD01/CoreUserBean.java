/*
 * Serializable holder of a user's id, name, password, role, department and contact fields. kglogin
 * fills it from XML attributes c1–c12, and HOSTNAME is left for other callers to set. Besides
 * plain accessors, getEncryInstance gives back a CoreEncryption instance.
 */
package LanvoTec.SD01;

import LanvoTec.SA05.CoreEncryption;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 该类描述了平台用户的基本信息以及相关参数
 */
public class CoreUserBean implements Serializable {

	/**
	 * @param userbean
	 * @return 编码解码实例
	 */
	public CoreEncryption getEncryInstance(CoreUserBean userbean) {
		// des is a local that is always null at the check, so each call constructs a new
		// CoreEncryption; null is returned if that constructor throws.
		CoreEncryption des = null;

		if (des == null)//没有该对象，则新建一个
		{
			try {
				des = new CoreEncryption();
			} catch (Exception ex) {
				// no logger field: the XML files take every declared field for a column
				Logger.getLogger(CoreUserBean.class).error(ex);
			}
		}
		return des;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String userid) {
		this.USERID = userid;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		this.USERNAME = username;
	}
	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sex) {
		this.SEX = sex;
	}

	public String getAGE() {
		return AGE;
	}

	public void setAGE(String age) {
		this.AGE = age;
	}

	public String getIPADRESS() {
		return IPADRESS;
	}

	public void setIPADRESS(String ipadress) {
		this.IPADRESS = ipadress;
	}

	public String getEMAILADRESS() {
		return EMAILADRESS;
	}

	public void setEMAILADRESS(String emailadress) {
		this.EMAILADRESS = emailadress;
	}

	public String getPHONENUMBER() {
		return PHONENUMBER;
	}

	public void setPHONENUMBER(String phonenumber) {
		this.PHONENUMBER = phonenumber;
	}

	public String getHOMEADRESS() {
		return HOMEADRESS;
	}

	public void setHOMEADRESS(String homeadress) {
		this.HOMEADRESS = homeadress;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String description) {
		this.DESCRIPTION = description;
	}
	
	public String getROLEID() {
		return ROLEID;
	}

	public void setROLEID(String roleid) {
		this.ROLEID = roleid;
	}
	
	public String getDEPARTMENTID() {
		return DEPARTMENTID;
	}

	public void setDEPARTMENTID(String departmentid) {
		this.DEPARTMENTID = departmentid;
	}

	/**
	 * All fields are plain Strings stored as given; AGE in particular is kept as text, as copied
	 * from the XML attribute.
	 */
	private String USERID;// 登录用户编号
	private String USERNAME;// 名称
	/**
	 * Holds the password exactly as read from attribute c3, with no encoding in this class.
	 */
	private String PASSWORD;// 密码
	private String ROLEID;
	private String DEPARTMENTID;
	
	private String SEX;
	private String AGE;
	private String IPADRESS;
	private String EMAILADRESS;
	private String PHONENUMBER;
	private String HOMEADRESS;
	private String DESCRIPTION;
	
	private String HOSTNAME;

	/**
	 * @return 机器名
	 */
	public String getHOSTNAME() {
		return this.HOSTNAME;
	}

	/**
	 * @param hostname 机器名
	 */
	public void setHOSTNAME(String hostname) {
		this.HOSTNAME = hostname;
	}

	/**
	 * @return 用户密码
	 */
	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String password) {
		 this.PASSWORD = password;
	}
}
