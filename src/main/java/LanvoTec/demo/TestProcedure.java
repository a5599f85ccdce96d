/*
 * Calls a stored procedure through the KgDao DAO, turning an untyped argument list into parallel
 * lists of type codes and values. byte arrays go in as BLOBs, nested lists are converted to
 * STR_ARY_TYPE database arrays, and anything else is passed as a string. Three outputs are
 * declared, an array and two strings, and main calls a named procedure with two string lists.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;

import java.sql.SQLException;
import java.util.ArrayList;

public class TestProcedure extends CoreIComponent {
	public CoreReturnObject doProcedure_ArrayOut_Stl(String procedureName,
			ArrayList sArgs) {
		CoreReturnObject cro = new CoreReturnObject();
		// 按照没转换的数组输入

		String iret = "";// 执行结果
		String sret = "";// 执行状态信息

		ArrayList outType = new ArrayList();
		ArrayList outParams = new ArrayList();

		ArrayList SqlType = new ArrayList();
		ArrayList SqlParams = new ArrayList();
		// 输入
		try {
			// The order of sArgs sets parameter positions; every branch adds to SqlType and
			// SqlParams together, so index i of both describes the same argument, and null falls
			// through to STRING_TYPE.
			for (int i = 0; i < sArgs.size(); i++) {
				if (sArgs.get(i) instanceof byte[]) {
					SqlType.add(CoreSqlType.CoreOracleType.BLOB_TYPE.ordinal());
					SqlParams.add(sArgs.get(i));
					continue;
				}
				if (sArgs.get(i) instanceof ArrayList) {
					SqlType.add(CoreSqlType.CoreOracleType.ARRAY_TYPE
							.ordinal());
					SqlParams.add(getDao("KgDao").getArray("STR_ARY_TYPE",
							(ArrayList) sArgs.get(i)));
					continue;
				}
				SqlType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
				SqlParams.add(sArgs.get(i));
			}

			ArrayList outtable = new ArrayList();

			// Output types are declared in order, one array then two strings, and outParams is
			// passed empty.
			outType.add(CoreSqlType.CoreOracleType.ARRAY_TYPE.ordinal());
			outType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
			outType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());

			// 输出
			ArrayList db = new ArrayList();
			// db names STR_ARY_TYPE, the same type the list arguments were converted to.
			db.add("STR_ARY_TYPE");
			cro = getDao("KgDao").ExcuteProcedure(procedureName, SqlType, SqlParams,
					outType, outParams, db);
		} catch (SQLException e) {

			// A SQLException from a conversion stops the loop before the procedure is called; from
			// either source it becomes error info on the returned object.
			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
			// 执行失败
		}
		return cro;
	}
	
	public static void main(String[] args){
		TestProcedure tp = new TestProcedure();
		ArrayList argss = new ArrayList();
		ArrayList a1 = new ArrayList();
		a1.add("111");
		a1.add("22");
		a1.add("33");
		argss.add(a1);
		ArrayList a2 = new ArrayList();
		a2.add("ttt");
		a2.add("t3tt");
		a2.add("112");
		a2.add("tett");
		a2.add("tt4t");
		argss.add(a2);
		// Both arguments are lists, so both are passed as ARRAY_TYPE parameters.
		tp.doProcedure_ArrayOut_Stl("YDM_ZC_SEND.ZC_ADDTURNOFFSEND_P", argss);
	}
}
