/*
 * AddTran calls stored procedure testpro.AddData with six string inputs and one string output on a
 * connection from KgDao's data source. It commits on success, rolls back on any exception, and
 * closes the connection. Addtest inserts one row with bound parameters on a connection from the
 * DAO, commits, and passes the connection to the DAO's close; main runs Addtest.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class TestTran extends CoreIComponent {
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
		ArrayList outType = new ArrayList();
		outType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList outrs = new ArrayList();
		Connection conn = null;
		try {
			conn = this.getDao("KgDao").dbProxy.getDataSource().getConnection();
			cro = this.getDao(
					"KgDao").executeSPTranscation("testpro.AddData", inType, inPara,
					outType, outrs, null, conn);
			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} catch(Exception e){
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}finally{
			// The connection is closed after either commit or rollback; a failed close is only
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
	public CoreReturnObject Addtest(){
		String sql = "insert into testtran(tid,name)values(?,?)";
		CoreReturnObject cro = new CoreReturnObject();
		Connection conn = null;
		
		// getConnection is called outside the try, so if it throws, the method exits with that
		// exception and close is never reached.
		conn = this.getDao("KgDao").getConnection();
		try {
			// Values bind in order: tid gets the Integer 1 and name the string 1.
			this.getDao("KgDao").ExceuteNonQueryTranscation(sql, new Object[]{1,"1"},conn);
			conn.commit();
		} catch (Exception e) {
			// Any exception is only printed; cro is never reassigned, so an empty result object is
			// returned.
			e.printStackTrace();
		}finally{
			this.getDao("KgDao").close(conn, null, null);
		}
		return cro;
	}
	
	public static void main(String[] args){
		TestTran test = new TestTran();
		test.Addtest();
	}
}
