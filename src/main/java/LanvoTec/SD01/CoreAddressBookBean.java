/*
 * Holds one contact as mutable properties, split into personal details and work details, each with
 * a plain getter and setter. CoreAddressBook reads these getters to build its insert and update
 * parameters, so the getter order there decides which column each value reaches. Every property is
 * a String except ABIRTHDAY, which is a Date.
 */
package LanvoTec.SD01;

import java.util.Date;

public class CoreAddressBookBean { 
  /**
   * Identifies the contact; CoreAddressBook binds it first on insert and last on update.
   */
  private String AID; // 序号
  private String ANAME; // 姓名
  private String ASEX; // 性别
  /**
   * The only Date property, so it is passed to the DAO as a Date object rather than as text.
   */
  private Date ABIRTHDAY; // 生日
  private String AMOBILE; // 手机
  private String AEMAIL; // 电邮
  /**
   * Has a getter and setter but is not among the values CoreAddressBook binds.
   */
  private String AIM; // 即时消息
  private String ADDRESS; // 地址 
  /**
   * Personal notes; NOTES further down holds the notes for the work section, and the two are bound
   * separately.
   */
  private String ANOTES; //备注 
  private String AMOBILEBACK; // 手机2
  private String AHOMETEL; // 家庭电话 
  /**
   * Group name; CoreAddressBook.updAtype renames a group by replacing one ATYPE value with
   * another.
   */
  private String ATYPE; //分组 
  private String QQ; // qq 
  private String MSN; // msn
	
  private String COMPANY; // 公司 
  private String BUSINESS; // 业务
  private String DEPARTMENT; // 部门
  private String POSITION; // 职务
  private String BANK; // 银行 
  private String ACCOUNT; // 账号 
  private String CTEL; // 工作电话 
  private String FAX; // 传真 
  private String WEBSITE; // 网站 
  private String CADDRESS; // 公司地址 
  private String NOTES; // 备注
  /**
   * Owner of the record; bound as the last insert parameter and not changed by the update.
   */
  private String USERID; // 用户名 
	
  
/*-- 生成getter setter方法 --*/ 
public String getAMOBILEBACK() { 
	return AMOBILEBACK; 
}
public void setAMOBILEBACK(String amobileback) { 
	AMOBILEBACK = amobileback; 
}
public String getAHOMETEL() { 
	return AHOMETEL; 
}
public void setAHOMETEL(String ahometel) { 
	AHOMETEL = ahometel; 
}
public String getATYPE() { 
	return ATYPE; 
}
public void setATYPE(String atype) { 
	ATYPE = atype; 
}
public String getQQ() { 
	return QQ; 
}
public void setQQ(String qq) { 
	QQ = qq; 
}
public String getMSN() { 
	return MSN; 
}
public void setMSN(String msn) { 
	MSN = msn; 
}
public String getCOMPANY() { 
	return COMPANY; 
}
public void setCOMPANY(String company) { 
	COMPANY = company; 
}
public String getBUSINESS() { 
	return BUSINESS; 
}
public void setBUSINESS(String business) { 
	BUSINESS = business; 
}
public String getDEPARTMENT() { 
	return DEPARTMENT; 
}
public void setDEPARTMENT(String department) { 
	DEPARTMENT = department; 
}
public String getPOSITION() { 
	return POSITION; 
}
public void setPOSITION(String position) { 
	POSITION = position; 
}
public String getBANK() { 
	return BANK; 
}
public void setBANK(String bank) { 
	BANK = bank; 
}
public String getACCOUNT() { 
	return ACCOUNT; 
}
public void setACCOUNT(String account) { 
	ACCOUNT = account; 
}
public String getCTEL() { 
	return CTEL; 
}
public void setCTEL(String ctel) { 
	CTEL = ctel; 
}
public String getFAX() { 
	return FAX; 
}
public void setFAX(String fax) { 
	FAX = fax; 
}
public String getWEBSITE() { 
	return WEBSITE; 
}
public void setWEBSITE(String website) { 
	WEBSITE = website; 
}
public String getCADDRESS() { 
	return CADDRESS; 
}
public void setCADDRESS(String caddress) { 
	CADDRESS = caddress; 
}
public String getNOTES() { 
	return NOTES; 
}
public void setNOTES(String notes) { 
	NOTES = notes; 
}
public String getUSERID() { 
	return USERID; 
}
public void setUSERID(String userid) { 
	USERID = userid; 
}
public String getAID() {
	return AID;
}
public void setAID(String aid) {
	AID = aid;
}
public String getANAME() {
	return ANAME;
}
public void setANAME(String aname) {
	ANAME = aname;
}
public String getASEX() {
	return ASEX;
}
public void setASEX(String asex) {
	ASEX = asex;
}
public Date getABIRTHDAY() {
	return ABIRTHDAY;
}
/**
 * Takes a Date, unlike every other setter here, which each take a String.
 */
public void setABIRTHDAY(Date abirthday) {
	ABIRTHDAY = abirthday;
}
public String getAMOBILE() {
	return AMOBILE;
}
public void setAMOBILE(String amobile) {
	AMOBILE = amobile;
}
public String getAEMAIL() {
	return AEMAIL;
}
public void setAEMAIL(String aemail) {
	AEMAIL = aemail;
}
public String getAIM() {
	return AIM;
}
public void setAIM(String aim) {
	AIM = aim;
}
public String getADDRESS() {
	return ADDRESS;
}
public void setADDRESS(String address) {
	ADDRESS = address;
}
public String getANOTES() {
	return ANOTES;
}
public void setANOTES(String anotes) {
	ANOTES = anotes;
}
}
