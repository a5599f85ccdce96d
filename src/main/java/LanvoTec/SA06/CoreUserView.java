/*
 * Serializable bean for one saved grid view of a user. id, designDetail and lastUseFlag have
 * setters only, so this class can write them but not read them back.
 */
package LanvoTec.SA06;

import java.io.Serializable;

/**
 * 用户表格视图：Core_App_userview 的一行（用户、窗口、表格、视图名、视图设计内容、上次使用标志）
 */
public class CoreUserView implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	private String userId;

	private String windowId;

	private String gridName;

	private String viewName;

	/**
	 * Raw bytes of the view design; the setter stores the caller's array reference without copying
	 * it.
	 */
	private byte[] designDetail;

	private String lastUseFlag;

	/**
	 * Write-only; there is no matching getter.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getWindowId() {
		return windowId;
	}
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}
	public String getGridName() {
		return gridName;
	}
	public void setGridName(String gridName) {
		this.gridName = gridName;
	}
	public String getViewName() {
		return viewName;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public void setDesignDetail(byte[] designDetail) {
		this.designDetail = designDetail;
	}
	public void setLastUseFlag(String lastUseFlag) {
		this.lastUseFlag = lastUseFlag;
	}
}
