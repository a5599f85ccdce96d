package QuadaRio.Interface.Tel;

/**
 * Holds one item of a telegram definition as plain fields with getters and setters.
 */
public class TelegramItems {
	
	private String telItemID;
	private String telID;
	private String telItemName;
	/**
	 * Position of the item within its telegram.
	 */
	private int telItemSeq;
	private String telItemDesc;
	/**
	 * Field width in characters. The accessors keep the spelling telItemLenght, so any reflective
	 * get/set lookup must use that exact name.
	 */
	private int telItemLenght;
	private int telItemType;
	/**
	 * @return the telItemID
	 */
	public String getTelItemID() {
		return telItemID;
	}
	/**
	 * @param telItemID the telItemID to set
	 */
	public void setTelItemID(String telItemID) {
		this.telItemID = telItemID;
	}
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
	 * @return the telItemName
	 */
	public String getTelItemName() {
		return telItemName;
	}
	/**
	 * @param telItemName the telItemName to set
	 */
	public void setTelItemName(String telItemName) {
		this.telItemName = telItemName;
	}
	/**
	 * @return the telItemSeq
	 */
	public int getTelItemSeq() {
		return telItemSeq;
	}
	/**
	 * @param telItemSeq the telItemSeq to set
	 */
	public void setTelItemSeq(int telItemSeq) {
		this.telItemSeq = telItemSeq;
	}
	/**
	 * @return the telItemDesc
	 */
	public String getTelItemDesc() {
		return telItemDesc;
	}
	/**
	 * @param telItemDesc the telItemDesc to set
	 */
	public void setTelItemDesc(String telItemDesc) {
		this.telItemDesc = telItemDesc;
	}
	/**
	 * @return the telItemLenght
	 */
	public int getTelItemLenght() {
		return telItemLenght;
	}
	/**
	 * @param telItemLenght the telItemLenght to set
	 */
	public void setTelItemLenght(int telItemLenght) {
		this.telItemLenght = telItemLenght;
	}
	/**
	 * @return the telItemType
	 */
	public int getTelItemType() {
		return telItemType;
	}
	/**
	 * @param telItemType the telItemType to set
	 */
	public void setTelItemType(int telItemType) {
		this.telItemType = telItemType;
	}
	
	
}
