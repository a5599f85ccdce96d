package QuadaRio.Interface.Tel;

/**
 * Holds one telegram definition as plain fields with getters and setters.
 */
public class Telegram {

	private String telID;
	private String telCode;
	private String telName;
	/**
	 * Starts at 0 until a value is set.
	 */
	private int telStatus = 0;
	private String exSystem;
	/**
	 * @return the telID
	 */
	public String getTelID() {
		return telID;
	}
	/**
	 * @param telID the telID to set
	 */
	public void setTelID(String telID) {
		this.telID = telID;
	}
	/**
	 * @return the telCode
	 */
	public String getTelCode() {
		return telCode;
	}
	/**
	 * @param telCode the telCode to set
	 */
	public void setTelCode(String telCode) {
		this.telCode = telCode;
	}
	/**
	 * @return the telName
	 */
	public String getTelName() {
		return telName;
	}
	/**
	 * @param telName the telName to set
	 */
	public void setTelName(String telName) {
		this.telName = telName;
	}
	/**
	 * @return the telStatus
	 */
	public int getTelStatus() {
		return telStatus;
	}
	/**
	 * @param telStatus the telStatus to set
	 */
	public void setTelStatus(int telStatus) {
		this.telStatus = telStatus;
	}
	/**
	 * @return the exSystem
	 */
	public String getExSystem() {
		return exSystem;
	}
	/**
	 * @param exSystem the exSystem to set
	 */
	public void setExSystem(String exSystem) {
		this.exSystem = exSystem;
	}
	
	
	

}
