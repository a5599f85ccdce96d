/*
 * Wraps Spring JdbcTemplate access to an Oracle database for the rest of the platform: plain and
 * parameterised queries, updates, stored-procedure calls, paging, LOB conversion and transactions,
 * with most results returned inside a CoreReturnObject. Connections come from the data source
 * behind the shared dbProxy field, either through DataSourceUtils, so they join a transaction
 * bound to the current thread, or straight from the DataSource, and each is handed back through
 * close(). A second path loads statements by id from PT4DEV_SQLDATA and their named parameters
 * from PT4DEV_SQLDATA_PARAMETER, orders argument values to match, and may strip WHERE conditions
 * whose parameter was not supplied. The transaction helpers either run a batch inside a
 * TransactionTemplate or hand the caller a manager and status pair that must later go to
 * CoreCommit or CoreRollBack.
 */
package LanvoTec.SA04;

import QuadaRio.Utility.Data.DataObject;
import QuadaRio.Utility.Data.DataObjectCollection;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreReturnSortObject;
import LanvoTec.SA06.CoreSqlType.CoreOracleType;
import LanvoTec.SC01.StoreFactory;
import LanvoTec.Util.StringUtils;

import com.ibm.websphere.rsadapter.WSCallHelper;
import com.ibm.ws.rsadapter.jdbc.WSJdbcConnection;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.DelegatingConnection;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The only instance state is dbProxy. An instance built with the no-argument constructor leaves it
 * null, and every method that reaches the database dereferences it.
 */
public class CoreDBManager
{
	private static final long serialVersionUID = -986600646149636690L;
	/**
	 * Public and static, so one logger is shared by all instances. PrintSQL and getPreparedSQL
	 * write SQL text and parameter values to it at info level.
	 */
	public static Logger log = Logger.getLogger(CoreDBManager.class);
	/**
	 * Supplies the JdbcTemplate, the DataSource and the LobHandler that every database method
	 * uses. It is public and mutable, and it is set by the one-argument constructor.
	 */
	public CoreDBProxy dbProxy;
	
	public CoreDBManager()
	{
		
	}
	
	public CoreDBManager(CoreDBProxy dbproxy)
	{
		this.dbProxy=dbproxy;
	}
	
	public Connection getConnection()
	{	
		// Each call borrows a pooled connection (the one of a transaction begun on this thread,
		// e.g. by CoreBeginTranscation), which the caller must return through close().
		Connection conn = null;
		
		try 
		{	
			// doGetConnection returns the connection bound to the current thread's Spring
			// transaction if there is one, and otherwise takes a new one from the pool. An
			// SQLException becomes an unchecked CoreException that carries only a fixed message.
			conn = DataSourceUtils.doGetConnection(dbProxy.getJdbcTemplate().getDataSource());
			log.info("连接数据库成功！conn= "+conn);
		} 
		catch (SQLException e) 
		{
			throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");	
		}
		
		return conn;
		
	}
	
	/**
	 * 执行数据库查询
	 * @param sql 查询SQL
	 * @return 查询结果
	 */
	public CoreReturnObject ExcuteQuery(String sql){
		return  ExcuteQuery(sql, null);
	}
	
	/**
	 * 执行数据库查询
	 * @param sql 查询SQL
	 * @param args 参数
	 * @return 查询结果List
	 */
	public CoreReturnObject ExcuteQuery(String sql,Object[] args){
		// The start and end times feed the SQL store. The elapsed milliseconds are multiplied by
		// 1,000,000 to give nanoseconds, so a 12 ms query is stored as 12000000.
		long tts = System.currentTimeMillis();
		List rsls = new ArrayList();
		// The text with inlined values is used only for logging and the store. The query itself
		// runs with args bound as parameters by queryForList.
		String sqlstr = getPreparedSQL(sql,args);
		CoreReturnObject cro = new CoreReturnObject();
		// queryForList returns one map per row, keyed by column name. With args null, no
		// parameters are bound.
		rsls = this.dbProxy.getJdbcTemplate().queryForList(sql,args);		
		long tte = System.currentTimeMillis();
		StoreFactory.getStore().AddSql(sqlstr, new Date(tts), new Date(tte), (tte - tts) * 1000000);
		cro.setResult(rsls);
		return cro ;
	}
	
	/**
	 * 执行数据库查询【结果排序】
	 * @param sql 查询SQL
	 * @return 查询结果CoreReturnSortObject
	 */
	public CoreReturnObject ExcuteSortResultByQuery(String sql){
		return ExcuteSortResultByQuery(sql,null);
	} 
	
	/**
	 * 执行数据库查询【结果排序】
	 * @param sql 查询SQL
	 * @param args 参数
	 * @return 查询结果CoreReturnSortObject
	 */
	public CoreReturnObject ExcuteSortResultByQuery(String sql,Object[] args){
		// Passing true means that an empty result still gets its column names, read from statement
		// metadata.
		return ExcuteSortResultByQueryWithMetaData(sql, args, true);
	}
  /**
   * 执行排序查询
   * @param sql SQL语句
   * @param args 参数
   * @param mustWith 无结果时是否仍从元数据获取列名
   * @return 查询结果CoreReturnSortObject
   */
	public CoreReturnObject ExcuteSortResultByQueryWithMetaData(String sql,Object[] args,boolean mustWith){
		CoreReturnSortObject crso=new CoreReturnSortObject();
		List rsls = new ArrayList();
		// Only the SQL is logged, because null is passed in place of args.
		PrintSQL(sql,null);
		CoreReturnObject cro = new CoreReturnObject();
		rsls = this.dbProxy.getJdbcTemplate().queryForList(sql,args);
		String []cols=null;
	
		
		// The row maps from JdbcTemplate keep column order, so the keys of the first row give the
		// column order for the whole result.
		if(rsls!=null&&rsls.size()>0){			
			Map map=(Map)rsls.get(0);
			cols=new String[map.size()];
			int i=0;
			for(Iterator  it=map.keySet().iterator();it.hasNext()&&cols.length>i;)
				cols[i++]=it.next().toString();
		}else if(mustWith){
			PreparedStatement prepStatement = null;
			Connection conn = null;
			ResultSet rs=null;
			try {
				conn = getConnection();
				prepStatement = conn.prepareStatement(sql);
				if(args!=null){
					int i=1;
					for(Object param:args){
						// A null argument, or one of a type not listed below such as BigDecimal or
						// Timestamp, is not bound. i still advances, so later values keep their
						// placeholder positions.
						if(param ==null){
						}
						else if (param instanceof Integer) {
							int value = ((Integer) param).intValue();
							prepStatement.setInt(i, value);
						} else if (param instanceof String) {
							String s = (String) param;
							prepStatement.setString(i, s);
						} else if (param instanceof Double) {
							double d = ((Double) param).doubleValue();
							prepStatement.setDouble(i, d);
						} else if (param instanceof Float) {
							float f = ((Float) param).floatValue();
							prepStatement.setFloat(i, f);
						} else if (param instanceof Long) {
							long l = ((Long) param).longValue();
							prepStatement.setLong(i, l);
						} else if (param instanceof Boolean) {
							boolean b = ((Boolean) param).booleanValue();
							prepStatement.setBoolean(i, b);
						} else if (param instanceof Date) {
							prepStatement.setDate(i, (Date) param);
						} 
						i++;
					}
				}
				rs=prepStatement.executeQuery();	
				ResultSetMetaData rsmd=rs.getMetaData();
				cols=new String[rsmd.getColumnCount()];
				for(int i=0;i<rsmd.getColumnCount();i++){
					cols[i]=rsmd.getColumnName(i+1);							
				}
			} catch (SQLException e) {
				log.error(e.getMessage());
			}finally {			
					// close() releases the connection through DataSourceUtils, so a connection
					// that belongs to a thread-bound transaction stays open.
					close(conn, prepStatement, rs);
			}
		}		
		crso.setColIdx(cols);
		crso.setResult(rsls);
		cro.setResult(crso);
		return cro ;
	}
	/**
	 * 执行排序查询，列名取自结果集元数据
	 * @param sql SQL语句
	 * @param args 参数
	 * @return 查询结果CoreReturnSortObject
	 */
	public CoreReturnObject ExcuteSortResultByQueryForCoreMes2(String sql,Object[] args){
		// The query runs twice. The first run, on its own connection, reads only column names for
		// the column index. The second, through JdbcTemplate, fetches the rows. If the first run
		// fails, the column index is never set.
		CoreReturnSortObject crso=new CoreReturnSortObject();
		{
			PreparedStatement prepStatement = null;
			Connection conn = null;
			ResultSet rs=null;
			try {
				conn = getConnection();
				prepStatement = conn.prepareStatement(sql);
				if(args!=null){
					int i=1;
					for(Object param:args){
						if(param ==null){
						}
						else if (param instanceof Integer) {
							int value = ((Integer) param).intValue();
							prepStatement.setInt(i, value);
						} else if (param instanceof String) {
							String s = (String) param;
							prepStatement.setString(i, s);
						} else if (param instanceof Double) {
							double d = ((Double) param).doubleValue();
							prepStatement.setDouble(i, d);
						} else if (param instanceof Float) {
							float f = ((Float) param).floatValue();
							prepStatement.setFloat(i, f);
						} else if (param instanceof Long) {
							long l = ((Long) param).longValue();
							prepStatement.setLong(i, l);
						} else if (param instanceof Boolean) {
							boolean b = ((Boolean) param).booleanValue();
							prepStatement.setBoolean(i, b);
						} else if (param instanceof Date) {
							prepStatement.setDate(i, (Date) param);
						} 
						i++;
					}
				}
				rs=prepStatement.executeQuery();	
				String[] col;
				String[] coldt;
				ResultSetMetaData rsmd=rs.getMetaData();
				col=new String[rsmd.getColumnCount()];
				coldt=new String[rsmd.getColumnCount()];
				for(int i=0;i<rsmd.getColumnCount();i++){
					col[i]=rsmd.getColumnName(i+1);
					coldt[i]=rsmd.getColumnTypeName(i+1);
				}
				crso.setColIdx(col);
			} catch (SQLException e) {
				log.error(e.getMessage());
			}finally {			
					close(conn, prepStatement, rs);
			}
		}
		
		List rsls = new ArrayList();
		CoreReturnObject cro = new CoreReturnObject();
		// The return value is discarded; the call only logs the SQL with its values filled in.
		getPreparedSQL(sql,args);
		rsls = this.dbProxy.getJdbcTemplate().queryForList(sql,args);
		crso.setResult(rsls);
		cro.setResult(crso);
		return cro ;
	}
	
	/**
	 *执行数据库查询【返回List】
	 * @param sql 查询SQL
	 * @param args 参数数组
	 */
	public List ExcuteQueryReturnList(String sql,Object [] args)throws SQLException{
		// Returns the raw JdbcTemplate row maps without logging. The SQL-id helpers use it to read
		// parameter definitions.
		List rsls = new ArrayList();
		rsls = this.dbProxy.getJdbcTemplate().queryForList(sql,args);
		return rsls;
	}
	
	/**
	 * 按SQLID执行数据库查询
	 * @param sqlid SQLID
	 * @return 查询结果List
	 */
	public CoreReturnObject ExcuteQueryById(String sqlid) throws SQLException{
		// An empty map counts as no parameters supplied, which makes getSql strip the WHERE clause
		// up to the last defined parameter.
		HashMap<String,ArrayList> args = new HashMap<String, ArrayList>();
		return ExcuteQueryById(sqlid,args);
	}
	
