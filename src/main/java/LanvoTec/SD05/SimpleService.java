/*
 * Runs one scheduled task, named by its trigger, and records the outcome. It reads the task's
 * parameter rows from BB_TASK_PARAM and takes the task from StringUtils.temptask, which
 * ReportEngine fills. For "Procedure" tasks it converts each row's ARG2 type name and ARG5 value,
 * calls the stored procedure, and writes a success flag and message to bb_task_log. "Sql" tasks
 * reach no action in ExecuteMethod.
 */
package LanvoTec.SD05;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreSqlType;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.Util.StringUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("simpleService")
/**
 * 作业调度执行服务
 */
 public class SimpleService extends CoreIComponent implements Serializable {
	public static Logger logger = Logger.getLogger(SimpleService.class);
	private static final long serialVersionUID = 122323233244334343L;

	/**
	 * triggerName must be a task id that is a key in StringUtils.temptask, or the Cjob lookup
	 * yields null and the type check throws.
	 */
	public void ExecuteMethod(String triggerName) {
		String sqlparm="select TASK_ID,ARG2,ARG5 from BB_TASK_PARAM where TASK_ID="+triggerName;
		List taskparm=null;
		try {
			taskparm = getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sqlparm, null);
		} catch (SQLException e) {
			logger.error(e);
		}
		ArrayList noOutParams=new ArrayList();
		CoreJobTask Cjob=StringUtils.temptask.get(triggerName);
		CoreReturnObject cro=new CoreReturnObject();
		if (Cjob.getTaskType().equals("Procedure")){
			String procedureName=Cjob.getTaskMethod();
			Iterator it=taskparm.iterator();
			ArrayList sqltypes=new ArrayList();
			ArrayList sqlparams = new ArrayList();
			// Each parameter row adds its value to sqlparams in query order, and the types matched
			// by ARG2 are added to sqltypes in the same order.
			while (it.hasNext()){
			Map rece=(Map) it.next();
				
			String ARG2=rece.get("ARG2").toString();
			if(ARG2.equals("VARCHAR2"))
			{
				sqltypes.add(CoreSqlType.CoreOracleType.STRING_TYPE.ordinal());
			}
			else if (ARG2.equals("DATE"))
			{
				sqltypes.add(CoreSqlType.CoreOracleType.DATE_TYPE.ordinal());
			}
			else if (ARG2.equals("NUMBER"))
			{
				String ARG5=rece.get("ARG5").toString();
				// Example: ARG5 "3.5" becomes Float 3.5 with FLOAT_TYPE, and "7" becomes Integer 7
				// with INTEGER_TYPE. The converted value is written back into the row so the add
				// after the branches picks it up.
				if (ARG5.contains("."))
				{
					sqltypes.add(CoreSqlType.CoreOracleType.FLOAT_TYPE.ordinal());
					rece.put("ARG5", Float.valueOf(ARG5));
				}
				else
				{
					sqltypes.add(CoreSqlType.CoreOracleType.INTEGER_TYPE.ordinal());
					rece.put("ARG5", Integer.valueOf(ARG5));
				}
			}
			else if (ARG2.equals("BOOLEAN"))
			{
				sqltypes.add(CoreSqlType.CoreOracleType.BOOLEAN_TYPE.ordinal());
			}
			sqlparams.add(rece.get("ARG5"));
			}
			try {
				// The same empty list is passed for both trailing arguments. A failure is turned
				// into error info on cro so that it is written to the log below.
				cro=getDao(CoreConstantData.sysbeanstr).ExcuteProcedure(procedureName, sqltypes, sqlparams, noOutParams, noOutParams);
			} catch (SQLException e) {
				logger.error(e);	
				cro=cro.SetErrInfo(e.getMessage());
						}
			String isSuccess="1";
			String Memo="";
			// Error code 0 logs "1" with an empty memo. Any other code logs "0" with the error
			// message.
			if (cro.getV_errCode()==0)
			{
				  isSuccess="1";
			}
			else
			{
				 isSuccess="0";
				 Memo=cro.getV_errMsg();
			}
			// Values are positional: triggerName, the database's sysdate, the success flag and the
			// memo, so they must follow the column order of bb_task_log.
			String LogSql="insert into bb_task_log values(?,sysdate,?,?)";
			try {
				getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(LogSql,
						new Object[] { triggerName, isSuccess, Memo });
			} catch (SQLException e) {
				logger.error(e);
			}
		}

	}

	public void ExecuteMethod2() {

	}
 }
