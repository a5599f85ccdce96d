/*
 * Marks one saved grid view as the user's last used view inside one DAO transaction. The view row
 * is loaded by id, and unless its name is the reserved view name, every other flagged view for the
 * same user, window and grid is reset to '0' and this one is set to '1'. A missing row commits
 * with no change. Any exception sets code -1 and the message, then rolls back.
 */
package LanvoTec.SA06;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;

import java.sql.Blob;
import java.sql.ResultSet;
import java.util.Map;

public class CoreUserViewManager extends CoreIComponent {
	/**
	 * 设置上次使用的视图
	 * 
	 * @param viewId
	 *            :指定上次使用的viewID
	 */
	public CoreReturnObject setDefaultView(String viewId) {
		CoreReturnObject cro = new CoreReturnObject();
		Map<String, Object> result = getDao(CoreConstantData.sysbeanstr).CoreBeginTranscation();
		String sql = "";
		try {
			sql = "select t.id,t.userid,t.windowid,t.gridname,t.viewname,t.designdetail,t.lastuseflag from Core_App_userview t where t.id = ?";
			ResultSet rs = getDao(CoreConstantData.sysbeanstr).ExceuteQueryForResultSet(sql, new Object[] { viewId });
			CoreUserView coreUserView = null;
			if (rs.next()) {
				coreUserView = new CoreUserView();
				coreUserView.setId(rs.getString(1));
				coreUserView.setUserId(rs.getString(2));
				coreUserView.setWindowId(rs.getString(3));
				coreUserView.setGridName(rs.getString(4));
				coreUserView.setViewName(rs.getString(5));
				Blob blob = rs.getBlob(6);
				// A null blob column makes blob.length() throw, which reaches the catch and rolls
				// the transaction back.
				coreUserView.setDesignDetail(blob.getBytes(1, (int) blob.length()));
				coreUserView.setLastUseFlag(rs.getString(7));
				//保留视图不更新使用标志
				if (!coreUserView.getViewName().equals("www.vendor.example")) {
					//先清除原有的使用标志
					sql = "update Core_App_userview t set t.lastuseflag = '0' where t.userid = ? and t.windowid = ? and t.gridname = ? and t.lastuseflag = '1'";
					// Clearing must come first: running it after the next update would reset the
					// flag just set, leaving no view marked.
					getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, new Object[] { coreUserView.getUserId(), coreUserView.getWindowId(), coreUserView.getGridName() });
					//再设置当前视图的使用标志
					sql = "update Core_App_userview t set t.lastuseflag = '1' where t.id = ?  and t.viewname <> 'www.vendor.example'";
					getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, new Object[] { viewId });
				}
			}
			getDao(CoreConstantData.sysbeanstr).CoreCommit(result);
		} catch (Exception ex) {
			cro.setV_errCode(-1);
			cro.setV_errMsg(ex.getMessage());
			getDao(CoreConstantData.sysbeanstr).CoreRollBack(result);
		}
		return cro;
	}
}
