/*
 * Records errors in the database through the stored procedure GP_LOGERROR2DB on the "mesdao" DAO,
 * and queries logged errors from TB_LOGDB_ERROR by a prefix of their insert time. Failures while
 * the procedure runs are written to the file logger instead of being thrown, and the statement and
 * its connection are closed in finally.
 */
package LanvoTec.SD03;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CoreDBLog extends CoreIComponent {

	public void log2DB(String V_PGM_ID, String V_TABLE_ID,
			String V_TABLE_MODE, String V_ERR_DESC, String V_OPR_DESC) {
		CallableStatement cStmt = null;
		cStmt = getDao("mesdao").getCallableStatement("{call GP_LOGERROR2DB(?, ?, ?, ?, ?, ?, ?, ?)}");
		try {
			cStmt.setString(1, V_PGM_ID);
			cStmt.setString(2, V_TABLE_ID);
			cStmt.setString(3, V_TABLE_MODE);
			cStmt.setString(4, V_ERR_DESC);
			cStmt.setString(5, V_OPR_DESC);
			// Parameters six and seven are always sent as empty strings, and the eighth is
			// registered as an output whose value is not read.
			cStmt.setString(6, "");
			cStmt.setString(7, "");
			cStmt.registerOutParameter(8, Types.VARCHAR);
			cStmt.execute();
		} catch (Exception ex) {
			logAdapter.filelogger.logFatal(V_ERR_DESC+" GP_ERROR PROCESS ERROR", ex);
		} finally {
			if (cStmt != null) {
				try {
					// the statement's pooled connection goes back to the pool with it
					cStmt.getConnection().close();
					cStmt.close();
				} catch (SQLException ex1) {
					logAdapter.filelogger.logWarn(ex1.getMessage(), ex1);
				}
			}		
		}

	}

	/**
	 * 按日期前缀查询数据库错误日志
	 * @param strDate
	 */
	public CoreReturnObject getDBLogInfo(String strDate) {
		CoreReturnObject cro = new CoreReturnObject();
		StringBuffer sb = new StringBuffer(50);
		sb.append("SELECT T.OCC_SEQ ");
		sb.append(",TO_DATE(T.INS_DTIME, 'yyyy-MM-dd HH24:mi:ss') INS_DTIME");
		sb.append(",T.PGMID,T.TABLE_ID,T.TABLE_MODE,T.ERR_DESC,T.OPR_DESC");
		sb.append("  FROM TB_LOGDB_ERROR T");
		// INS_DTIME is matched as text: the argument with a trailing % selects every row whose
		// INS_DTIME begins with it.
		sb.append(" WHERE  t.INS_DTIME LIKE ?||'%'");
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sb.toString(),new Object[]{strDate});
		return cro;
	}
	
	public static void main(String args[]){
		CoreDBLog dblog = new CoreDBLog();
		dblog.getDBLogInfo("");
	}

}
