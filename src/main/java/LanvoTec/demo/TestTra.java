/*
 * Calls stored procedure testpro.AddData with six string inputs and one string output on a
 * connection taken directly from KgDao's data source, committing by hand. AddTran makes only that
 * call. Testt also runs a literal insert on the same connection before a single commit, so both
 * writes commit together, and a SQLException rolls both back. Both methods release the connection
 * in their finally block.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class TestTra extends CoreIComponent {
	public CoreReturnObject AddTran() {
		CoreReturnObject cro = new CoreReturnObject();
		// inType and inPara are parallel: six STRING_TYPE codes for six values, matched by
		// position.
		ArrayList inType = new ArrayList(); // 参数信息
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList inPara = new ArrayList();
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		// One STRING_TYPE output is declared, and outrs is passed empty.
		ArrayList outType = new ArrayList();
		outType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList outrs = new ArrayList();
		Connection conn = null;
		try {
			conn = this.getDao("KgDao").dbProxy.getDataSource().getConnection();
			cro = this.getDao(
					"KgDao").executeSPTranscation("testpro.AddData", inType, inPara,
					outType, outrs, null, conn);
			// commit runs only when executeSPTranscation returned without throwing; both handlers
			// just print the trace, leaving cro as the fresh object.
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The DAO's close receives conn with null for the other two arguments, even when conn
			// was never obtained.
			this.getDao("KgDao").close(conn, null, null);
		}
		return cro;
	}
	
	public CoreReturnObject Testt(){
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList inType = new ArrayList(); // 参数信息
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList inPara = new ArrayList();
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		inPara.add("1011");
		ArrayList outType = new ArrayList();
		outType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList outrs = new ArrayList();
		
		String sql = "insert into testtran(tid,name)values('8','8')";
		Connection conn = null;
		try {
			conn = this.getDao("KgDao").dbProxy.getDataSource().getConnection();
			cro = this.getDao(
					"KgDao").executeSPTranscation("testpro.AddData", inType, inPara,
					outType, outrs, null, conn);
			// The insert uses the same connection, so it becomes visible only at the commit below
			// together with the procedure's work.
			this.getDao("KgDao").ExceuteNonQueryTranscation(sql, null, conn);
			conn.commit();
		}catch (SQLException e) {
			// conn is null only when getConnection itself failed; otherwise rollback undoes both
			// writes.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing runs on every path once a connection was obtained; a failed close is only
			// printed.
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		 
			}
		}
		return cro;
	}
}