	/**
	 * 按SQLID执行数据库查询
	 * @param sqlid SQLID
	 * @param args 查询参数HashMap<String,ArrayList> 
	 * @return 查询结果List
	 */
	public CoreReturnObject ExcuteQueryById(String sqlid,HashMap<String,ArrayList> args) throws SQLException{
		// getSql loads the statement and strips conditions for parameters missing from args.
		// getSqlParmForQuery then lists the supplied values in definition order, so the
		// placeholders that remain line up with parm.
		List rsls = new ArrayList();
		String sql ="";
		sql = getSql(sqlid,args);
		Object [] parm = getSqlParmForQuery(sqlid,args);
		CoreReturnObject cro = new CoreReturnObject();
		getPreparedSQL(sql,parm);
		rsls = this.dbProxy.getJdbcTemplate().queryForList(sql,parm);		
		cro.setResult(rsls);
		return cro ;
	}
	
	/**
	 * 执行SPRING JDBCTEMPLATE 返回SqlRowSet
	 * @param sql SQL 语句
	 * @param args 参数数组
	 * @return 查询结果JDBCRowSet 缓存结果集对象
	 */
	public CoreReturnObject ExecutequeryForRowSet(String sql,Object [] args) throws SQLException{
		// queryForRowSet copies the rows into a disconnected row set, so the connection is already
		// released when this returns.
		SqlRowSet srs = null;
		PrintSQL(sql,args);
		CoreReturnObject cro = new CoreReturnObject();
		getPreparedSQL(sql,args);
		srs = this.dbProxy.getJdbcTemplate().queryForRowSet(sql,args);		
		cro.setResult(srs);
		return cro ;		
	}
	
	/**
	 * 执行SPRING JDBCTEMPLATE 返回SqlRowSet
	 * @param sql SQL 语句
	 * @return 查询结果JDBCRowSet 缓存结果集对象
	 */
	public CoreReturnObject ExecutequeryForRowSet(String sql) throws SQLException{
		
		return ExecutequeryForRowSet(sql,null);
		
	}
	
	public int getQueryCount(String sql){
		return getQueryCount(sql,null);
	}
	public int getQueryCount(String sql,Object [] args){
		// The count is the size of the fetched list, so every row is loaded. Applied to a SELECT
		// COUNT(*) statement, it returns 1, the number of rows that statement yields.
		return this.dbProxy.getJdbcTemplate().queryForList(sql, args).size();
		
	}
	/**
	 * 执行数据库非查询如：update ，使用blob
	 * @param sql SQL语句
	 */
	public CoreReturnObject ExceuteNonQueryForBlobList(String sql)throws SQLException{
		return ExceuteNonQueryForBlobList(sql,null);
	}
	
	/**
	 * 执行数据库非查询如：update ，使用blob
	 * @param sql SQL语句
	 * @param args 参数数组
	 * @return 执行结果影响结果数目
	 */
	public CoreReturnObject ExceuteNonQueryForBlobList(String sql,Object [] args)throws SQLException{
		// Binding rules: a String shorter than 800 characters goes through setString, and one of
		// 800 or more goes through the LobHandler as a CLOB. For example, 799 characters use
		// setString and 800 use a CLOB. A byte[] is bound as a BLOB. A null or an unlisted type is
		// not bound.
		PrintSQL(sql,args);
		CoreReturnObject cro = new CoreReturnObject();
		PreparedStatement stmt = null;
		Connection conn = null;
		try{
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			if(args!=null){
				for(int i=0;i<args.length;i++){
					int j = i + 1;
					if(args[i] ==null){
						
					}else if(args[i] instanceof String){
						if(((String)args[i]).length()<800){
							stmt.setString(j,(String)args[i]);
						}else{
							dbProxy.getLobHandler().getLobCreator().setClobAsString(stmt, j,(String)args[i]);
						}	
					}else if (args[i] instanceof Integer) {
						stmt.setInt(j, (Integer)args[i]);
					} else if (args[i] instanceof Double) {
						stmt.setDouble(j,(Double) args[i]);
					} else if (args[i] instanceof Float) {
						stmt.setFloat(j, (Float) args[i]);
					} else if (args[i] instanceof Date) {
						stmt.setDate(j,  (Date) args[i]);
					}else if(args[i] instanceof byte[]){
						dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(stmt, j, (byte[]) args[i]);
					}
					
				}
			}
			// executeUpdate returns the number of affected rows, which becomes the result.
			int count = stmt.executeUpdate();
			cro.setResult(count);
		} catch (SQLException sqlex) {
			throw sqlex;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			close(conn, stmt, null);
		}
		return cro;
	}
	
	
	/**
	 * 执行数据库查询 内部存在转化blob 先查询后转化，适合小数据量，数据量大影响程序执行效率
	 * @param sql SQL语句
	 * @param args 参数数组
	 */
	public CoreReturnObject ExceuteQueryForBlobList(String sql,Object [] args)throws SQLException{
		// The connection comes straight from the DataSource and not through DataSourceUtils, so
		// this query runs apart from any Spring transaction on the current thread.
		CoreReturnObject cro = new CoreReturnObject();
		PrintSQL(sql,args);
		Connection conn = null;
		List ls = new ArrayList();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			try {
				conn = dbProxy.getJdbcTemplate().getDataSource().getConnection();
				log.info("连接数据库成功！ " + conn);
			} catch (SQLException e) {
				throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");
			}
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			if(args!=null){
				for(int i=0;i<args.length;i++){
					int j = i + 1;
					if(args[i] ==null){
						// Unlike ExceuteNonQueryForBlobList, a null argument is bound here as SQL
						// NULL of unknown type.
						StatementCreatorUtils.setParameterValue(stmt, j, SqlTypeValue.TYPE_UNKNOWN, null);
					}else if(args[i] instanceof String){
						stmt.setString(j,(String)args[i]);
					}else if (args[i] instanceof Integer) {
						stmt.setInt(j, (Integer)args[i]);
					} else if (args[i] instanceof Double) {
						stmt.setDouble(j,(Double) args[i]);
					} else if (args[i] instanceof Float) {
						stmt.setFloat(j, (Float) args[i]);
					} else if (args[i] instanceof Date) {
						stmt.setDate(j,  (Date) args[i]);
					}
				}
			}
			rs = stmt.executeQuery();
			int columnCount = rs.getMetaData().getColumnCount();
			int columntype = 0;
			String columnname = "";
			while (rs.next()) {
				// A LinkedHashMap keeps the columns in select order. Each column is first placed
				// in its own small map and then merged into the row.
				HashMap rowmap = new LinkedHashMap();
				for (int i = 1; i <= columnCount; i++) {
					HashMap table=new HashMap();
					columntype = rs.getMetaData().getColumnType(i);
					columnname = rs.getMetaData().getColumnName(i);
					// Only these JDBC types convert. Any other column type, such as CHAR or
					// TIMESTAMP, throws CoreException. That exception is logged by the generic
					// catch and returned as error info, with the rows read so far.
					switch (columntype) {
					// NUMERIC is kept as a Number, and any other numeric subtype goes through
					// unchanged.
					case Types.NUMERIC:
						table.put(columnname, (Number) rs.getObject(i));
						break;
					case Types.INTEGER:
						table.put(columnname, (Integer) rs.getObject(i));
						break;
					case Types.FLOAT:
						table.put(columnname, (Float) rs.getObject(i));
						break;
					case Types.DOUBLE:
						table.put(columnname, (Double) rs.getObject(i));
						break;
					case Types.VARCHAR:
						table.put(columnname, (String) rs.getObject(i));
						break;
					case Types.DATE:
						table.put(columnname, (Date) rs.getObject(i));
						break;
					case Types.BLOB:
						// A null BLOB becomes an empty byte array. Callers such as getSql can then
						// call new String on CONTENT without a null check, and an empty array
						// gives "".
						byte[] barry = dbProxy.getLobHandler().getBlobAsBytes(rs, i);
						if(barry==null)
						{
							barry = new byte[0];
							table.put(columnname, barry);
						}else{
							table.put(columnname, barry);
						}															
						break;
					case Types.CLOB:
						table.put(columnname, dbProxy.getLobHandler().getClobAsString(rs, i));
						break;				
					default:					
						throw new CoreException("超出平台所定义的类型 ... ");
					}
					rowmap.putAll(table);
				}
				ls.add(rowmap);
			}

		} catch (SQLException e) {
			// The connection is rolled back before the SQLException is passed on.
			conn.rollback();
			throw e;
		} catch (Exception ex) {
			log.error(ex.getMessage());
			// SetErrInfo returns a new CoreReturnObject carrying the message. The rows read before
			// the failure are still set as its result below.
			cro = cro.SetErrInfo(ex.getMessage());
		} finally {
			close(conn, stmt, rs);
		}

