/*
 * Calls the stored procedure testprocedure with one array input converted from a list, passing
 * parallel type and value lists plus empty output lists to ExcuteProcedure on the KgDao DAO.
 * TestMap separately runs a select through the GDHDao DAO and prints one entry of the caller's
 * map.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class TestProdure extends CoreIComponent {
	public CoreReturnObject doProcedure(){
		//调用存储过程测试
		CoreReturnObject cro = new CoreReturnObject();
		//按照没转换的数组输入

		String iret = "";// 执行结果
		String sret = "";// 执行状态信息

		ArrayList outType = new ArrayList();
		ArrayList outParams = new ArrayList();

		String proName = "testprocedure";// 过程名

		// 处理过程参数,包括输入参数类型及参数；输出参数类型及参数
		ArrayList SqlType = new ArrayList();
		ArrayList SqlParams = new ArrayList();
		// listValue is passed to getArray with no elements.
		ArrayList listValue = new ArrayList();
		
		// 输入数据示例
		SqlType.add(CoreSqlType.CoreOracleType.ARRAY_TYPE
				.ordinal());
		try {
			SqlParams.add(this.getDao("KgDao").getArray("STR_ARY_TYPE",
					listValue));
		} catch (SQLException e1) {
			// On this SQLException only the trace is printed, so the call below still runs with
			// one entry in SqlType and none in SqlParams.
			e1.printStackTrace();
		}

		try {
			ArrayList outtable = new ArrayList();
			ArrayList db = new ArrayList();
			db.add("STR_ARY_TYPE");
			cro = getDao("KgDao").ExcuteProcedure(proName, SqlType, SqlParams,
					outType, outParams, db);
		} catch (SQLException e) {
			System.err.println("执行失败：" + e.getMessage());
			// The failure is printed to standard error and its message also stored on the returned
			// object.
			cro = cro.SetErrInfo(e.getMessage());
		}

		return cro;
	}
	
	public static void main(String[] args){
		TestProdure tp = new TestProdure();
		tp.doProcedure();
	}
	
	public CoreReturnObject TestMap(HashMap parm){
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from test";
		cro = this.getDao("GDHDao").ExcuteQuery(sql);
		// Prints null when the map has no test key; a null parm throws NullPointerException.
		System.out.println(parm.get("test"));
		return cro;  
	}
	
}
