/*
 * Deploys a workflow definition: its XML is read from PT4DEV_JBPMDATA by name and handed to the
 * component's BPM engine. Only SQLException is caught and recorded; on success the caller gets the
 * CoreReturnObject exactly as it was constructed.
 */
package LanvoTec.Util;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CoreWorkFlowUtil extends CoreIComponent {
	public static Logger logger = Logger.getLogger(CoreWorkFlowUtil.class);

	/**
	 * 部署流程；
	 * 
	 * @param proName
	 * @return
	 */
	public CoreReturnObject Deploy(String proName) {
		CoreReturnObject cro = new CoreReturnObject();

		// 获取XML内容
		String sql = "SELECT CONTENT FROM PT4DEV_JBPMDATA WHERE NAME=?";
		try {
			String xmlStr = this.getDao(CoreConstantData.sysbeanstr).LoadXMLFromDB(sql, proName);
			this.getbpm().Deploy(xmlStr);
		} catch (SQLException e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
}
