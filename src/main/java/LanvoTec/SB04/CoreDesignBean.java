package LanvoTec.SB04;

/** 
 * <p>Description:Core设计文件设计类 </p>
 */

public class  CoreDesignBean{

	/**
	 * ID
	 */
	private String ID;
	
	/**
	 * 服务端代理名
	 */
	private String SERVERNAME;
	
	/**
	 * 服务端代理方法名
	 */
	private String SERVERMETHODNAME;
	
	/**
	 * 客户端代理名
	 */
	private String CLIENTNAME;
	
	/**
	 * 客户端方法名
	 */
	private String CLIENTMETHODNAME;
	
	/**
	 * 客户端面板名称
	 */
	private String CLIENTCAPTION;
	
	/**
	 * 描述
	 */
	private String DESCRIPTION;
	
	/**
	 * 解决方案
	 */
	private String SOLUTION;
	
	/**
	 * 客户端项目ID
	 */
	private String CLIENTPROJECT;
	
	/**
	 * 服务端项目ID
	 */
	private String SERVERPROJECT;

	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param id the iD to set
	 */
	public void setID(String id) {
		ID = id;
	}

	/**
	 * @return the sERVERNAME
	 */
	public String getSERVERNAME() {
		return SERVERNAME;
	}

	/**
	 * @param servername the sERVERNAME to set
	 */
	public void setSERVERNAME(String servername) {
		SERVERNAME = servername;
	}

	/**
	 * @return the sERVERMETHODNAME
	 */
	public String getSERVERMETHODNAME() {
		return SERVERMETHODNAME;
	}

	/**
	 * @param servermethodname the sERVERMETHODNAME to set
	 */
	public void setSERVERMETHODNAME(String servermethodname) {
		SERVERMETHODNAME = servermethodname;
	}

	/**
	 * @return the cLIENTNAME
	 */
	public String getCLIENTNAME() {
		return CLIENTNAME;
	}

	/**
	 * @param clientname the cLIENTNAME to set
	 */
	public void setCLIENTNAME(String clientname) {
		CLIENTNAME = clientname;
	}

	/**
	 * @return the cLIENTMETHODNAME
	 */
	public String getCLIENTMETHODNAME() {
		return CLIENTMETHODNAME;
	}

	/**
	 * @param clientmethodname the cLIENTMETHODNAME to set
	 */
	public void setCLIENTMETHODNAME(String clientmethodname) {
		CLIENTMETHODNAME = clientmethodname;
	}

	/**
	 * @return the cLIENTCAPTION
	 */
	public String getCLIENTCAPTION() {
		return CLIENTCAPTION;
	}

	/**
	 * @param clientcaption the cLIENTCAPTION to set
	 */
	public void setCLIENTCAPTION(String clientcaption) {
		CLIENTCAPTION = clientcaption;
	}

	/**
	 * @return the dESCRIPTION
	 */
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	/**
	 * @param description the dESCRIPTION to set
	 */
	public void setDESCRIPTION(String description) {
		DESCRIPTION = description;
	}

	/**
	 * @return the sOLUTION
	 */
	public String getSOLUTION() {
		return SOLUTION;
	}

	/**
	 * @param solution the sOLUTION to set
	 */
	public void setSOLUTION(String solution) {
		SOLUTION = solution;
	}

	/**
	 * @return the cLIENTPROJECT
	 */
	public String getCLIENTPROJECT() {
		return CLIENTPROJECT;
	}

	/**
	 * @param clientproject the cLIENTPROJECT to set
	 */
	public void setCLIENTPROJECT(String clientproject) {
		CLIENTPROJECT = clientproject;
	}

	/**
	 * @return the sERVERPROJECT
	 */
	public String getSERVERPROJECT() {
		return SERVERPROJECT;
	}

	/**
	 * @param serverproject the sERVERPROJECT to set
	 */
	public void setSERVERPROJECT(String serverproject) {
		SERVERPROJECT = serverproject;
	}
}
