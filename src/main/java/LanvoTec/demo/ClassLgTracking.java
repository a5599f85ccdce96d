/*
 * Starts two background command-processing threads once per JVM, and keeps one static JDBC
 * connection plus callable statements for stored-procedure calls. ClassLgTracking() has a void
 * return type, so it is an ordinary method, not a constructor. A static call counter lets only its
 * first call start the HMP and BOF threads, each given a second ClassLgTracking instance and a
 * true communication flag. GetConnection must run before either GetPrepareCall, since both prepare
 * on the shared static conn and leave the result in the static cstm or cstm_null field.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * ClassLgTracking() shows how thread startup is gated.
 */
public class ClassLgTracking extends CoreIComponent
{

	/**
	 * Static, so every instance shares one count; the start-up gate in ClassLgTracking() compares
	 * it to 1, so later calls from any instance start nothing.
	 */
	private static int m_RunCopys = 0;// 调用次数，仅首次调用时启动线程

	private Boolean bExScComm = false;// 打开串口

	public static Connection conn = null;
	public static CallableStatement cstm = null;

	public static CallableStatement cstm_null = null;// 某些函数不需要传入参数，单独写

	/**
	 * Every instance builds all of these thread objects when it is created, but this class starts
	 * only exeHmpCmdThread and exeBofCmdThread.
	 */
	ExecuteHMPProcessCmdThread exeHmpCmdThread = new ExecuteHMPProcessCmdThread();
	ExecuteBOFProcessCmdThread exeBofCmdThread = new ExecuteBOFProcessCmdThread();

	ExecuteCASProcessCmdThread exeCasCmdThread = new ExecuteCASProcessCmdThread();
	ExecuteLFSProcessCmdThread exeLfsCmdThread = new ExecuteLFSProcessCmdThread();
	ExecuteRHSProcessCmdThread exeRhsCmdThread = new ExecuteRHSProcessCmdThread();
	ExecuteVDSProcessCmdThread exeVdsCmdThread = new ExecuteVDSProcessCmdThread();
	ExecuteCCMProcessCmdThread exeCcmCmdThread = new ExecuteCCMProcessCmdThread();
	ExecuteLgTriggerCmdThread exeTriggerCmdThread = new ExecuteLgTriggerCmdThread();
	ExecuteLgIntegrateCmdThread exeIntegrateThread = new ExecuteLgIntegrateCmdThread();
	ExecuteAdditivesCmdThread exeAdditivesThread = new ExecuteAdditivesCmdThread();
	ExecuteSaveRealToHisCmdThread exeSaveRealToHisThread = new ExecuteSaveRealToHisCmdThread();
	ExecuteSaveHisToUnusedCmdThread exeSaveHisCmdThread = new ExecuteSaveHisToUnusedCmdThread();
	ExecuteScheduleEngineThread exeScheduleThread = new ExecuteScheduleEngineThread();
	ExecuteCuttingCmdThread exeCutThread = new ExecuteCuttingCmdThread();

	/** 首次调用时启动 HMP 和 BOF 处理线程 */
	public void ClassLgTracking() throws Exception
	{
		m_RunCopys++;
		if (m_RunCopys == 1)
		{
			ClassLgTracking clt = new ClassLgTracking();

			// The flag is set on this instance and then copied into each thread class's static
			// bExScComm before start, so both threads see true from their first run.
			bExScComm = true;

			ExecuteHMPProcessCmdThread.bExScComm = this.bExScComm;
			exeHmpCmdThread.clt = clt;
			exeHmpCmdThread.setName("exeHmpCmdThread");
			exeHmpCmdThread.setDaemon(true);// 守护线程
			exeHmpCmdThread.start();

			ExecuteBOFProcessCmdThread.bExScComm = this.bExScComm;
			exeBofCmdThread.clt = clt;
			exeBofCmdThread.setName("exeBofCmdThread");
			exeBofCmdThread.setDaemon(true);// 守护线程
			exeBofCmdThread.start();
		}
	}

	/**
	 * @Description: 获取sql连接
	 * @throws Exception 
	 * @return: void
	 */
	public void GetConnection() throws Exception
	{
		if (conn == null)
		{
			// Fetched lazily from the DAO on the first call; later calls reuse the static
			// connection unless isClosed reports it closed.
			conn = this.getDao(CoreConstantData.sysbeanstr).getConnection();
		}
		try
		{
			// An exception from isClosed or from the reconnect is swallowed, leaving conn as it
			// was.
			if (conn.isClosed())
			{
				conn = this.getDao(CoreConstantData.sysbeanstr).getConnection();
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * @Description: 获取prepare call
	 * @param strProcedureName
	 * @param intPraIndex
	 * @param strPraValue
	 * @throws Exception 
	 * @return: void
	 */
	public static void GetPrepareCall(String strProcedureName,
			int intPraIndex, String strPraValue) throws Exception
	{
		try
		{
			// Needs conn set by GetConnection first; if it is null, the NullPointerException is
			// caught and printed and cstm keeps its previous statement.
			cstm = conn.prepareCall(strProcedureName);
			cstm.setString(intPraIndex, strPraValue);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * @Description: 获取prepare call
	 * @param strProcedureName
	 * @throws Exception 
	 * @return: void
	 */
	public void GetPrepareCall(String strProcedureName) throws Exception
	{
		try
		{
			// Errors are printed, not thrown, so a failed prepare leaves cstm_null unchanged.
			cstm_null = conn.prepareCall(strProcedureName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
