/*
 * Gives components one entry point to the DAO registered under CoreConstantData.sysbeanstr for
 * queries, updates, BLOB and CLOB statements, stored procedures, XML loading and a few server
 * checks. Many methods take either a stored SQL id or literal SQL: strings under 20 characters go
 * through getSqlById, and longer ones run as given. Parameters come in two shapes:
 * ArrayList<Object[]> runs the statement once per array, while a plain ArrayList becomes one
 * positional array. An empty list runs the statement with no parameters. Some methods let
 * SQLException reach the caller; others log it and record it on the returned CoreReturnObject.
 */
package LanvoTec.Util;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

public class CoreDBUtil extends CoreIComponent {
	public static Logger logger = Logger.getLogger(CoreDBUtil.class);

	/**
	 * 取SQLID在PT4DEV_SQLDATA中保存的语句；没有该SQLID时按SQL语句执行
	 */
	private String getSqlById(String sqlid) {
		String sql = this.getDao(CoreConstantData.sysbeanstr).getSql(sqlid);
		// getSql must not return null, since length() is called on its result; a short literal
		// statement with no stored entry comes back unchanged and runs as SQL.
		return sql.length() == 0 ? sqlid : sql;
	}

	/**
	 * 进行查询操作
	 * @param sqlid
	 * @param list
	 * @return
	 * @throws SQLException 
	 */
	public CoreReturnObject comSelect(String sqlid, ArrayList<Object[]> list) throws SQLException {
		// Length decides what sqlid means: "Q_USER_LIST" (11 characters) is looked up, while
		// "select * from T where A=?" (25 characters) is used verbatim.
		String sql = sqlid.length() < 20 ? getSqlById(sqlid) : sqlid;
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			// Each parameter array reruns the same query and overwrites cro, so only the last
			// array's result is returned; an SQLException from any run propagates and ends the
			// loop.
			for (Object[] objects : list) {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, objects);
			}
			return cro;
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
			return cro;
		}
	}
	
	/**
	 * 进行查询操作
	 * @param sqlid
	 * @param list
	 * @return
	 * @throws SQLException 
	 */
	public CoreReturnObject comSelectList(String sqlid, ArrayList list) throws SQLException {
		String sql = sqlid.length() < 20 ? getSqlById(sqlid) : sqlid;
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			// The whole list becomes one parameter array for a single execution, with element i at
			// position i.
			Object[] objects=new Object[list.size()];
			for(int i=0;i<list.size();i++){
				objects[i]=list.get(i);
			}
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, objects);
		
			return cro;
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
			return cro;
		}
	}
	/**
	 * 
	 * 
	 * @param sql
	 * @param list
	 * @return
	 * @throws SQLException
	 */
	public CoreReturnObject comSelectbySql(String sql, ArrayList<Object[]> list) throws SQLException {
		
		// Same per-array loop as comSelect, but sql is always taken literally, with no id lookup.
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			for (Object[] objects : list) {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, objects);
			}
			return cro;
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
			return cro;
		}
	}
	
	/**
	 * 向testemp表插入一条记录
	 * @param eid
	 * @param name
	 * @return
	 * @throws SQLException 
	 */
	public CoreReturnObject comSelectbySql(String eid,String name) throws SQLException {
		CoreReturnObject cro = new CoreReturnObject();
        // eid and name fill the EID and ENAME placeholders, in that order.
        cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery("insert into testemp(EID,ENAME)values(?,?)", new Object[]{eid,name});
		return cro;
	}
	
	
	/**
	 * 
	 * 
	 * @param sql
	 * @param list
	 * @return
	 * @throws SQLException
	 */
	public CoreReturnObject comSelectbySqlList(String sql, ArrayList list) throws SQLException {
		
		// Same as comSelectList, but without the id lookup.
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			Object[] objects=new Object[list.size()];
			for(int i=0;i<list.size();i++){
				objects[i]=list.get(i);
			}
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, objects);
			return cro;
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
			return cro;
		}
	}


	/**
	 * 条件查询组件连接的数据库， 需设置查询条件或指定数据源
	 * @param sqlid
	 * @param SqlCondition
	 * @return
	 * @throws SQLException 
	 */
	public CoreReturnObject comSelectData(String sqlid, String SqlCondition) throws SQLException {
		String sql = sqlid.length() < 20 ? getSqlById(sqlid) : sqlid;
		if (SqlCondition != null) {
			// The condition is appended after one space, so it must be a complete SQL tail such as
			// "where A = 1" or "order by B"; null leaves the statement unchanged.
			sql += " " + SqlCondition;
		}

		CoreReturnObject cro = new CoreReturnObject();
		cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);

		return cro;
	}

	/**
	 * 进行blob的查询
	 * @param sqlid
	 * @param list
	 * @return
	 */
	public CoreReturnObject comSelectForBlob(String sqlid, ArrayList<Object[]> list) {
		String sql = "";
		if (sqlid.length() < 20) {
			sql = getSqlById(sqlid);
		} else {
			sql = sqlid;
		}

		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			for (Object[] objects : list) {
				// Each array runs on its own; a failure is logged and recorded, but the loop
				// continues, and a later successful call replaces cro with a new result.
				try {
					cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql, objects);
				} catch (SQLException e) {
					logger.error(e);
					cro = cro.SetErrInfo(e.getMessage());

				}
			}
			return cro;
		} else {
			try {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql);
			} catch (SQLException e) {
				logger.error(e);
				cro = cro.SetErrInfo(e.getMessage());
			}
		}
		return cro;
	}

	/**
	 * 进行blob的查询
	 * 
	 * @param sqlid
	 * @param list
	 * @return
	 */
	public CoreReturnObject comSelectForBlobList(String sqlid, ArrayList list) {
		String sql = "";
		if (sqlid.length() < 20) {
			sql = getSqlById(sqlid);
		} else {
			sql = sqlid;
		}

		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			// Copies the list into one array so that all elements go to a single execution.
			Object[] objects=new Object[list.size()];
			for(int i=0;i<list.size();i++){
				objects[i]=list.get(i);
			}
				try {
					cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql, objects);
				} catch (SQLException e) {
					logger.error(e);
					cro = cro.SetErrInfo(e.getMessage());

				}
			return cro;
		} else {
			try {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql);
			} catch (SQLException e) {
				logger.error(e);
				cro = cro.SetErrInfo(e.getMessage());
			}
		}
		return cro;
	}
	/**
	 * 进行存储过程的查询；
	 * @param pname 
	 * @param inType 输入参数的类型
	 * @param inParm 输入参数的内容
	 * @param outType 输出参数
	 * @param outparm 占用单独一位，内容无效
	 * @return
	 */
	public CoreReturnObject comProcedure(String pname, ArrayList inType, ArrayList inParm,
			ArrayList outType, ArrayList outparm) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// Every exception, not only SQLException, is caught and returned as error info.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteProcedure(pname, inType, inParm, outType,
					outparm);
		} catch (Exception e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * 执行非查询操作
	 * @param sqlid
	 * @param list
	 * @return
	 */
	public CoreReturnObject comNonQuery(String sqlid, ArrayList<Object[]> list) {
		String sql = "";
		if (sqlid.length() < 20) {
			sql = getSqlById(sqlid);
		} else {
			sql = sqlid;
		}
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			for (Object[] objects : list) {
				// The loop stops at the first failing array; statements already run for earlier
				// arrays stay executed, since this method issues no rollback, and the returned
				// object carries the error.
				try {
					cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, objects);
				} catch (Exception e) {
					logger.error(e);
					cro = cro.SetErrInfo(e.getMessage());
					break;
				}
			}
			return cro;
		} else {
			try {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);
			} catch (Exception e) {
				logger.error(e);
				cro = cro.SetErrInfo(e.getMessage());
			}
			return cro;
		}

	}
	
	/**
	 * 执行非查询操作
	 * 
	 * @param sqlid
	 * @param list
	 * @return
	 */
	public CoreReturnObject comNonQueryList(String sqlid, ArrayList list) {
		String sql = "";
		if (sqlid.length() < 20) {
			sql = getSqlById(sqlid);
		} else {
			sql = sqlid;
		}
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
				try {
					// list.toArray() passes all elements as one parameter set for a single
					// execution.
					cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, list.toArray());
				} catch (Exception e) {
					logger.error(e);
					cro = cro.SetErrInfo(e.getMessage());
				}
			
			return cro;
		} else {
			try {
				cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);
			} catch (Exception e) {
				logger.error(e);
				cro = cro.SetErrInfo(e.getMessage());
			}
			return cro;
		}

	}

	/**
	 * 进行blob的更新
	 * 
	 * @param sqlid
	 * @param list
	 * @return
	 * @throws SQLException
	 */
	public CoreReturnObject comNonQueryForBlob(String sqlid, ArrayList list) throws SQLException {
		String sql = sqlid.length() < 20 ? getSqlById(sqlid) : sqlid;

		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() == 0) {
			// Unlike the comNonQuery variants, this method lets an SQLException from the DAO reach
			// the caller.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql);
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql, list.toArray());
		}
		return cro;
	}

	/**
	 * 进行sql的blob处理；
	 * 
	 * @param sql 数据库操作语句 -- 字符串
	 * @param list  -- 参数列表
	 * 
	 * @return
	 * @throws SQLException
	 */
	public CoreReturnObject comNonQueryForBlobBysql(String sql, ArrayList list)
			throws SQLException {
		// Same as comNonQueryForBlob, except that sql is never looked up by id.
		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() == 0) {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql);
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql, list.toArray());
		}
		return cro;
	}

	/**
	 * 进行clob的更新，每组参数执行一次
	 * 
	 * @param sql
	 * @param list
	 * @return
	 * @throws SQLException
	 */
	public CoreReturnObject comNonQueryForClobBysql(String sql, ArrayList<Object[]> list)
			throws SQLException {

		CoreReturnObject cro = new CoreReturnObject();
		if (list.size() != 0) {
			for (Object[] objects : list) {
				// Runs once per array through the same DAO method as the BLOB updates; cro ends up
				// holding the last array's result.
				cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql,objects);
				
			}
			return cro;
		} else {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql);
			
			return cro;
		}
	}
	
	public CoreReturnObject GetXMLData(String sql,String id) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			String xml = this.getDao(CoreConstantData.sysbeanstr).LoadXMLFromDB(sql,id);
			cro.setResult(xml);
		} catch (CoreException ce) {
			// CoreException is caught first and gets its own handler; every other exception goes
			// to exceptionHandler.
			cro = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			cro = CoreExceptionHandler.exceptionHandler(e);
		}

		return cro;
	}
	
	public CoreReturnObject GetRecordCount(String sql) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			int count = this.getDao(CoreConstantData.sysbeanstr).getQueryCount(sql);
			// The int count is boxed into the result as an Integer.
			cro.setResult(count);
		} catch (CoreException ce) {
			cro = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			cro = CoreExceptionHandler.exceptionHandler(e);
		}

		return cro;
	}
	
	public CoreReturnObject GetConnectionStatu(){
		CoreReturnObject cro = new CoreReturnObject();
		// Returns the DAO's report on active connections without changing it.
		cro =this.getDao(CoreConstantData.sysbeanstr).ActiveConnectionNum();
		return cro;
	}
	
	public CoreReturnObject CheckServerTime(){
		CoreReturnObject cro = new CoreReturnObject();
		// Oracle-style query: to_char over sysdate from dual gives the database server's clock as
		// text, and the format ends with a space that appears in the output.
		String sqlstr ="select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss ') from dual";
		cro =this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlstr);
		
		return cro;
	}

	public static void main(String args[]) {
		// Prints the current time in milliseconds since the epoch.
		System.out.println(new Date().getTime());
	}
}