		cro.setResult(ls);
		return cro;
	}
	
	/**
	 * 执行数据库查询
	 * @param sql SQL语句
	 * @return 查询结果List
	 */
	public CoreReturnObject ExceuteQueryForBlobList(String sql)throws SQLException{
		return ExceuteQueryForBlobList(sql,null);
	}
	
	
	
	/**
	 * 获取SQL查询结果集
	 * @param sql SQL语句
	 * @param args 参数数组
	 * @return ResultSet 结果集
	 * @throws SQLException
	 */
	public ResultSet ExceuteQueryForResultSet(String sql,Object [] args) throws SQLException{
		// Returns an open ResultSet. Its statement and connection stay open, and the caller must
		// release them with closeRs(rs). On an SQLException, all three are closed, the error is
		// logged and null is returned.
		PrintSQL(sql,args);
		ResultSet rs = null;
		PreparedStatement prepStatement = null;
		// getConnection is outside the try, so its CoreException reaches the caller directly.
		Connection conn = getConnection();
		try{
		prepStatement = conn.prepareStatement(sql);
		if(args!=null){
			int i=1;
			for(Object param:args){
				if(param ==null){
				}
				 else if (param instanceof Integer) {
					int value = ((Integer) param).intValue();
					prepStatement.setInt(i, value);
				} else if (param instanceof String) {
					String s = (String) param;
					prepStatement.setString(i, s);
				} else if (param instanceof Double) {
					double d = ((Double) param).doubleValue();
					prepStatement.setDouble(i, d);
				} else if (param instanceof Float) {
					float f = ((Float) param).floatValue();
					prepStatement.setFloat(i, f);
				} else if (param instanceof Long) {
					long l = ((Long) param).longValue();
					prepStatement.setLong(i, l);
				} else if (param instanceof Boolean) {
					boolean b = ((Boolean) param).booleanValue();
					prepStatement.setBoolean(i, b);
				} else if (param instanceof Date) {
					prepStatement.setDate(i, (Date) param);
				} 
				i++;
			}
		}
		rs = prepStatement.executeQuery();
		}catch(SQLException e){
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(prepStatement);
			prepStatement = null;
			JdbcUtils.closeConnection(conn);
			conn = null;
			log.error(e.getMessage());
		}
		return rs;
	}
	
	
	/**
	 * 获取SQL查询结果集
	 * @param sql SQL语句
	 * @return ResultSet 结果集
	 * @throws SQLException
	 */
	public ResultSet ExceuteQueryForResultSet(String sql) throws SQLException{
		return ExceuteQueryForResultSet(sql,null);
	}
	/**
	 * 执行数据库非查询
	 * @param sql SQL语句
	 * @return 执行结果影响的记录条数
	 */
	public CoreReturnObject ExcuteNonQuery(String sql) throws SQLException{
		return ExcuteNonQuery(sql,null);
	}

	/**
	 * 执行数据库非查询
	 * @param sql SQL语句
	 * @param args 参数数组
	 * @return 执行结果影响的记录条数
	 */
	public CoreReturnObject ExcuteNonQuery(String sql ,Object [] args) throws SQLException {
		CoreReturnObject cro = new CoreReturnObject();
		int count = 0;
		try{
			getPreparedSQL(sql,args);
			// Spring reports SQL failures as its unchecked DataAccessException. The catch below
			// does not take that exception, so such failures reach the caller; only a
			// CoreException becomes an error result.
			count=this.dbProxy.getJdbcTemplate().update(sql, args);
		}catch(CoreException ce){
			cro=CoreExceptionHandler.coreExceptionHandler(ce);
		}
		// count stays 0 when a CoreException was handled.
		cro.setResult(count);
		return cro;
	}
	
	/**
	 * 根据SQLId 执行数据库非查询
	 * @param sqlid 数据库SQLID
	 * @return 执行结果影响的记录条数
	 */
	public CoreReturnObject ExcuteNonQueryById(String sqlid) throws SQLException{
		HashMap<String,ArrayList> parm = new HashMap<String, ArrayList>();
		return ExcuteNonQueryById(sqlid,parm);
	}
	
	/**
	 * 根据SQLId 执行数据库非查询
	 * @param sqlid 数据库SQLID
	 * @param args 执行参数HashMap<String,ArrayList> 
	 * @return 执行结果影响的记录条数
	 */
	public CoreReturnObject ExcuteNonQueryById(String sqlid, HashMap<String,ArrayList> args) throws SQLException {
		CoreReturnObject cro = new CoreReturnObject();
		String sql ="";
		sql = getSql(sqlid,args);
		// Uses the case-insensitive HashMap lookup in getSqlParm and not getSqlParmForQuery. Any
		// exception from update becomes an error result with count 0.
		Object [] parm = getSqlParm(sqlid,args);
		PrintSQL(sql, parm);
		int count = 0;
		try{
			count=this.dbProxy.getJdbcTemplate().update(sql, parm);
		}catch(CoreException ce){
			cro=CoreExceptionHandler.coreExceptionHandler(ce);
		}catch(Exception e){
			cro=CoreExceptionHandler.exceptionHandler(e);
		}
		cro.setResult(count);
		return cro;
	}
	
	/**
	 * 获取Statement(此语句必须获取自本实例对应的Connection)
	 * @param sql_str SQL语句
	 * @return CallableStatement
	 */
	public CallableStatement getCallableStatement(String sql_str) {
		// The statement owns a pooled connection. The caller must later pass it to close(null, cs,
		// null), which takes the connection from the statement. On failure, null is returned.
		CallableStatement callablestatement = null;
		Connection conn = null;
		try {			
			conn = this.getConnection();
			callablestatement  = conn.prepareCall(sql_str);
		} catch (Exception e) {
			try {
				// The new Exception is thrown and caught at once. Only its message, which contains
				// the SQL, is logged.
				throw new Exception("Can not create CallableStatement!! SQL [" + sql_str + "]", e);
			} catch (Exception ex) {
					close(conn, callablestatement, null);
					callablestatement = null;
				log.error(ex.getMessage());
			}
		
		}
		return callablestatement;
	}
	
	/**
	 * 调用存储过程 存储过程不带返回值
	 * @param name 存储过程名
	 * @return 调用存储过程执行结果
	 * @throws SQLException
	 */
	public CoreReturnObject ExcuteProcedure(String name)throws SQLException{
		ArrayList temp=new ArrayList();
		// The same empty list serves as every list argument, including cusTypeDB. With no
		// parameters, the call text becomes "{call name}".
		return ExcuteProcedure(name,temp,temp,temp,temp,temp);
	}
	
	
	/**
	 * 调用存储过程 存储过程带入参无返回值
	 * @param name 存储过程名
	 * @param sqltypes parm类型列表
	 * @param sqlparams parm列表值
	 * @return 调用存储过程执行结果
	 * @throws SQLException
	 */
	public CoreReturnObject ExcuteProcedure(String name,ArrayList sqltypes, ArrayList sqlparams) throws SQLException{
		ArrayList temp=new ArrayList();
		// cusTypeDB is null, but setbatch never reads it here because the output type list is
		// empty.
		return ExcuteProcedure(name,sqltypes,sqlparams,temp,temp,null);	
	}
	
	
	/**
	 * 调用存储过程 存储过程带入参有返回值
	 * @param name 存储过程名
	 * @param sqltypes 输入parm类型列表
	 * @param sqlparams 输入parm列表值
	 * @param outSqltypes 输出parm类型列表
	 * @return 调用存储过程执行结果
	 * @throws SQLException
	 */
	public CoreReturnObject ExcuteProcedure(String name,ArrayList sqltypes, ArrayList sqlparams,ArrayList outSqltypes, 
			ArrayList outparm) throws SQLException{
		// cusTypeDB is null on this path, so outSqltypes must not contain ARRAY_TYPE, whose
		// registration reads cusTypeDB.
		return ExcuteProcedure(name,sqltypes,sqlparams,outSqltypes,outparm,null);
	
	}
	/**
	 *  调用存储过程 存储过程带入参有返回值
	 * @param name 存储过程名
	 * @param sqltypes 输入parm类型列表
	 * @param sqlparams 输入parm列表值
	 * @param outSqltypes 输出parm类型列表
	 * @param outparm 输出parm列表值
	 * @param cusTypeDB 输出响应类型自定义列表
	 * @return 调用存储过程执行结果
	 * @throws SQLException
	 */
	public CoreReturnObject ExcuteProcedure(String name,ArrayList sqltypes, ArrayList sqlparams,ArrayList outSqltypes, 
			ArrayList outparm,ArrayList cusTypeDB) throws SQLException{
		CoreReturnObject cro=new CoreReturnObject();
		
		// One placeholder per input and output parameter. With 2 inputs and 1 output, the text is
		// "{call name(?,?,?)}".
		int len = sqltypes.size() + outSqltypes.size();		
		String query = "";
		for(int i=0;i<len;i++){
			if( i == len-1){
				query += "?";
				
			}else {
				query += "?,";
			}
		}
		String sname = "";
		if(query.equals("")){
			sname = "{call " + name + "}";
		}else{
			sname = "{call " + name + "(" + query + ")}";
		}

		CallableStatement cstmt = null;
		Connection conn = null;
		try {
			try {
				// Taken straight from the DataSource, so the call runs outside any thread-bound
				// Spring transaction.
				conn = dbProxy.getJdbcTemplate().getDataSource().getConnection();
				log.info("连接数据库成功！ " + conn);
			} catch (SQLException e) {
				conn = null;
				throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");
				
			}
			cstmt=conn.prepareCall(sname);
			// setbatch binds the inputs at positions 1..n, registers the outputs from n+1,
			// executes, and appends the output values to outparm. outparm is therefore filled in
			// place and also returned as the result.
			cro=setbatch(sqltypes,sqlparams,cstmt,outSqltypes,outparm,cusTypeDB);
		} catch (SQLException se) {
			// SQLExceptions reach the caller. Other failures, such as the CoreException from a
			// failed connection or a ClassCastException from a value that does not match its type
			// code, are logged and returned as error info.
			throw se;
		}
		catch (Exception ex) {
			log.error(ex);
			cro=cro.SetErrInfo(ex.getMessage());
		}finally {
			close(conn, cstmt, null);
		} 
		
		
		
		return cro;
	}
	/**
	 * 调用存储过程，此方法适用返回单值类型
	 * @param name 存储过程名
	 * @param inparams 输入参数数组
	 * @param outparams 输出参数数组
	 * @return 存储过程执行结果
	 * @throws SQLException
	 */
	public CoreReturnObject ExcuteProcedure(String name,String [] inparams,String[] outparams) throws SQLException{
		
		// name must be the full call text with its placeholders, because it goes to prepareCall
		// unchanged. Every input is bound as a string, and every output is registered as VARCHAR
		// directly after the inputs. For example, with 2 inputs and 1 output, the output is read
		// from index 3.
		CoreReturnObject cro=new CoreReturnObject();

		CallableStatement cstmt = null;
		Connection conn = null;
		try {
			try {
				conn = dbProxy.getJdbcTemplate().getDataSource().getConnection();
				log.info("连接数据库成功！ " + conn);
			} catch (SQLException e) {
				conn = null;
				throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");
				
			}
			cstmt=conn.prepareCall(name);
			if(cstmt!=null)			
			{
				for(int i=0;i<inparams.length;i++)
					cstmt.setString(i+1, inparams[i]);
				int j=inparams.length+1;
				for(int i=0;i<outparams.length;i++,j++)
					cstmt.registerOutParameter(j, Types.VARCHAR);
				cstmt.execute();
				ArrayList outls = new ArrayList();
				for(int i1=0,j1=inparams.length+1; i1<outparams.length;i1++,j1++)	
				{
					// outparams is filled in place, and each value is also copied into the
					// returned list.
					outparams[i1]=cstmt.getString(j1);
					outls.add(outparams[i1]);
				}
				cro.setResult(outls);
				// The return happens inside try, and the finally block still releases the
				// statement and connection.
				return cro;
			}	
			
		} catch (SQLException se) {
			throw se;
		}
		catch (Exception e) {
			log.error(e);
			cro=cro.SetErrInfo(e.getMessage());
		}finally {
			close(conn, cstmt, null);
		} 
		
		
		
		return cro;
	}
	
	/**
	 * 获取PreparedStatement
	 * @param sql SQL语句
	 * @return 返回 PreparedStatement
	 */
	public PreparedStatement getPreparedStatement(String sql) {
		// The caller owns the returned statement and its connection and must release both, for
		// example with close(null, pstmt, null). On failure, null is returned.
		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			conn = getConnection();
			pstmt=conn.prepareStatement(sql);
		} catch (SQLException e) {
			close(conn, pstmt, null);
			conn = null;
			log.error(e.getMessage());
		}
		return pstmt;
		
	}
	
	/**
	 * Type codes here are CoreOracleType constants compared by identity. Inputs are bound in list
	 * order from position 1. Unlike the six-argument overload, this one releases the statement and
	 * its connection itself in finally, and it turns every exception into an error result.
	 */
	private CoreReturnObject setbatch(ArrayList lts, ArrayList lps,
			CallableStatement cstmt) {
		CoreReturnObject cro=new CoreReturnObject();
		int outbegin=0;
		try {
			if (cstmt != null) {
				int j = 0;
				Object obj = null;
				ArrayList outMsgList=new ArrayList();
				for (int i = 0; i < lts.size(); i++) {
					j = i+1;
					CoreOracleType m = (CoreOracleType) lts.get(i);
					obj = lps.get(i);
					if (m == CoreOracleType.STRING_TYPE) {
						cstmt.setString(j, (String)obj);
					} else if (m == CoreOracleType.INTEGER_TYPE) {
						cstmt.setInt(j,(Integer) obj);
					}else if (m == CoreOracleType.FLOAT_TYPE) {
						cstmt.setFloat(j, (Float) obj);
					}else if (m == CoreOracleType.DOUBLE_TYPE) {
						cstmt.setDouble(j,(Double) obj);
					}else if (m == CoreOracleType.DATE_TYPE) {
						cstmt.setDate(j, (Date) obj);
					}else if (m == CoreOracleType.TIME_TYPE) {
						cstmt.setTime(j, (Time) obj);
					}else if (m == CoreOracleType.TIMESTAMP_TYPE) {
						cstmt.setTimestamp(j, (Timestamp) obj);
					}
					else if (m == CoreOracleType.BLOB_TYPE) {
						this.dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(cstmt,j,(byte[])obj);
					}else if (m == CoreOracleType.CLOB_TYPE) {
						this.dbProxy.getLobHandler().getLobCreator().setClobAsString(cstmt,j,(String)obj);
					}
					else if (m == CoreOracleType.BOOLEAN_TYPE) {
						cstmt.setBoolean(j, (Boolean)obj);
					}else if (m == CoreOracleType.BYTES_TYPE) {
						this.dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(cstmt,j,(byte[])obj);
					}
				}	
				
				cstmt.execute();
				int i=outbegin;
				for(;   outbegin<=lts.size();outbegin++)
					outMsgList.add(cstmt.getString(i));
				cro.setResult(outMsgList);
				
			}
		} catch(CoreException ce){
			cro=CoreExceptionHandler.coreExceptionHandler(ce);
			
		}catch (Exception e) {
			cro=CoreExceptionHandler.exceptionHandler(e);
		}
		finally
		{
			if(cstmt!=null)
				try {
					close(cstmt.getConnection(), cstmt, null);
				} catch (SQLException e) {
					log.error(e);
				}
		}
		return cro;
	}

	/**
	 * Type codes are the ordinals of CoreOracleType, read through toString and parseInt, so both
	 * the Integer 0 and the string "0" work. Codes stored in PARADATATYPE are compared against
	 * these ordinals, so reordering the enum constants changes what stored codes mean. The caller
	 * keeps ownership of cstmt.
	 */
	private CoreReturnObject setbatch(ArrayList inTypes, ArrayList inValues,
			CallableStatement cstmt ,ArrayList outTypes,ArrayList outValues,ArrayList cusTypeDB) throws Exception {
		CoreReturnObject cro=new CoreReturnObject();
		try {
			if (cstmt != null) {
				int m;
				int j = 0;
				Object obj = null;
				for (int i = 0; i < inTypes.size(); i++) {
					j = i+1;
					m = Integer.parseInt(inTypes.get(i).toString());
					obj = inValues.get(i);
					// An input whose code matches no branch is left unbound, but its position is
					// still used up.
					if (m == CoreOracleType.STRING_TYPE.ordinal()) {
						cstmt.setString(j, (String)obj);
					} else if (m == CoreOracleType.INTEGER_TYPE.ordinal()) {
						cstmt.setInt(j,(Integer) obj);
					}else if (m == CoreOracleType.FLOAT_TYPE.ordinal()) {
						cstmt.setFloat(j, (Float) obj);
					}else if (m == CoreOracleType.DOUBLE_TYPE.ordinal()) {
						cstmt.setDouble(j,(Double) obj);
					}else if (m == CoreOracleType.DATE_TYPE.ordinal()) {
						cstmt.setDate(j, (Date) obj);
					}else if (m == CoreOracleType.TIME_TYPE.ordinal()) {
						cstmt.setTime(j, (Time) obj);
					}else if (m == CoreOracleType.TIMESTAMP_TYPE.ordinal()) {
						cstmt.setTimestamp(j, (Timestamp) obj);
					}
					else if (m == CoreOracleType.BLOB_TYPE.ordinal()) {
						this.dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(cstmt,j,(byte[])obj);
					}else if (m == CoreOracleType.CLOB_TYPE.ordinal()) {
						this.dbProxy.getLobHandler().getLobCreator().setClobAsString(cstmt,j,(String)obj);
					}
					else if (m == CoreOracleType.BOOLEAN_TYPE.ordinal()) {
						cstmt.setBoolean(j, (Boolean)obj);
					}else if (m == CoreOracleType.BYTES_TYPE.ordinal()) {
						this.dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(cstmt,j,(byte[])obj);
					}else if (m == CoreOracleType.ARRAY_TYPE.ordinal()) {
						cstmt.setArray(j, (Array)obj);
					}
				}
				int outIdx=0;
				int m1;
				// 注册输出参数，自定义数组类型按顺序取 cusTypeDB 中的类型名
				int i=0;
				// Output parameters start directly after the last input, in outTypes order.
				j=inTypes.size()+1;
				String dtype;
				for(int k = 0; k<outTypes.size();k++){
					m1 = Integer.parseInt(outTypes.get(k).toString());
				if (m1 == CoreOracleType.STRING_TYPE.ordinal()) {
					cstmt.registerOutParameter(j, Types.VARCHAR);
				} else if (m1 == CoreOracleType.INTEGER_TYPE.ordinal()) {
					cstmt.registerOutParameter(j, Types.INTEGER);
				}else if (m1 == CoreOracleType.FLOAT_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.FLOAT);
				}else if (m1 == CoreOracleType.DOUBLE_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.DOUBLE);
				}
				else if (m1 == CoreOracleType.DATE_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.DATE);
				}else if (m1 == CoreOracleType.TIME_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.TIME);
				}else if (m1 == CoreOracleType.TIMESTAMP_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.TIMESTAMP);
				}else if (m1 == CoreOracleType.BLOB_TYPE.ordinal()) {
					cstmt.registerOutParameter(j,Types.BLOB);
				}else if (m1 == CoreOracleType.CLOB_TYPE.ordinal()) {
					cstmt.registerOutParameter(j, Types.CLOB);
				}else if (m1 == CoreOracleType.BOOLEAN_TYPE.ordinal()) {
					cstmt.registerOutParameter(j, Types.BOOLEAN);
				}
				else if (m1 == CoreOracleType.ARRAY_TYPE.ordinal()) {
					// cusTypeDB is consumed in order, one entry for each ARRAY output. For
					// example, outputs [ARRAY, STRING, ARRAY] use cusTypeDB[0] and cusTypeDB[1],
					// and each name is upper-cased before use.
					dtype = (String)cusTypeDB.get(i);	
					cstmt.registerOutParameter(j, Types.ARRAY, dtype.toUpperCase());
					i++;
				}else if(m1 == CoreOracleType.CURSOR_TYPE.ordinal()){
					// Ref cursors use the Oracle driver's CURSOR type and are read back below as a
					// ResultSet.
					cstmt.registerOutParameter(j, oracle.jdbc.OracleTypes.CURSOR);
				}
				// j advances for every output, even one with an unknown code, so positions stay
				// aligned with the placeholders.
				j++;
				}
				cstmt.execute();
				int outPos = inTypes.size()+1;
				for(;outIdx<outTypes.size();outPos++,outIdx++){
					// An output whose code matches no branch adds nothing, so the later values
					// shift one place forward in outValues.
					m1 = Integer.parseInt(outTypes.get(outIdx).toString());
					if(m1 == CoreOracleType.STRING_TYPE.ordinal()){
						outValues.add(cstmt.getString(outPos));
					}else if(m1==CoreOracleType.INTEGER_TYPE.ordinal()){
						outValues.add(cstmt.getInt(outPos));
					}else if(m1==CoreOracleType.FLOAT_TYPE.ordinal()){
						outValues.add(cstmt.getFloat(outPos));
					}else if(m1==CoreOracleType.DOUBLE_TYPE.ordinal()){
						outValues.add(cstmt.getDouble(outPos));
					}
					else if(m1 == CoreOracleType.DATE_TYPE.ordinal()){
						outValues.add(cstmt.getDate(outPos));
					}else if(m1 == CoreOracleType.TIME_TYPE.ordinal()){
						outValues.add(cstmt.getTime(outPos));
					}else if(m1 == CoreOracleType.TIMESTAMP_TYPE.ordinal()){
						outValues.add(cstmt.getTimestamp(outPos));
					}else if(m1 == CoreOracleType.BLOB_TYPE.ordinal()){
						outValues.add(cstmt.getBlob(outPos));
					}else if(m1 == CoreOracleType.CLOB_TYPE.ordinal()){
						outValues.add(cstmt.getClob(outPos));
					}else if(m1 == CoreOracleType.BOOLEAN_TYPE.ordinal()){
						outValues.add(cstmt.getBoolean(outPos));
					}
					else if(m1 == CoreOracleType.ARRAY_TYPE.ordinal()){
						try{
							Array simpleArray = cstmt.getArray(outPos);
							// Only arrays that the driver returns as String[] convert. For any
							// other array, an error message string takes the value's place, so the
							// list still has one entry for that output.
							String[] values = (String[])simpleArray.getArray();
							outValues.add(values);
						}
						catch(Exception ex){
							outValues.add("自定义输出类型错误："+ex.getMessage());
						}
					}else if(m1 == CoreOracleType.CURSOR_TYPE.ordinal()){
						ResultSet rs = (ResultSet)cstmt.getObject(outPos);
						// The cursor is converted to a list of row maps while the statement is
						// still open.
						List result = ConvertRsToList(rs);
						outValues.add(result);
					}
				}
				cro.setResult(outValues);
				
			}
		} catch(CoreException ce){
			// Every exception is passed on unchanged, and closing cstmt is left to the caller.
			throw ce;
		}catch (Exception e) {
			throw e;
		}
		return cro;
	}
	
	/* 
	 * 自定义数据库类型时，将数组转换为 Array 类型数据
	 * @param typeName 数据类型在Oracle 中的字符串定义
	 * @param objlist 数组转换前的list
	 * @return
	 */
	public Array getArray(String typeName , ArrayList objlist) throws SQLException{
		// Builds an Oracle ARRAY of the named SQL collection type from objlist. ArrayDescriptor
		// and ARRAY need the vendor connection, so the pooled wrapper is unwrapped by
		// getNativeConnection. On a conversion failure, the error is logged and null is returned.
		// The borrowed connection is released in finally in every case.
		Connection conn = null;
		try{
			conn = dbProxy.getJdbcTemplate().getDataSource().getConnection();
			log.info("连接数据库成功！ " + conn);
		}catch(SQLException e){
			conn = null;
			throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");
		}

		Object[] parm = objlist.toArray();
		Array array = null;
		try{
	        ArrayDescriptor desc = ArrayDescriptor.createDescriptor(typeName.toUpperCase(), getNativeConnection(conn));
	        array= new ARRAY(desc, getNativeConnection(conn), parm);
		}
		catch(Exception ex){
			log.error("自定义数据库数组转换失败" + ex.getMessage());
			return array;
		}
		finally {
			close(conn, null, null);
		}
		return array;
	}
	
	/**
	 * 从ResultSet 获取查询转化为List<Map>
	 * @param rs 包含查询结果的ResultSet
	 * @return 与ResultSet 相对应的数据
	 */
	private List ConvertRsToList(ResultSet rs)
	{
		// Uses the same per-type conversion as ExceuteQueryForBlobList, but every error is only
		// logged. A column of an unsupported type ends the read, and the rows collected so far are
		// returned. rs is not closed here.
		List ls = new ArrayList();
		try{
			
			int columnCount = rs.getMetaData().getColumnCount();
			int columntype = 0;
			String columnname = "";
			while (rs.next()) {
				HashMap rowmap = new LinkedHashMap();
				for (int i = 1; i <= columnCount; i++) {
					HashMap table=new HashMap();
					columntype = rs.getMetaData().getColumnType(i);
					columnname = rs.getMetaData().getColumnName(i);
					switch (columntype) {
					case Types.NUMERIC:
						table.put(columnname, (Number) rs.getObject(i));
						break;
					case Types.INTEGER:
						table.put(columnname, (Integer) rs.getObject(i));
						break;
					case Types.FLOAT:
						table.put(columnname, (Float) rs.getObject(i));
						break;
					case Types.DOUBLE:
						table.put(columnname, (Double) rs.getObject(i));
						break;
					case Types.VARCHAR:
						table.put(columnname, (String) rs.getObject(i));
						break;
					case Types.DATE:
						table.put(columnname, (Date) rs.getObject(i));
						break;
					case Types.BLOB:
						byte[] barry = dbProxy.getLobHandler().getBlobAsBytes(rs, i);
						if(barry==null)
						{
							barry = new byte[0];
							table.put(columnname, barry);
						}else{
							table.put(columnname, barry);
						}															
						break;
					case Types.CLOB:
						table.put(columnname, dbProxy.getLobHandler().getClobAsString(rs, i));
						break;
					default:
						throw new CoreException("超出平台所定义的类型 ... ");
					}
					rowmap.putAll(table);
				}
				ls.add(rowmap);
			}
		}catch(Exception es){
			log.error(es.getMessage());
		} return ls;
	}
	/**
	 * 获取底层的原生数据库连接（DBCP 或 WebSphere 包装的连接）
	 * @param con 数据库连接
	 * @return 原生连接，无法解包时返回原连接
	 * @throws SQLException
	 */
	private static Connection getNativeConnection(Connection con) throws SQLException {
		// For a DBCP DelegatingConnection, the innermost delegate is used; if that is null, the
		// connection from the metadata is used. A WebSphere wrapper is unwrapped by WSCallHelper.
		// Any other connection is returned as it is.
		if (con instanceof DelegatingConnection) {
			Connection nativeCon = ((DelegatingConnection) con).getInnermostDelegate();
			return (nativeCon != null ? nativeCon : con.getMetaData().getConnection());
		}else if (con instanceof WSJdbcConnection){
			return (OracleConnection) WSCallHelper.getNativeConnection((WSJdbcConnection)con);
		}else {
			return con;
		}
	}
	
	/**
	 * Class.forName loads and initialises the named class. A ClassNotFoundException, or any other
	 * Exception, gives false.
	 */
	private static boolean isSupport(String classname){
		try{
		     Class.forName(classname);   
		     return true;  
		  }catch(Exception e){  
		     return false;
		  }
	}

	/**
	 * sql must have a single placeholder, which is bound to id, and must return a CLOB in its
	 * first column. With several rows, the last one wins. With none, "" is returned.
	 */
	public String LoadXMLFromDB(String sql,String id)throws SQLException{
		Connection conn = null;
		String xml = "";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try{
			try {
				conn = dbProxy.getJdbcTemplate().getDataSource().getConnection();
				log.info("连接数据库成功！ " + conn);
			} catch (SQLException e) {
				conn = null;
				throw new CoreException("数据库连接失败 请检查网络或数据库配置文件...");
				
			}
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			while(rs.next()){
				xml = dbProxy.getLobHandler().getClobAsString(rs,1);
			}
		}catch(SQLException e){
			throw e;
		}finally{
			close(conn, stmt, rs);	
		}
		
		return xml;
	}
	
	public String getSql(String SqlId){
		// The MID filter is the value of StringUtils.Sysid.get(), inserted into the text as a
		// literal. The ID is bound as a parameter.
		String selSql = "SELECT CONTENT,TYPE FROM PT4DEV_SQLDATA where ID=? AND MID='"+StringUtils.Sysid.get()+"'";	
		String sql = "";
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = ExceuteQueryForBlobList(selSql, new Object[]{SqlId});
			List rows = (ArrayList)cro.getResult();
			// This CoreException is caught by this method's own catch. An unknown id is therefore
			// only logged, and "" is returned.
			if(rows.size()==0){
				throw new CoreException("未找到SQLID:"+ SqlId+"对应的SQL语句！请检查SQLID是否正确。");
			}
			
			Iterator it = rows.iterator();
			while(it.hasNext()){
				
				Map rece = (Map)it.next();
				byte[] result = (byte[])rece.get("CONTENT");
				// CONTENT is a BLOB decoded with the platform default charset. If several rows
				// match, the last one wins.
				sql = new String(result);
			}
			
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}
		return sql;
	}
	
	/**
	 * Loads the statement like getSql(String), then removes WHERE conditions whose parameters were
	 * not supplied. Parameter keys in parm are matched exactly against the NAME values.
	 */
	public String getSql(String SqlId, HashMap<String,ArrayList> parm){
		String selSql = "SELECT CONTENT,TYPE FROM PT4DEV_SQLDATA where ID=? AND MID='"+StringUtils.Sysid.get()+"'";	
		String sql = "";
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = ExceuteQueryForBlobList(selSql, new Object[]{SqlId});
			List rows = (ArrayList)cro.getResult();
			if(rows.size()==0){
				throw new CoreException("未找到SQLID:"+ SqlId+"对应的SQL语句！请检查SQLID是否正确。");
			}
			Iterator it = rows.iterator();
			while(it.hasNext()){
				Map rece = (Map)it.next();
				byte[] result = (byte[])rece.get("CONTENT");
				sql = new String(result);
				// The trailing space lets the patterns below, which end in \s, match a condition
				// at the very end of the statement.
				sql =sql +" ";
			}
		
			// Ordering by length(ID) and then ID puts ids in numeric order while they are unpadded
			// numbers: 1, 2, 10 rather than 1, 10, 2.
			String sqlparm = "SELECT NAME FROM PT4DEV_SQLDATA_PARAMETER where PID=? AND MID='"+StringUtils.Sysid.get()+"' ORDER BY length(ID),ID";
			List result = ExcuteQueryReturnList(sqlparm, new Object[]{SqlId});
			if(parm.size() == 0)
			{
				String pn = "";
				if(result.size()>0){
					// The cast assumes that JdbcTemplate rows are ListOrderedMap instances. pn is
					// the name of the last defined parameter.
					pn = ((ListOrderedMap)result.get(result.size()-1)).get("NAME").toString();
				}
				//去除WHERE条件中的参数
				String regex1 = "(WHERE[\\w\\W]+" +pn +"[\\w\\W]+?\\?[\\w\\W]*?\\s)";
				// The greedy match reaches the last occurrence of pn, so the text from WHERE
				// through the whitespace after the next ? is removed. For example, "SELECT * FROM
				// T WHERE A=? AND B=? ORDER BY X " with pn B becomes "SELECT * FROM T ORDER BY X
				// ".
				sql = replacesql(sql,regex1);
			}else{
				Iterator itparm = result.iterator();
				
				while(itparm.hasNext()){
					Map rece = (Map)itparm.next();
					String pname = (String)rece.get("NAME");
					// Four patterns are tried in turn for each missing name: a condition followed
					// by OR, a condition followed by AND, a condition preceded by AND, and a
					// condition preceded by OR. For "WHERE A=? AND B=? ", a missing A removes "A=?
					// AND " and leaves "WHERE B=? ". A missing B instead removes " AND B=?"
					// through the third pattern and leaves "WHERE A=? ".
					if(!parm.containsKey(pname)){
						//去除WHERE 中的值
						String regex = "WHERE[\\w\\W]+?([a-zA-Z\\.]*?" +pname +"[\\w\\W]+?\\?[\\w\\W]*?\\sOR\\s*)";
						sql = replacesql(sql,regex);	
						regex = "WHERE[\\w\\W]+?([a-zA-Z\\.]*?" +pname +"[\\w\\W]+?\\?[\\w\\W]*?\\sAND\\s*)";
						sql = replacesql(sql,regex);
						//去除第一个条件不被处理的AND
						regex = "WHERE[\\w\\W]+?(\\sAND\\s[a-zA-Z\\.]*?" + pname +"[\\w\\W]+?\\?[\\w\\W]*?)\\s";
						sql = replacesql(sql,regex);	
						regex = "WHERE[\\w\\W]+?(\\sOR\\s[a-zA-Z\\.]*?" + pname +"[\\w\\W]+?\\?[\\w\\W]*?)\\s";
						sql = replacesql(sql,regex);							
					} 
				}
				
			}
		} catch (Exception ex) {
			log.error(ex);
		}
		
		log.info("最终执行SQL为---"+sql);
		return sql.trim();
	}

	/**
	 * Removes group 1 of each match. String.replace removes every occurrence of that text in sql,
	 * not only the occurrence at the matched position.
	 */
	private static String replacesql(String sql ,String regex){
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(sql);
		while(m.find()){
			sql = sql.replace(m.group(1), "");
		}
		return sql;
	}

	/**
	 * Collects values in parameter definition order, matching keys to names without regard to
	 * case. Each list value expands into several placeholders. With NAME rows [ID, CODES] and
	 * parms {codes:[a,b], id:[7]}, the result is [7, a, b]. Names absent from parms add nothing,
	 * which matches the conditions that getSql removes.
	 */
	public Object[] getSqlParm(String SqlId,HashMap<String,ArrayList> parms) throws SQLException{
		String selSql = "SELECT NAME FROM PT4DEV_SQLDATA_PARAMETER where PID=? AND MID='"+StringUtils.Sysid.get()+"' "
		+"ORDER BY length(ID),ID";		
		List result = ExcuteQueryReturnList(selSql, new Object[]{SqlId});
		ArrayList al = new ArrayList();
		Iterator it = result.iterator();
		while(it.hasNext()){
			Map rece = (Map)it.next();
			String pname = (String)rece.get("NAME");
			Iterator iterRec = parms.entrySet().iterator();
			while(iterRec.hasNext()){
				Map.Entry entry = (Map.Entry) iterRec.next();
				String vkey = (String)entry.getKey();
				if(vkey.toLowerCase().equals(pname.toLowerCase())){
					ArrayList objs = (ArrayList) entry.getValue();
					for(int i=0;i<objs.size();i++){
						al.add(objs.get(i));
					}
					// Stops at the first matching key, so two keys that differ only in case
					// contribute once.
					break;
				}
			}
		}	
		
		Object[] obj = new Object[al.size()];
		for(int i=0;i<al.size();i++){
			obj[i] = al.get(i);
		}
		return obj;
	}
	
	public Object[] getSqlParmForQuery(String SqlId,HashMap<String,ArrayList> parms) throws SQLException{
		String selSql = "SELECT NAME,PARADATATYPE FROM PT4DEV_SQLDATA_PARAMETER where PID=? AND MID='"+StringUtils.Sysid.get()+"' "
		+"ORDER BY length(ID),ID";		
		List result = ExcuteQueryReturnList(selSql, new Object[]{SqlId});
		ArrayList al = new ArrayList();
		Iterator it = result.iterator();
		while(it.hasNext()){
			Map rece = (Map)it.next();
			String pname = (String)rece.get("NAME");
			// Unlike getSqlParm, this lookup matches keys exactly by case.
			if(parms.containsKey(pname)){
				ArrayList objs = parms.get(pname);
				for(int i=0;i<objs.size();i++){
						al.add(objs.get(i));
					}
			}
		}
		Object[] obj = new Object[al.size()];
		for(int i=0;i<al.size();i++){
			obj[i] = al.get(i);
		}
		return obj;
	}

	/**
	 * The TYPE column decides how the loaded text runs. "0" runs it as a parameterised update. "2"
	 * treats it as a procedure name. For "1" or any other value, the lookup's own CoreReturnObject
	 * is returned, whose result is the PT4DEV_SQLDATA row list.
	 */
	public CoreReturnObject ExcuteCommNonQuery(String SqlId,DataObjectCollection Condition){
		
		String selSql = "SELECT CONTENT,TYPE FROM PT4DEV_SQLDATA where ID=? AND MID='"+StringUtils.Sysid.get()+"'";
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = ExceuteQueryForBlobList(selSql, new Object[]{SqlId});
			List rows = (ArrayList)cro.getResult();
			if(rows.size()==0){
				// Only SQLExceptions are caught below, so this CoreException reaches the caller
				// when the id is unknown.
				throw new CoreException("未找到SQLID:"+ SqlId+"对应的SQL语句！请检查SQLID是否正确。");
			}

			Iterator it = rows.iterator();
			String sql = "";
			String Type = "";
			while (it.hasNext()) {

				Map rece = (Map) it.next();
				byte[] result = (byte[]) rece.get("CONTENT");
				sql = new String(result);
				Type = (String)rece.get("TYPE");
			}
			if(Type.equals("0"))
			{				
				Object []args=getSqlParm(SqlId,Condition);	
				PrintSQL(sql,args);
				cro = ExcuteNonQuery(sql,args);
				return cro;

			}
			else if(Type.equals("1"))
			{
				
			}
			else if(Type.equals("2"))
			{
				ArrayList para = getProcedureParam(SqlId,Condition);
				int size = para.size();
				// The shape of para chooses the overload. Size 0 means no parameters. Size 2 means
				// input types and values. Size 3 adds output types. Size 1 can only hold output
				// types, because getProcedureParam adds inputs as a pair.
				if(size==0)
				{
					
					cro=ExcuteProcedure(sql);	
					return cro;
				}
				else if(size == 2)
				{
					cro=ExcuteProcedure(sql,(ArrayList)para.get(0),(ArrayList)para.get(1));
					return cro;
				}
				else if(size==3)
				{
					ArrayList result = new ArrayList();
					cro=ExcuteProcedure(sql,(ArrayList)para.get(0),(ArrayList)para.get(1),(ArrayList)para.get(2), result);
					return cro;
				}				
				else if(size==1)
				{
					ArrayList result = new ArrayList();
					cro=ExcuteProcedure(sql,new ArrayList(),new ArrayList(),(ArrayList)para.get(0), result);
					return cro;
				}
			}
		
			
		} catch (SQLException e) {
			cro=cro.SetErrInfo(e.getMessage());
			log.error(e);
		}
		
		return cro;
		
	}
	
	/**
	 * Always calls the stored text as a procedure, with one ref-cursor output appended after any
	 * inputs. The cursor rows are then reshaped to the names in Construct.
	 */
	public CoreReturnObject ExcuteCommNonQuery(String SqlId,DataObjectCollection Condition,DataObjectCollection Construct){
		//暂时只有单结果集的处理方法

		CoreReturnObject cro = new CoreReturnObject();
		String selSql = "SELECT CONTENT,TYPE FROM PT4DEV_SQLDATA where ID=? AND MID='"+StringUtils.Sysid.get()+"'";
		try {
			cro = ExceuteQueryForBlobList(selSql, new Object[]{SqlId});
			List rows = (ArrayList)cro.getResult();
			if(rows.size()==0){
				throw new CoreException("未找到SQLID:"+ SqlId+"对应的SQL语句！请检查SQLID是否正确。");
			}
			Iterator it = rows.iterator();
			String sql = "";
			String Type = "";

			while (it.hasNext()) {

				Map rece = (Map) it.next();
				byte[] result = (byte[]) rece.get("CONTENT");
				sql = new String(result);
				Type = (String)rece.get("TYPE");
			}
			
			ArrayList para = getProcedureParam(SqlId,Condition);
			int size = para.size();
			ArrayList outType = new ArrayList();
			outType.add(Integer.valueOf(CoreOracleType.CURSOR_TYPE.ordinal()));
			ArrayList result = new ArrayList();
			// An empty or one-entry parameter list holds no inputs, so the procedure is called with
			// no inputs.
			if(size < 2)
			{
				// The same empty list can serve as the inputs and the outputs, because setbatch
				// fixes the input count and first output position before it appends any output
				// value.
				cro=ExcuteProcedure(sql,result,result,outType, result);
			}
			else
			{
				cro=ExcuteProcedure(sql,(ArrayList)para.get(0),(ArrayList)para.get(1),outType, result);
			}
			
			// The first output value is the cursor, already converted to a list of row maps by
			// setbatch.
			List rs = (List)((List) cro.getResult()).get(0);
			
			cro = setResult(rs,Construct);			
			return cro;
			
	} catch (SQLException e) {
		cro=cro.SetErrInfo(e.getMessage());
		log.error(e);
	}
	return cro;
		
	}
	/**
	 * For each defined parameter, in ID order, every Condition entry with the same name, compared
	 * without regard to case, is used. An INPUT entry adds its type and its value, and an
	 * ArrayList value adds each element. Any other IOTYPE counts as an output type. An output must
	 * still appear in Condition to be included.
	 */
	private ArrayList getProcedureParam(String SqlId,DataObjectCollection Condition) throws SQLException
	{
		String selSql = "SELECT NAME,PARADATATYPE,IOTYPE FROM PT4DEV_SQLDATA_PARAMETER where PID=? "
		+"ORDER BY length(ID),ID";		
		List result = ExcuteQueryReturnList(selSql, new Object[]{SqlId});
		ArrayList lastResult = new ArrayList();
		List InParaType = new ArrayList();
		List Inpara = new ArrayList();
		List OutParaType = new ArrayList();
	
		Iterator it = result.iterator();
		while(it.hasNext()){
			Map rece = (Map)it.next();
			String pname = (String)rece.get("NAME");
			String IoType = (String)rece.get("IOTYPE");
			for(DataObject dto:Condition.dbs)
			{
				if( dto.Name.toUpperCase().equals(pname.toUpperCase()))
				{
					if(IoType.toUpperCase().equals("INPUT"))
					{
						InParaType.add(rece.get("PARADATATYPE"));
						if(dto.Value.getClass().toString().equals("class java.util.ArrayList"))
						{
							ArrayList al = (ArrayList)dto.Value;
							for(int k=0;k<al.size();k++)
							{
								Inpara.add(al.get(k));
							}
						}
						else
						{
							Inpara.add(dto.Value);
						}
					}
					else
					{
						OutParaType.add(rece.get("PARADATATYPE"));
					}

				}
				
			}
		}
		// The result is [], [inTypes, inValues], [outTypes] or [inTypes, inValues, outTypes].
		// Inputs are added only when both the type list and the value list are non-empty.
		if(Inpara.size()>0&&InParaType.size()>0)
		{
			lastResult.add(InParaType);
			lastResult.add(Inpara);
		}
		if(OutParaType.size()>0)
		{
			lastResult.add(OutParaType);
		}
		return 	lastResult;
	}
	
	/**
	 * Loads the statement text, binds values from Condition in parameter order, and runs it.
	 * Non-empty results are reshaped: projected to Construct's names when Construct has entries,
	 * and otherwise turned into one DataObject per column. An empty result is returned as the raw
	 * empty list. Construct must not be null.
	 */
	public CoreReturnObject ExcuteCommQuery(String SqlId,DataObjectCollection Condition,DataObjectCollection Construct){
		
		String selSql = "SELECT CONTENT,TYPE FROM PT4DEV_SQLDATA where ID=? AND MID='"+StringUtils.Sysid.get()+"'";
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = ExceuteQueryForBlobList(selSql, new Object[]{SqlId});
			List rows = (ArrayList)cro.getResult();
			if(rows.size()==0){
				// Only SQLExceptions are caught below, so an unknown id reaches the caller as a
				// CoreException.
				throw new CoreException("未找到SQLID:"+ SqlId+"对应的SQL语句！请检查SQLID是否正确。");
			}

			Iterator it = rows.iterator();
			String sql = "";
			while (it.hasNext()) {

				Map rece = (Map) it.next();
				byte[] result = (byte[]) rece.get("CONTENT");
				sql = new String(result);
				
			}
			Object []args=getSqlParm(SqlId,Condition);	
			PrintSQL(sql,args);
			getPreparedSQL(sql, args);
			List result = ExcuteQueryReturnList(sql,args);
			if(result.size()>0){
				if(Construct.dbs.size()>0)
				{
					cro = setResult(result,Construct);	
					return cro;
				}
				cro = setResult(result);
				return cro;
			}
			cro.setResult(result);
			return cro;
			
		} catch (SQLException e) {
			cro=cro.SetErrInfo(e.getMessage());
			log.error(e);
		}
		return cro;
		
	}	
	/**
	 * Each row map becomes a DataObjectCollection with one DataObject per column, in map order.
	 * Any failure is rethrown as a CoreException carrying only the message.
	 */
	private CoreReturnObject setResult(List result) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			List rs = new ArrayList();
			Iterator it = result.iterator();
			while (it.hasNext()) {
				Map rece = (Map) it.next();
				Iterator itt = rece.entrySet().iterator();
				DataObjectCollection Con = new DataObjectCollection();
				while (itt.hasNext()) {
					DataObject doo = new DataObject();
					Map.Entry entry = (Map.Entry) itt.next();
					doo.Name = entry.getKey().toString();
					doo.Value = entry.getValue();
					Con.dbs.add(doo);

				}
				rs.add(Con);
			}
			cro.setResult(rs);
		} catch (Exception ex) {
			throw new CoreException(ex.getMessage());
		}
		return cro;
	}
	/**
	 * Keeps only the columns named in Construct, in Construct's order. A name missing from the row
	 * is skipped, so a row collection can be shorter than Construct. BigDecimal values become
	 * double, so 12.50 becomes 12.5.
	 */
	private CoreReturnObject setResult(List result,DataObjectCollection Construct) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			List rs = new ArrayList();
			Iterator it = result.iterator();
			while (it.hasNext()) {
				Map rece = (Map) it.next();
				DataObjectCollection Con = new DataObjectCollection();
				for(DataObject doj :Construct.dbs)
				{
					
						DataObject doo = new DataObject();
						if(rece.containsKey(doj.Name))
						{
							Object obj = rece.get(doj.Name);
							if(obj instanceof BigDecimal)
							{
								doo.Value = ((BigDecimal)obj).doubleValue();
							}
							else
							{
								doo.Value = obj;
							}
							doo.Name = doj.Name;
							Con.dbs.add(doo);
						}
					
				}
				rs.add(Con);
			}
			cro.setResult(rs);
		} catch (Exception ex) {
			throw new CoreException(ex.getMessage());
		}
		return cro;
	}
	
	
	/**
	 * Same ordering as the HashMap overload, but every matching Condition entry contributes, since
	 * there is no break. Two entries named ID therefore add two values.
	 */
	private Object[] getSqlParm(String SqlId,DataObjectCollection Condition) throws SQLException{
		String selSql = "SELECT NAME FROM PT4DEV_SQLDATA_PARAMETER where PID=? AND MID='"+StringUtils.Sysid.get()+"' "
		+"ORDER BY length(ID),ID";		
		List result = ExcuteQueryReturnList(selSql, new Object[]{SqlId});
		ArrayList al = new ArrayList();
		Iterator it = result.iterator();
		while(it.hasNext()){
			Map rece = (Map)it.next();
			String pname = (String)rece.get("NAME");
			for(DataObject dto:Condition.dbs)
			{
				if( dto.Name.toUpperCase().equals(pname.toUpperCase()))
				{
					if(dto.Value.getClass().toString().equals("class java.util.ArrayList"))
					{
						ArrayList par = (ArrayList)dto.Value;
						for(int k=0;k<par.size();k++)
							al.add(par.get(k));
					}
					else
					{
						al.add(dto.Value);
					}
					
				}
				
			}
		}	
		
		Object[] obj = new Object[al.size()];
		for(int i=0;i<al.size();i++){
			obj[i] = al.get(i);
		}
		return obj;
	}
	
		/**
	 * 取得完成后的SQL语句
	 * @param sql 原始SQL
	 * @param params 参数数组
	 * @return 完整的SQL语句
	 */
	private String getPreparedSQL(String sql, Object[] params) {
		// Builds a version of the SQL for logging only, with each value quoted in place of its
		// placeholder. The text is split on "?" or ":" followed by digits. For example, "a=? and
		// b=?" with ["x", 5] becomes "a= 'x'  and b= '5' ".
		int paramNum = 0;
		if(params !=null){
			paramNum = params.length;
		}
		if (1 > paramNum) {
			log.info("SQL---" + sql);
			return sql;
		}
		StringBuffer returnSQL = new StringBuffer();
		String[] subSQL = sql.split("\\?|:[\\d]+");
		for (int i = 0; i < paramNum; i++) {	
			try {
				if (params[i] instanceof java.util.Date) {
					Date d = new Date(((java.util.Date) params[i]).getDate());
					SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
					String time = tempDate.format((java.util.Date) params[i]);  
					returnSQL.append(subSQL[i]).append(" to_date('").append(time).append("','yyyy/mm/dd HH24:MI:SS')");
				}
				else{	
					returnSQL.append(subSQL[i]).append(" '").append(params[i]).append("' ");}
			} catch (Exception ex) {
				log.error("打印SQL时有错误：" + ex.getMessage());
			}
		}

		// The text after the last placeholder, such as " order by c" in "a=? order by c", is an
		// extra fragment and is appended here.
		if (subSQL.length > params.length) // 追加最后一个参数之后的SQL片段
		{
			returnSQL.append(subSQL[subSQL.length - 1]);
		}

		log.info("SQL---" + returnSQL.toString());
		return returnSQL.toString();
	}
	
	/**
	 * 事务提交 执行SQL 查询参数
	 * @param sqllist 查询SQL
	 * @param parmlist 参数
	 * @return Spring 事务对象
	 */
	public CoreReturnObject ExcuteTransction(final ArrayList sqllist,final ArrayList<Object[]> parmlist){
		CoreReturnObject cro = new CoreReturnObject();
		Object result = 0;
		try {    
			// A new transaction manager is built for each call. The updates join its transaction
			// only when the JdbcTemplate uses this same DataSource.
			PlatformTransactionManager ptm = new DataSourceTransactionManager(dbProxy.getDataSource());	
			TransactionTemplate tst = new TransactionTemplate(ptm);
			result = tst.execute(new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					String sql = "";
					Object [] args = null;
					// parmlist is index-aligned with sqllist and must be at least as long. An
					// exception thrown by any update rolls back the whole batch.
					for(int i=0;i<sqllist.size();i++){
						sql = sqllist.get(i).toString();
						args = parmlist.get(i);
						PrintSQL(sql, args);
						dbProxy.getJdbcTemplate().update(sql,args);
					}
					// The result is 1 on commit and stays 0 when the transaction failed, with
					// error info set.
					return 1;
				}
				
				
				// Shadows the outer PrintSQL and writes the same format, but without catching
				// errors for each parameter.
				private void PrintSQL(String sql, Object [] args) {
					String parm = "";
					if (args != null) {
						parm = "Sql Parameter is\n";
						for (int i = 0; i < args.length; i++) {
							parm = parm + "paramter[" + i + "]:"
									+ (args[i]==null?"":args[i].toString()) + "\n";
						}
					}
					log.info("Excute SQL is\n" + sql + "\n" + parm + "------------------------------");
				}
			});
		} catch (Exception ce) {
			log.error(ce);
			cro = cro.SetErrInfo("事务处理失败");
		}
		cro.setResult(result);
		return cro;
	}
	public CoreReturnObject ExcuteTransction(final ArrayList sqllist){
		CoreReturnObject cro = new CoreReturnObject();
		Object result = 0;
		try {    
			PlatformTransactionManager ptm = new DataSourceTransactionManager(dbProxy.getDataSource());	
			TransactionTemplate tst = new TransactionTemplate(ptm);
			result = tst.execute(new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
				
					for(int i=0;i<sqllist.size();i++){
						// Each statement runs without parameters, all within one transaction.
						dbProxy.getJdbcTemplate().update(sqllist.get(i).toString());
					}
					return 1;
				}
				
				
			});
		} catch (Exception ce) {
			log.error(ce.getMessage());
			cro = cro.SetErrInfo("事务处理失败");
		}
		cro.setResult(result);
		return cro;
	}
	
	public CoreReturnObject ExcuteTransction(final ICallBack callback){
		CoreReturnObject cro = new CoreReturnObject();
		Object result = 0;
		PlatformTransactionManager ptm = new DataSourceTransactionManager(dbProxy.getDataSource());	
		TransactionTemplate tst = new TransactionTemplate(ptm);
		Object sta = null;
		try {   
			sta = tst.execute(new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					// Work done by the callback through DataSourceUtils or the JdbcTemplate joins
					// this transaction, provided it uses the same DataSource.
					callback.Execute();
					return status;
				}	
			});
		} catch (Exception ce) {
			log.error(ce.getMessage());
			cro = cro.SetErrInfo("事务处理失败");
		}
		// The transaction template commits when doInTransaction returns, so the status is normally
		// already completed here, and a rollback happens only if it is not. The result is always
		// 0; failure shows only in the error info.
		if(sta != null && !((TransactionStatus)sta).isCompleted())
			ptm.rollback((TransactionStatus)sta);
		cro.setResult(result);
		return cro;
	}
	
	/**
	 * 返回事务开启的对象和事务的状态
	 * @return 包含事务开启对象和事务状态的map对象
	 */
	public Map CoreBeginTranscation()
	{
		Map<String,Object> result = new HashMap<String, Object>(); 
		DataSourceTransactionManager tran = new DataSourceTransactionManager(dbProxy.getDataSource());
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();  
		// PROPAGATION_REQUIRED joins a transaction already open on this thread or starts a new
		// one. Its connection is bound to the thread, so getConnection and JdbcTemplate calls on
		// the same thread take part in it, while methods that call getDataSource().getConnection()
		// directly do not.
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);  
		//返回事务的状态
		TransactionStatus status = tran.getTransaction(def);
		result.put("tran", tran);
		result.put("status", status);
		// The map must later go, on the same thread, to exactly one of CoreCommit or CoreRollBack,
		// which read the keys "tran" and "status".
		return result;
	}
	/**
	 * 接受Map中存在事务环境和状态变量实例化事务管理器
	 * @param result 事务管理器和事务状态的Map
	 */
	public void CoreCommit(Map result)
	{
		DataSourceTransactionManager tran = (DataSourceTransactionManager)result.get("tran");
		TransactionStatus status = (TransactionStatus)result.get("status");
		tran.commit(status);
	}
	public void CoreRollBack(Map result)
	{
		DataSourceTransactionManager tran = (DataSourceTransactionManager)result.get("tran");
		TransactionStatus status = (TransactionStatus)result.get("status");
		tran.rollback(status);
	}
	
	/**
	 * 打印SQL 语句和参数
	 * @param sql SQL 语句
	 * @param paramter 参数数组
	 */
	private void PrintSQL(String sql, Object [] paramter) {
		// Null parameters are printed as empty text. A failure in a parameter's toString is
		// logged, and that parameter is left out of the output.
		String parm = "";
		if (paramter != null) {
			parm = "Sql Parameter is\n";
			for (int i = 0; i < paramter.length; i++) {
				try {
					parm = parm + "paramter[" + i + "]:"
							+ (paramter[i]==null?"":paramter[i].toString()) + "\n";
				} catch (Exception ex) {
					log.error(ex.getMessage());
				}
			}
		}
		log.info("Excute SQL is\n" + sql + "\n" + parm
				+ "------------------------------");
	}
	
	/**
	 * 获取数据库连接池详细信息
	 * @return CoreReturnObject 格式为 "激活连接数,空闲连接数,最大激活数,最大空闲数,最小空闲数"
	 */
	public CoreReturnObject ActiveConnectionNum() {
		CoreReturnObject cro = new CoreReturnObject();
		// The cast requires the JdbcTemplate's DataSource to be a DBCP BasicDataSource, and any
		// other pool implementation fails it with a ClassCastException.
		BasicDataSource ds = (BasicDataSource)dbProxy.getJdbcTemplate().getDataSource();
		int Activenum = ds.getNumActive();
		int IdleNum = ds.getNumIdle();
		int MaxActive = ds.getMaxActive();
		int MaxIdle = ds.getMaxIdle();
		int MinIdel = ds.getMinIdle();
		// The order is active, idle, max active, max idle, min idle, for example "3,2,20,8,0".
		String result = Activenum+","+IdleNum+","+MaxActive+","+MaxIdle+","+MinIdel;
		cro.setResult(result);
		log.info("\n连接池中激活的连接数为："+Activenum+"\n允许最大并发数："+MaxActive+"\n 最大等待数： "+MaxIdle+"\n最小等待数:"+MinIdel+"\n空闲连接数："+ IdleNum+"\n");
		return cro;
	}	
	
	/**
	 * 分页查询SQL
	 * @param cpo 存储查询参数对象以及返回结果对象
	 * @return 返回分页显示的查询CoreReturnObject
	 */
	public CoreReturnObject ExcutePageQuery(CorePageObject cpo) {
		// Runs the query once only to read column names, then runs a count query and a
		// ROWNUM-windowed page query through JdbcTemplate. A current page of 0 is treated as page
		// 1. The page size must be positive, because it is used directly in division and modulo.
		CoreReturnObject cro = new CoreReturnObject();
		PreparedStatement st = null;
		ResultSet rs =null;
		Connection conn = null;
		String sql = cpo.getSql();
		Object[] paramter = cpo.getSqlparamter();
		if(cpo.getCurrentPage() == 0)
			cpo.setCurrentPage(1);
		try{
			conn = getConnection();
			st=conn.prepareStatement(sql);
			if(cpo.getSqlparamter() != null){
				getPreparedSQL(sql,paramter);
				// 参数绑定到预编译语句，不拼接进SQL
				for(int i=0;i<paramter.length;i++){
					// Values are bound as parameters of unknown type, and Spring chooses the
					// setter from each value's class.
					StatementCreatorUtils.setParameterValue(st, i+1, SqlTypeValue.TYPE_UNKNOWN, paramter[i]);
				}
			}
			
			rs=st.executeQuery();		
			ResultSetMetaData rsmd=rs.getMetaData();
			String[] col=new String[rsmd.getColumnCount()];
			for(int i=0;i<rsmd.getColumnCount();i++){
				col[i]=rsmd.getColumnName(i+1);							
			}
			cpo.setColIdx(col);
		}catch(SQLException e){
			log.error(e.getMessage());
		}finally{
			try {
				if (st != null) st.close();				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error(e.getMessage());
			}
		}			
		
		StringBuffer sqlQuery = new StringBuffer();
		// ROWNUM is assigned in the inner query and filtered through its alias in the outer one.
		// Oracle assigns ROWNUM before the WHERE in the same query is applied, so "rownum > n"
		// applied directly would return no rows.
		sqlQuery.append("select * from (select temp.*,rownum rownumber from (")
		.append(sql).append(")");
		
		//查询行总数
		StringBuffer sqlCount = new StringBuffer();
		sqlCount.append("select count(*) from (").append(sql).append(")");
		int totalRows = dbProxy.getJdbcTemplate().queryForInt(sqlCount.toString(),paramter);
		
		cpo.setNMax(totalRows);
		// Example: with page size 10, 25 rows and page 3, startIndex is 20, totalPages is 3 and,
		// since 25 % 10 is 5, lastIndex is 25, which gives rows 21 to 25. Page 2 gives rows 11 to
		// 20. A page beyond the last leaves lastIndex at 0, which gives an empty page.
		int startIndex =(cpo.getCurrentPage()-1)*cpo.getPageSize() ;
		int lastIndex = 0;
		int totalPages = 0;
		if(totalRows%cpo.getPageSize()==0)
			totalPages = totalRows / cpo.getPageSize();
		else 
			totalPages = totalRows / cpo.getPageSize() + 1;
		if(totalRows < cpo.getPageSize())
		{
			lastIndex = totalRows;
		}
		//当前页=总页数且总行数能被每页行数整除 或 当前页<总页数
		else if((cpo.getCurrentPage() == totalPages && totalRows%cpo.getPageSize()==0) || cpo.getCurrentPage() < totalPages)
		{
			lastIndex = cpo.getCurrentPage()* cpo.getPageSize();
		}
		//当前页=总页数,但总行数不能被每页行数整除 
		else if(cpo.getCurrentPage()==totalPages && totalRows%cpo.getPageSize()!=0)
		{
			lastIndex = totalRows;
		}
		sqlQuery.append(" temp) where rownumber <= ").append(lastIndex)
		.append(" and rownumber > ").append(startIndex);
		List list = this.dbProxy.getJdbcTemplate().queryForList(sqlQuery.toString(),paramter);
		cpo.setResult(list);
		cpo.setTotalPage(totalPages);
		cro.setResult(cpo);
		return cro;
	}
	
	/**
	 * 执行Transtion操作
	 */
	public CoreReturnObject executeSPTranscation(String name, ArrayList sqltypes, ArrayList sqlparams,ArrayList outSqltypes, 
			ArrayList outparm,ArrayList cusTypeDB,Connection conn) throws Exception {
		
		// Runs a procedure call on the caller's connection with autocommit turned off. Nothing is
		// committed, rolled back or released here; the caller must do all three with conn.
		// Exceptions from setbatch are passed on unchanged.
		int len = sqltypes.size() + outSqltypes.size();		
		String query = "";
		for(int i=0;i<len;i++){
			if( i == len-1){
				query += "?";
				
			}else {
				query += "?,";
			}
		}
		String sname = "";
		if(query.equals("")){
			sname = "{call " + name + "}";
		}else{
			sname = "{call " + name + "(" + query + ")}";
		}

		conn.setAutoCommit(false);

		CoreReturnObject cro=new CoreReturnObject();
		CallableStatement cstmt=conn.prepareCall(sname);
		try{
		cro=setbatch(sqltypes,sqlparams,cstmt,outSqltypes,outparm,cusTypeDB);
		}catch (SQLException sqlEx) {
			throw sqlEx;
					
		} catch (Exception e) {
			throw e;
			
		}	

		return cro;
		
	}
	/**
	 * 非查询事务处理
	 */
	public CoreReturnObject ExceuteNonQueryTranscation(String sql,Object [] args,Connection conn) throws Exception{
		// Binds values with the same rules as ExceuteNonQueryForBlobList (strings of 800
		// characters or more become a CLOB, byte[] becomes a BLOB, a null is left unbound), but on
		// the caller's connection with autocommit off. The caller commits or rolls back, and every
		// exception is passed on.
		PrintSQL(sql,args);
		CoreReturnObject cro = new CoreReturnObject();
		PreparedStatement stmt = null;
		conn.setAutoCommit(false);
		try{	
			stmt = conn.prepareStatement(sql);
			if(args!=null){
				for(int i=0;i<args.length;i++){
					int j = i + 1;
					if(args[i] ==null){
						
					}else if(args[i] instanceof String){
						if(((String)args[i]).length()<800){
							stmt.setString(j,(String)args[i]);
						}else{
							dbProxy.getLobHandler().getLobCreator().setClobAsString(stmt, j,(String)args[i]);
						}	
					}else if (args[i] instanceof Integer) {
						stmt.setInt(j, (Integer)args[i]);
					} else if (args[i] instanceof Double) {
						stmt.setDouble(j,(Double) args[i]);
					} else if (args[i] instanceof Float) {
						stmt.setFloat(j, (Float) args[i]);
					} else if (args[i] instanceof Date) {
						stmt.setDate(j,  (Date) args[i]);
					}else if(args[i] instanceof byte[]){
						dbProxy.getLobHandler().getLobCreator().setBlobAsBytes(stmt, j, (byte[]) args[i]);
					}
					
				}
			}
			int count = stmt.executeUpdate();
			cro.setResult(count);
		} catch (SQLException sqlex) {
			throw sqlex;
			
		} catch (Exception ex) {
			throw ex;
			
		} 
		return cro;		
	}
	
	/**
	 * 查询事务处理
	 * @throws Exception 
	 */
	public CoreReturnObject ExceuteQueryTranscation(String sql,Object [] args,Connection conn) throws Exception{
		// Converts rows like ExceuteQueryForBlobList, on the caller's connection, except that DATE
		// values are cast to java.util.Date. An unsupported column type throws a CoreException to
		// the caller instead of returning partial rows.
		CoreReturnObject cro = new CoreReturnObject();
		PrintSQL(sql,args);
		List ls = new ArrayList();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			if(args!=null){
				for(int i=0;i<args.length;i++){
					int j = i + 1;
					if(args[i] ==null){
						StatementCreatorUtils.setParameterValue(stmt, j, SqlTypeValue.TYPE_UNKNOWN, null);
					}else if(args[i] instanceof String){
						stmt.setString(j,(String)args[i]);
					}else if (args[i] instanceof Integer) {
						stmt.setInt(j, (Integer)args[i]);
					} else if (args[i] instanceof Double) {
						stmt.setDouble(j,(Double) args[i]);
					} else if (args[i] instanceof Float) {
						stmt.setFloat(j, (Float) args[i]);
					} else if (args[i] instanceof Date) {
						stmt.setDate(j,  (Date) args[i]);
					}
				}
			}
			rs = stmt.executeQuery();
			int columnCount = rs.getMetaData().getColumnCount();
			int columntype = 0;
			String columnname = "";
			while (rs.next()) {
				HashMap rowmap = new LinkedHashMap();
				for (int i = 1; i <= columnCount; i++) {
					HashMap table=new HashMap();
					columntype = rs.getMetaData().getColumnType(i);
					columnname = rs.getMetaData().getColumnName(i);
					switch (columntype) {
					case Types.NUMERIC:
						table.put(columnname, (Number) rs.getObject(i));
						break;
					case Types.INTEGER:
						table.put(columnname, (Integer) rs.getObject(i));
						break;
					case Types.FLOAT:
						table.put(columnname, (Float) rs.getObject(i));
						break;
					case Types.DOUBLE:
						table.put(columnname, (Double) rs.getObject(i));
						break;
					case Types.VARCHAR:
						table.put(columnname, (String) rs.getObject(i));
						break;
					case Types.DATE:
						table.put(columnname, (java.util.Date) rs.getObject(i));
						break;
					case Types.BLOB:
						byte[] barry = dbProxy.getLobHandler().getBlobAsBytes(rs, i);
						if(barry==null)
						{
							barry = new byte[0];
							table.put(columnname, barry);
						}else{
							table.put(columnname, barry);
						}															
						break;
					case Types.CLOB:
						table.put(columnname, dbProxy.getLobHandler().getClobAsString(rs, i));
						break;				
					default:					
						throw new CoreException("超出平台所定义的类型 ... ");
					}
					rowmap.putAll(table);
				}
				ls.add(rowmap);
			}
			
		} catch (SQLException e) {
			throw e;
			
		} catch (Exception ex) {
			throw ex;
			
		} 
		cro.setResult(ls);
		return cro;
	}

	/**
	 * Pairs with ExceuteQueryForResultSet. It follows the result set back to its statement and
	 * then to the statement's connection, so that all three are released.
	 */
	public void closeRs(ResultSet rs){
		Statement st = null;
		Connection con = null;
		if(rs != null){
			try {
				st = rs.getStatement();
			} catch (SQLException e) {
				log.error(e);
			}
			if(st!=null){
				try {
					con = st.getConnection();
				} catch (SQLException e) {
					log.error(e);
				}
			}
			close(con, st, rs);
		}
	}
	
	/**
	 * 依次关闭结果集、语句和连接，未传入连接时取语句所属的连接
	 * @param con 数据库连接
	 * @param st 语句
	 * @param rs 结果集
	 */
	public void close(Connection con, Statement st, ResultSet rs) {
		// Closes the result set, then the statement, then the connection, each in its own try and
		// finally, so a failure at one step does not skip the later steps.
		try {
			if (rs != null)
				rs.close();
		}
		catch (SQLException e) {
			log.error(e, e);
		} finally {
			try {
				if (st != null) {
					if (con == null) {
						// The connection is read from the statement before the statement is
						// closed, because a closed statement cannot report its connection.
						con = st.getConnection();
					}
					st.close();
				}
			}
			catch (Exception e) {
				log.error(e, e);
			} finally {
				try {
					// doReleaseConnection leaves a connection bound to the current Spring
					// transaction open and closes any other.
					if (con != null)
						DataSourceUtils.doReleaseConnection(con, dbProxy.getDataSource());
				}
				catch (Exception e) {
					con = null;
					log.error(e, e);
				}
			}
		}
	}

	public static void main(String[] args) {
		CoreDBManager man = new CoreDBManager();
		String sql = "select * from testic where id=?";
		Object[] par = {"3"};
		CoreReturnObject cro = new CoreReturnObject();
		CorePageObject cpo = new CorePageObject();
		cro = man.ExcutePageQuery(cpo);
	}


}
