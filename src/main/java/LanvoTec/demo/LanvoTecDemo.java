/*
 * Demo calls against the component's DAOs, fetched by name through getDao as "KgDao" or "coredao":
 * plain and parameterised queries, BLOB queries, inserts and updates, stored procedures with array
 * and cursor parameters, explicit and list-based transactions, paged and sorted queries, an RPC
 * call back into this class, and a result pushed to a page. Most methods build a CoreReturnObject,
 * fill it from the DAO, and catch exceptions into it through SetErrInfo instead of rethrowing. A
 * static hex-string decoder and main, which runs the array procedure, complete the class.
 */
package LanvoTec.demo;

import QuadaRio.Utility.Data.DataObject;
import QuadaRio.Utility.Data.DataObjectCollection;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;
import LanvoTec.Util.CoreDBBase;
import LanvoTec.Util.StringUtils;

import java.io.IOException;
import java.sql.Array;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LanvoTecDemo extends CoreIComponent {
	protected final Log log = LogFactory.getLog(getClass());
	public CoreReturnObject doTest() {
		CoreReturnObject cro = new CoreReturnObject();
		System.out.println("tttt");
		return cro;
	}

	/**
	 * Maps each argument by its runtime type to an Oracle type ordinal, keeping SqlType and
	 * SqlParams index-aligned: byte[] becomes BLOB, an ArrayList is turned into a database
	 * STR_ARY_TYPE array, and anything else is passed as a string. For example, main passes
	 * [["tt"]], which yields one ARRAY_TYPE entry holding a one-element array.
	 */
	public CoreReturnObject doProcedure_ArrayOut_Stl(String procedureName,
			ArrayList sArgs) {
		CoreReturnObject cro = new CoreReturnObject();
		String iret = "";
		String sret = "";
		ArrayList SqlType = new ArrayList();
		ArrayList SqlParams = new ArrayList();
		try {
			for (int i = 0; i < sArgs.size(); i++) {
				// 通过传入的参数的类型，给其设置对应的Sql类型
				if (sArgs.get(i) instanceof byte[]) {
					SqlType
							.add(CoreSqlType.CoreOracleType.BLOB_TYPE.ordinal());
					SqlParams.add(sArgs.get(i));
				} else if (sArgs.get(i) instanceof ArrayList) {
					SqlType.add(CoreSqlType.CoreOracleType.ARRAY_TYPE
							.ordinal());
					SqlParams.add(getDao("KgDao")
							.getArray("STR_ARY_TYPE",
									(ArrayList) sArgs.get(i)));
				} else {
					SqlType.add(CoreSqlType.CoreOracleType.STRING_TYPE
							.ordinal());
					SqlParams.add(sArgs.get(i));
				}
			}
			// 存储过程返回的数组类型名，需在数据库中定义 STR_ARY_TYPE
			ArrayList outType = new ArrayList();
			ArrayList outParams = new ArrayList();
			ArrayList db = new ArrayList();
			db.add("STR_ARY_TYPE");
			cro = getDao("KgDao").ExcuteProcedure(procedureName, SqlType,
					SqlParams, outType, outParams, db);

			return cro;
		} catch (SQLException e) {

			e.printStackTrace();
			// Only SQLException is caught here; its message is stored in the returned object
			// instead of being rethrown.
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	/**
	 * Opens a coredao connection and closes it at once; an empty result means success, and a
	 * CoreException is also logged at debug level before its message is recorded.
	 */
	public CoreReturnObject testConnection() {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			getDao("coredao").getConnection().close();
		} catch (CoreException ce) {
			log.debug(ce);
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Calls this class's testParams through RPC service 1 with a four-slot argument array,
	 * matching the four-Object overload; slot 0 holds 1 and the other slots stay null.
	 */
	public CoreReturnObject callMethod() {
		CoreReturnObject cro = new CoreReturnObject();
		CoreParamObject cpo = new CoreParamObject();		
		Object[] os = new Object[4];
		os[0]=1;
	
		cpo.setV_serviceName("LanvoTec.demo.LanvoTecDemo");
		cpo.setV_method("testParams");
		cpo.setV_reqParameters(os);
		cro=this.getRPCService(1).runActivtity(cpo);		
		return cro;
	}

	public CoreReturnObject testquery() {
		
		// Uses the named placeholder :name, bound from args, so "3061" is matched against eid.
		String sql = new StringBuffer(50).append(
				"select * FROM testemp where eid=:name").toString();
		Object[] args = { "3061" };
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = getDao("KgDao").ExcuteQuery(sql,args);
			// The result is cast to List; a non-list result throws ClassCastException, which the
			// generic catch records.
			List result = (List) cro.getResult();

			System.out.println(result.size());
		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());

		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	
	public String LoadSql()
	{
		String sql= "";
		
		return sql ;
	}
	
	public CoreReturnObject testLobquery() {
		byte[] barry = new byte[1000];

		Object[] args = { "1" };

		String sql = new StringBuffer(50).append(
				"select PIC from PT_MPIC where ID_=?").toString();
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = getDao("KgDao").ExceuteQueryForBlobList(sql,
					args);

		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Sets SLAB_STAT from '3' to '4' on every matching row; the statement has no parameters and
	 * runs on coredao.
	 */
	public CoreReturnObject testNonQuery() {
		String sql = new StringBuffer(50).append(
				"UPDATE  tbg02_slab_comm A ").append(
				"   SET  A.SLAB_STAT     = '4'").append(
				" WHERE  A.SLAB_STAT    = '3'").toString();
		
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = getDao("coredao").ExcuteNonQuery(
					sql);
		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	public CoreReturnObject testNonQuery1() {
		String sql = "insert into core_app_depart(DID,DNAME)values('8','abc')";
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = getDao("KgDao").ExcuteNonQuery(
					sql);
		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Same steps as testConnection without the debug log; no procedure is called.
	 */
	public CoreReturnObject testProcedure() {

		CoreReturnObject cro = new CoreReturnObject();
		
		try {
			getDao("coredao").getConnection().close();
		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Also only opens and closes a coredao connection.
	 */
	public CoreReturnObject testLobProcedure() {
		CoreReturnObject cro = new CoreReturnObject();
		
		try {
			getDao("coredao").getConnection().close();
		} catch (CoreException ce) {
			cro = cro.SetErrInfo(ce.getMessage());
		} catch (Exception e) {

			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Prints only the first three arguments; arr is accepted but not printed.
	 */
	public CoreReturnObject testParams(Object i, Object d, Object s,
			Object arr) {
		CoreReturnObject cro = new CoreReturnObject();
		System.out.println("Integer " + i);
		System.out.println("Double " + d);
		System.out.println("String " + s);
		return cro;
	}

	public CoreReturnObject testParams(Integer i) {
		// Delegates to the four-argument overload, so the lines for Double and String print null.
		return testParams(i, null, null, null);
	}

	public CoreReturnObject teststring(String tt) {
		CoreReturnObject cro = new CoreReturnObject();
		System.out.println(tt);
		return cro;
	}

	public CoreReturnObject testTranscation() {
		CoreReturnObject cro = new CoreReturnObject();		
		ArrayList sqlList=new ArrayList();
		ArrayList<Object[]> parmlist=new ArrayList<Object[]>();
		Object[] p1=new Object[3];
		p1[0]="ddd";
		p1[1]="ccc";
		p1[2]="zz";
		// The Map returned here is the transaction handle, and the same handle must reach
		// CoreCommit or CoreRollBack.
		Map result=getDao("KgDao").CoreBeginTranscation();		
		try{
			cro = getDao("KgDao").ExcuteNonQuery(
					"insert into core_app_user(userid1,username,passwd)values('zzzz3','ddd','ffff')");
			cro = getDao("KgDao").ExcuteNonQuery("insert into core_app_user(userid,username,passwd)values('zzzz4','ddd1','ffff1')");			
			// Reached only if neither insert throws; any exception rolls back both through the
			// same handle.
			getDao("KgDao").CoreCommit(result);			
		}		
		catch(Exception ex)
		{
			getDao("KgDao").CoreRollBack(result);			
			ex.printStackTrace();			
			cro = cro.SetErrInfo(ex.getMessage());
		}
		
		return cro;
	}

	public static void main(String[] args)throws IOException, SQLException, IllegalArgumentException, IllegalAccessException
	{
		LanvoTecDemo core=new LanvoTecDemo();
		ArrayList al=new ArrayList();
		al.add("tt");
		ArrayList parm=new ArrayList();
		// The list is nested so that the single argument is itself an ArrayList and takes the
		// ARRAY_TYPE path.
		parm.add(al);
		
		core.doProcedure_ArrayOut_Stl("testprocedure", parm);
	}

	public CoreReturnObject testTransction() {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "insert into testice(ID,C1)values('666','666')";
		ArrayList sqlList = new ArrayList();
		// sqlList and parmList stay index-aligned: null for the literal insert, an Object[] for
		// the two placeholders of the second.
		sqlList.add(sql);
		ArrayList parmList = new ArrayList();
		parmList.add(null);
		String sql1 = "insert into testice(ID,C1)values(?,?)";
		sqlList.add(sql1);
		parmList.add(new Object[] { "12222", "122222" });
		// The DAO's return value is discarded, so this method always returns an empty result.
		getDao("KgDao").ExcuteTransction(sqlList, parmList);
		return cro;
	}

	/**
	 * 将十六进制字符串转换为字节数组
	 * 
	 * @param hex
	 *            十六进制字符串
	 * @return byte[]
	 */
	public static byte[] hexStringToByte(String hex) {
		// Two characters make one byte, so an odd final character is ignored. For "1f", '1' gives
		// 1 and 'f' gives 15, and (1<<4)|15 = 31.
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// A character outside 0-9 and lowercase a-f, including uppercase, maps to -1; OR with
			// -1 sets every bit, so a bad low digit yields byte -1.
			result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
		}
		return result;
	}

	private static byte toByte(char c) {
		// The index of the character in the digit string equals its hex value.
		return (byte) "0123456789abcdef".indexOf(c);
	}

	public CoreReturnObject SelectTest() throws SQLException {		
		CoreReturnObject cro = new CoreReturnObject();
		
			String sql = "select * from ttest";
			cro = getDao("KgDao").ExcuteQuery(sql);
			
		return cro;
	}

	/**
	 * Builds a SQL id list and a USERNAME parameter map, but neither is passed on; the method
	 * returns an empty result.
	 */
	private CoreReturnObject testparm222() {
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList sql = new ArrayList();
		sql.add("SQL000001");
		HashMap<String, ArrayList> parms = new HashMap<String, ArrayList>();

		ArrayList al = new ArrayList();
		al.add("tt");
		parms.put("USERNAME", al);
		// Sysid is kept per thread, so this value stays for this thread's later calls.
		StringUtils.Sysid.set("XGEJGZXT");
		new CoreDBBase();

		return cro;
	}
	
	/**
	 * 批量插入数据测试
	 * @return
	 * @throws SQLException
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	public CoreReturnObject InsertIce() throws SQLException, IllegalArgumentException, IllegalAccessException {		
		CoreReturnObject cro = new CoreReturnObject();
		
		   // Inserts 100000 rows through a separate ExcuteNonQuery call each; for i = 7 the eleven
		   // values are 7, "7c1", and so on up to "7c10".
		   for(int i=0;i<100000;i++)
		   {
			   String sqlstr="INSERT INTO testtable VALUES(?,?,?,?,?,?,?,?,?,?,?)";
			   
			   getDao("KgDao").ExcuteNonQuery(sqlstr,new Object[]{i,i+"c1",i+"c2",i+"c3",i+"c4",i+"c5",i+"c6",i+"c7",i+"c8",i+"c9",i+"c10"}); 
		   }
		return cro;
	}

	public CoreReturnObject TestSearch() {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from testemp where EJOB=?";
		
		// Millisecond 0 is the epoch date, bound as the EJOB parameter.
		Date date = new Date(0);
		cro = getDao("KgDao").ExcuteQuery(sql, new Object[] { date });
		return cro;
	}

	/**
	 * Builds one ENAME condition holding ["1","2"] in a local collection that is not used further.
	 */
	private void testparm() {
		DataObjectCollection con = new DataObjectCollection();
		DataObject dot = new DataObject();
		dot.Name = "ENAME";
		ArrayList al = new ArrayList();
		al.add("1");
		al.add("2");
		dot.Value = al;
		con.dbs.add(dot);
	}

	public void testpro() {
		ArrayList inType = new ArrayList();
		inType.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		ArrayList inPara = new ArrayList();
		inPara.add("101");
		ArrayList outType = new ArrayList();
		outType.add(CoreSqlType.CoreOracleType.CURSOR_TYPE.ordinal());
		ArrayList outrs = new ArrayList();

		try {
			// One string input, "101", and one cursor output; element 0 of the result list holds
			// the cursor's rows, each a column-to-value Map.
			CoreReturnObject cro = getDao("KgDao").ExcuteProcedure(
					"Pkg_School.Find_Students_By_Grade", inType, inPara,
					outType, outrs);
			List rs = (List) cro.getResult();

			List rs1 = (List) rs.get(0);
			Iterator it = rs1.iterator();
			while (it.hasNext()) {
				Map rss = (Map) it.next();

				Iterator iterRec = rss.entrySet().iterator();
				while (iterRec.hasNext()) {
					Map.Entry entry = (Map.Entry) iterRec.next();
					String vkey = (String) entry.getKey();
					// Values are cast to String, and only SQLException is caught, so a non-string
					// column value throws out of the method.
					String value = (String) entry.getValue();
				}
			}

		} catch (SQLException e) {

			e.printStackTrace();

		}

	}

	@SuppressWarnings("unchecked")
	public CoreReturnObject getArray() throws SQLException {
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList al = new ArrayList();
		al.add("test11");
		al.add("test222");

		Array ar = null;
		try {
			// If this throws, ar stays null and the null is still passed to the procedure.
			ar = getDao("KgDao").getArray("guys", al);
		} catch (SQLException e) {

			e.printStackTrace();
		}
		String name = "TEST2";
		ArrayList sqlparams = new ArrayList();
		ArrayList sqltypes = new ArrayList();
		sqltypes.add(CoreSqlType.CoreOracleType.ARRAY_TYPE.ordinal());
		sqlparams.add(ar);
		ArrayList outtype = new ArrayList();
		outtype.add(CoreSqlType.CoreOracleType.ARRAY_TYPE.ordinal());
		ArrayList temp1 = new ArrayList();
		ArrayList db = new ArrayList();
		db.add("GUYS");
		cro = getDao("KgDao").ExcuteProcedure(name, sqltypes,
				sqlparams, outtype, temp1, db);
		ArrayList al1 = (ArrayList) cro.getResult();
		// The array output comes back as a String[] and is printed as row i = 'value'.
		String[] values = (String[]) al1.get(0);
		for (int i = 0; i < values.length; i++) {
			System.out.println("row " + i + " = '" + values[i] + "'");
		}
		return cro;
	}
	
	public CoreReturnObject testProcedureI() throws IOException, SQLException {
		String name = "TEST_P1";
		ArrayList sqlparams = new ArrayList();
		ArrayList sqltypes = new ArrayList();
		ArrayList outtype =new ArrayList();
		sqltypes.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
		sqlparams.add("日产量");
		ArrayList outparams=new ArrayList();
		// Always returns null; the parameter lists are built but not used.
		return null;
	}
	
	public void testResultSet() {
		
	}

	/**
	 * Despite its name, runs a BLOB select for id '6', discards the rows and returns an empty
	 * result; exceptions are only printed.
	 */
	public CoreReturnObject delete() {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			String sql = "select * from test1 where id_=?";
			getDao("KgDao").ExceuteQueryForBlobList(sql,
					new Object[] { "6" });
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cro;
	}
	private CoreReturnObject ExecuteQuerybyPage() {
		String sql = "select * from testice where id=?";
		Object[] par = { "3" };
		CoreReturnObject cro = new CoreReturnObject();
		CorePageObject cpo = new CorePageObject();
		// Requests page 3 of the parameterised query; no page size is set on the page object here.
		cpo.setCurrentPage(3);
		cpo.setSql(sql);
		cpo.setSqlparamter(par);
		cro = getDao("KgDao").ExcutePageQuery(cpo);
		return cro;
	}	
	
	public CoreReturnObject queryData() {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from COM_STANDARD_SPEC";
		
		cro = getDao("KgDao").ExcuteSortResultByQuery(sql);
		return cro;
	}

	/**
	 * This method and the testWas variants below differ only in whether they bind t as a rownum
	 * limit and whether they return the DAO result or an empty one; testWas and testWasNoReturn
	 * ignore t.
	 */
	public CoreReturnObject testWas(String t) {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from testice";
		cro = getDao("KgDao").ExcuteQuery(sql);
		return cro;
	}
	public CoreReturnObject testWasNoReturn(String t) {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from testice";
		getDao("KgDao").ExcuteQuery(sql);
		return cro;
	}
	
	public CoreReturnObject testWasNum(String t) {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from testice where rownum<?";
		cro = getDao("KgDao").ExcuteQuery(sql, new Object[]{t});
		return cro;
	}
	
	public CoreReturnObject testWasNumNoReturn(String t) {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "select * from testice where rownum<?";
		getDao("KgDao").ExcuteQuery(sql, new Object[]{t});
		return cro;
	}
	
	public CoreReturnObject testWasNothing(String t) {
		CoreReturnObject cro = new CoreReturnObject();
		return cro;
	}
	
	/**
	 * 查询数据并推送到页面的测试。
	 * @return
	 */
	public CoreReturnObject queryPushData() {
		CoreReturnObject cro = new CoreReturnObject();
		// Ordering by length(id) first sorts shorter ids ahead, so "9" comes before "10".
		String sql = "select * from core_app_function order by length(id),id";
		cro =  getDao("KgDao").ExcuteQuery(sql);
		// Sends the same result to the page form CoreTestDemo.Form4 before returning it to the
		// caller.
		CorePushBackData("CoreTestDemo.Form4", cro);
		return cro;
	}

}
