/*
 * Inserts, updates, deletes and lists rows of the core_app_sqlmanager table, which holds SQL
 * statements keyed by SQLID with type, content, keyword and description. Each method gets the DAO
 * named by CoreConstantData.sysbeanstr from the inherited getDao and runs one fixed statement,
 * returning that call's CoreReturnObject.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import org.apache.log4j.Logger;

public class CoreSqlStatementQuery extends CoreIComponent {
	public static Logger logger=Logger.getLogger(CoreSqlStatementQuery.class);
	/**
	 * On an exception the error is logged and returned as error info (code -1, result null).
	 */
	public CoreReturnObject  insSqlStatement(String sid,String stype,String scontent,String skeyword,String sdescription){
			CoreReturnObject cro=new CoreReturnObject();
			String sql="insert into core_app_sqlmanager(SQLID,SQLTYPE,SQLCONTENT,SQLKEYWORD,SQLDESCRIPTION)values(?,?,?,?,?)";
		    try{
		    cro=getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, new Object[]{sid,stype,scontent,skeyword,sdescription});
		    }catch(Exception e){
		    	logger.error(e);
		    	cro = cro.SetErrInfo(e.getMessage());
		    }
		return cro;
	}
	
	/**
	 * Parameters are bound in placeholder order, so sid goes last to match the WHERE clause.
	 */
	public CoreReturnObject updSqlStatement(String sid,String stype,String scontent,String skeyword,String sdescription){
		CoreReturnObject cro=new CoreReturnObject();
		String sql="update  core_app_sqlmanager set SQLTYPE=?,SQLCONTENT=?,SQLKEYWORD=?,SQLDESCRIPTION=? where SQLID=?";
		try{
			cro=getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql,new Object[]{stype,scontent,skeyword,sdescription,sid});
		}catch(Exception e){
	    	logger.error(e);
	    	cro = cro.SetErrInfo(e.getMessage());
	    }
		return cro;
	}
	
	public CoreReturnObject delSqlStatement(String sid){
		CoreReturnObject cro=new CoreReturnObject();
		// The id is bound as a parameter, not spliced into the SQL text.
		String sql="delete from core_app_sqlmanager where SQLID=?";
		try{
			cro=getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql,new Object[]{sid});
		}catch(Exception e){
	    	logger.error(e);
	    	cro = cro.SetErrInfo(e.getMessage());
	    }
		return cro;
	}
	
	/**
	 * Returns every row of the table, since the query has no WHERE clause. Unlike the other
	 * methods it has no catch, so an exception from getDao or ExcuteQuery reaches the caller.
	 */
	public CoreReturnObject selSQL(String sql1){
		CoreReturnObject cro=new CoreReturnObject();
		String sql="select SQLID,SQLTYPE,SQLCONTENT,SQLKEYWORD,SQLDESCRIPTION from core_app_sqlmanager";
		cro=getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
		return cro;
	}
}
