/*
 * Component on the core framework that exercises its data access through DAOs fetched by name with
 * getDao. It covers a plain aggregate query, a three-argument stored procedure call on a raw
 * callable statement, a file write kept inside a target directory, a regex that strips a DEPARTID
 * condition from SQL, and a procedure call that takes a custom database array. Failures are
 * reported by replacing the result with the object returned by SetErrInfo, carrying the exception
 * message.
 */
package LanvoTec.demo;

import QuadaRio.Utility.Data.DataObject;
import QuadaRio.Utility.Data.DataObjectCollection;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;
import LanvoTec.SC01.CoreConstantData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test extends CoreIComponent {
	public CoreReturnObject testAndroid() {
		CoreReturnObject cro = new CoreReturnObject();
		cro.setResult("demo_user");
		return cro;

	}
	
	public static void main(String[] args) throws Exception{
		Test t = new Test();
		t.testt();
	}
	
	public CoreReturnObject testt(){
		String sql = "select max(COL5) ZZF from test";
		
		CoreReturnObject cro = new CoreReturnObject();
		try {
		cro = getDao("KgDao").ExcuteQuery(sql);
		} catch (Exception e) {
			// SetErrInfo's return value replaces cro, so the caller reads the error from the
			// returned object.
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	
	public CoreReturnObject DoneAllData(String info1,String info2,String info3){
		CoreReturnObject cro = new CoreReturnObject();
		CallableStatement csmt = null;
		String s = "{call JL_REPORT.InsertAllInfo(?,?,?)}";
		// getCallableStatement runs outside the try; if it returns null, nothing executes and an
		// empty result with no error comes back.
		csmt = this.getDao("KgDao").getCallableStatement(s);
		try {
			if(csmt != null){
				csmt.setString(1, info1);
				csmt.setString(2, info2);
				csmt.setString(3, info3);
				csmt.execute();
			}
		} catch(CoreException ce){
			cro = cro.SetErrInfo(ce.getMessage());
			return cro;
		}catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
			return cro;
		} finally {
			if (csmt != null) {
				try {
					// The connection is taken from the statement and closed first, then the
					// statement itself; a failure in either is only printed.
					csmt.getConnection().close();
					csmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				csmt = null;
			}
		}
		return cro;
	}
	
	
	public CoreReturnObject WriterFile(byte[] bytes,String filePath,String fileName){
		CoreReturnObject cro = new CoreReturnObject();
		boolean rtn = false;
		FileOutputStream fos = null;
		File myFilePath = null;
		try {
			// mkdir creates only the last directory level, so with a missing parent the directory
			// stays absent and the write below fails with FileNotFoundException.
			myFilePath = new File(filePath);
			if (!myFilePath.exists())
				myFilePath.mkdir();
			
			// The target is plain concatenation, so filePath needs a trailing separator: filePath
			// data with fileName a.txt gives dataa.txt, which is outside data and fails the check
			// below.
			File target = new File(filePath + fileName).getCanonicalFile();
			String base = myFilePath.getCanonicalPath();
			// The separator is appended so a sibling such as data2 cannot pass as inside data;
			// canonical paths also resolve .., so a name like ../x is rejected.
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			if (!target.getPath().startsWith(base))
				throw new IOException("Invalid file name: " + fileName);
			fos = new FileOutputStream(target);
			fos.write(bytes);
			fos.flush();
			rtn = true;
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
		}catch (IOException e) {
			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
		}finally{
			myFilePath = null;
			try{
				if (fos != null)
					fos.close();				
			}catch (IOException iex) {
				iex.printStackTrace();
			}
		}
		return cro;
		
	}
	
	
	private String getpath() {
		// Returns the path component of the location this class was loaded from, without URL
		// decoding.
		String path = this.getClass().getProtectionDomain().getCodeSource()
				.getLocation().getPath();
		return path;
	}

	private static String replacesql(String sql) {
		// Example: for SELECT * FROM t WHERE a=? AND t.DEPARTID=? group 1 is " AND t.DEPARTID=?",
		// leaving SELECT * FROM t WHERE a=?; WHERE and AND must be upper case.
		String reg = "WHERE[\\w\\W]+?(\\sAND\\s[a-zA-Z\\.]*?DEPARTID[\\w\\W]+?\\?)";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(sql);
		// Each match must start at its own WHERE, so only the first DEPARTID clause after each
		// WHERE is found, but replace removes every identical occurrence; the matcher keeps
		// scanning the original string.
		while (m.find()) {
			sql = sql.replace(m.group(1), "");
			System.out.println(m.group(1));
		}
		return sql;
	}

	private void test() {
		DataObjectCollection doc = new DataObjectCollection();

		DataObject dot = new DataObject();
		dot.Name = "EID";
		dot.Value = "11";

		DataObjectCollection doc1 = new DataObjectCollection();
		DataObject dot1 = new DataObject();
		dot1.Name = "EID";

		DataObject dot2 = new DataObject();
		dot2.Name = "ENAME";

		DataObject dot3 = new DataObject();
		dot3.Name = "EJOB";

		DataObject dot4 = new DataObject();
		dot4.Name = "EDEPT";
	}
	
	public CoreReturnObject ProcedureForArray(){
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList al = new ArrayList();
		al.add("101");
		al.add("22");
		Array ar = null;
		try {
			// The two list values are converted under the name username by the DAO named by
			// CoreConstantData.sysbeanstr.
			ar = this.getDao(CoreConstantData.sysbeanstr).getArray("username", al);
		} catch (SQLException e) {
			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
			return cro;
		}
		// getArray 转换失败时只记日志并返回 null
		if (ar == null) {
			return cro.SetErrInfo("自定义数据库数组转换失败：username");
		}
		
		String name = "TestCustom";
		ArrayList sqltypes = new ArrayList();
		// sqltypes and sqlparams are parallel lists: index 0 pairs the ARRAY_TYPE ordinal with the
		// converted array.
		sqltypes.add(CoreSqlType.CoreOracleType.ARRAY_TYPE.ordinal());
		ArrayList sqlparams = new ArrayList();
		sqlparams.add(ar);
		
		
		ArrayList temp1 = new ArrayList();
		ArrayList db = new ArrayList();
		db.add("USERNAME");
		try {
			// The same empty list temp1 fills both output positions, and db holds USERNAME.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteProcedure(name, sqltypes, sqlparams, temp1, temp1,db);
		} catch (SQLException e) {
			e.printStackTrace();
			cro = cro.SetErrInfo(e.getMessage());
		}
		
		return cro;
	}
}
