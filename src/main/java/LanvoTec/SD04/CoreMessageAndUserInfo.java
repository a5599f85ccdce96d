/*
 * Loads user, department and message rows and pushes them as serialised CoreReturnObject payloads
 * to the machines of online users through a CoreIceClient, and also stores, archives and queries
 * chat messages. InitUser fills the shared StoreFactory store with users flagged ISLOGIN=1.
 * queryData and queryMessageInfo read that store's online users and remove any user whose send
 * returns status 1. AddMessage writes messages in state "0", which is the state queryMessageInfo
 * picks up. updMessageState moves a message into the history table that queryHositoryMessage
 * searches.
 */
package LanvoTec.SD04;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA02.CoreIceClient;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.SC01.CoreLoginRecord;
import LanvoTec.SC01.StoreFactory;
import LanvoTec.Util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 查询在线用户、部门信息、消息、历史消息
 * 
 */
public class CoreMessageAndUserInfo extends CoreIComponent {
	protected final Log log = LogFactory.getLog(getClass());
	/**
	 * For each row flagged ISLOGIN=1, builds a login record with USERID, USERNAME, DEPTID, ROLEID
	 * and IP, turning null columns into empty strings, and registers it in the store under USERID.
	 * An SQLException is only logged, so records already registered stay in the store.
	 */
	public void InitUser(){
		CoreLoginRecord loginrecord = null;
		String userSql = "SELECT USERID,USERNAME,PASSWD,ROLEID,DEPTID,SEX,AGE,IP,EMAIL,PHONE,ADRESS,REMARK,JOINDATE,ISLOGIN FROM CORE_APP_USER WHERE ISLOGIN=1";
		try {
			// 获取用户信息
			List userResult = getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(userSql,null);
			Iterator it=userResult.iterator();
			while(it.hasNext()){
				Map record=(Map) it.next();
				// The time is read per row, so login and save time are the same within one record
				// but can differ by milliseconds between records.
				long time=System.currentTimeMillis();
				Date datetime=new Date(time);
				loginrecord= new CoreLoginRecord();
				String userid=record.get("USERID") == null ? "" : record.get("USERID").toString();
				loginrecord.setStrUserID(record.get("USERID") == null ? "" : record.get("USERID").toString());
				loginrecord.setStrUserName(record.get("USERNAME") == null ? "" : record.get("USERNAME").toString());
				loginrecord.setDeptid(record.get("DEPTID") == null ? "" : record.get("DEPTID").toString());
				loginrecord.setStrRole(record.get("ROLEID") == null ? "" : record.get("ROLEID").toString());
				loginrecord.setStrLoginTime(datetime);
				loginrecord.setStrSaveTime(datetime);
				loginrecord.setStrMachineIP(record.get("IP") == null ? "" : record.get("IP").toString());
				StoreFactory.getStore().login(userid, loginrecord);
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
		}
	}

	// SQL语句，获取部门信息
	String deptSql = "SELECT DEPARTID AS ID,PID,DEPARTNAME AS NAME,REMARK AS MEMO,ISROOT,IDX"
			+ " FROM CORE_APP_DEPARTMENT ORDER BY LENGTH(IDX),IDX";

	// SQL语句，获取用户信息，在线用户在前
	String userSql = "SELECT USERID,USERNAME,PASSWD,ROLEID,DEPTID,SEX,AGE,IP,EMAIL,"
			+ "PHONE,ADRESS,REMARK,JOINDATE,ISLOGIN FROM CORE_APP_USER ORDER BY ISLOGIN DESC";

	/**
	 * One client is shared by queryData and queryMessageInfo for every send.
	 */
	CoreIceClient cic = new CoreIceClient();

	/**
	 * 查询在线用户、部门信息
	 */

	public void queryData() {
		CoreReturnObject cro = new CoreReturnObject();
		List result = new ArrayList();
		try {
			// 获取部门信息
			List deptResult = getDao(
					CoreConstantData.sysbeanstr).ExcuteQueryReturnList(deptSql,null);

			// 获取用户信息
			List userResult = getDao(
					CoreConstantData.sysbeanstr).ExcuteQueryReturnList(userSql,null);
			result.add(deptResult);
			result.add(userResult);
			cro.setResult(result);
			cro.setV_formkey("UserAndDept");

			// 向每个在线用户信息进行发送一条信息
			List<CoreLoginRecord> onlineUsers = StoreFactory.getStore()
					.getOnlineUsers();
			byte[] res = StringUtils.Serializationparm(cro);
			for (CoreLoginRecord user : onlineUsers) {
				// 状态为1表示发送错误
				int status = cic.SendMessage(user.getStrMachineIP(), res);
				if (status == 1) {
					StoreFactory.getStore().removeErrorUser(
							user.getStrUserID());
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg("错误：" + e.getMessage());

		}
		cro = null;
	}

	/**
	 * Selects only messages in state '0', the state that AddMessage writes, so only messages not
	 * yet archived are pushed.
	 */
	String messageSql = "SELECT ID,FROMUSERID,TOUSERID,MESSAGE,MESSAGETYPEID,MESSAGESTATE,MESSAGETIME from CORE_APP_MESSAGES WHERE MESSAGESTATE='0'";

	/**
	 * 消息
	 */
	public void queryMessageInfo() {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// 获取消息
			List messageResult = getDao(
					CoreConstantData.sysbeanstr).ExcuteQueryReturnList(messageSql,null);

			// 向每个在线用户信息进行发送一条信息
			List<CoreLoginRecord> onlineUsers = StoreFactory.getStore()
					.getOnlineUsers();
			for (CoreLoginRecord user : onlineUsers) {
				List result = new ArrayList();
				for (int i = 0; i < messageResult.size(); i++) {
					// Each row must be a ListOrderedMap with a non-null TOUSERID, or the cast or
					// the toString call throws.
					ListOrderedMap record = (ListOrderedMap) messageResult
							.get(i);
					if (record.get("TOUSERID").toString().equals(
							user.getStrUserID())) {
						result.add(record);
					}
				}
				cro.setResult(result);
				cro.setV_formkey("Message");
				byte[] res = StringUtils.Serializationparm(cro);
				// 状态为1表示发送错误
				int status = cic.SendMessage(user.getStrMachineIP(), res);
				if (status == 1) {
					StoreFactory.getStore().removeErrorUser(
							user.getStrUserID());

				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg("错误：" + e.getMessage());

		}
		cro = null;
	}

	/**
	 * 修改消息状态：从消息表删除并写入历史消息表
	 */
	public CoreReturnObject updMessageState(String messageid,
			String fromUserId, String toUserId, String Message, String dtime) {

		CoreReturnObject cro = new CoreReturnObject();
		String typeid = "0";
		String state = "1";
		String delsql = "DELETE FROM CORE_APP_MESSAGES WHERE ID=?";
		Object delparm[] = { messageid };
		String sql = "INSERT INTO CORE_APP_MESSAGES_HOSITORY(ID,FROMUSERID,TOUSERID,MESSAGE,MESSAGETYPEID,"
				+ "MESSAGESTATE,MESSAGETIME)VALUES(?,?,?,?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'))";
		Object insparm[] = { messageid, fromUserId, toUserId, Message, typeid,
				state, dtime };
		ArrayList al = new ArrayList();
		al.add(delsql);
		al.add(sql);
		// Each parameter array is paired by index with the statement in al, so the two lists must
		// be added in the same order.
		ArrayList parms = new ArrayList();
		parms.add(delparm);
		parms.add(insparm);
		
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteTransction(al, parms);
		return cro;
	}

	/**
	 * 添加消息
	 * 
	 * @param messagid
	 * @param fromUserId
	 * @param toUserId
	 * @param Message
	 */
	public CoreReturnObject AddMessage(String messagid, String fromUserId,
			String toUserId, String Message) {
		CoreReturnObject cro = new CoreReturnObject();
		String typeid = "0";
		String state = "0";
		Date createTime = new Date();
		// 添加一条消息
		String sql = "INSERT INTO CORE_APP_MESSAGES(ID,FROMUSERID,TOUSERID,MESSAGE,MESSAGETYPEID,MESSAGESTATE,MESSAGETIME)VALUES(?,?,?,?,?,?,?)";
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql,
					new Object[] { messagid, fromUserId, toUserId, Message,
							typeid, state, createTime });
		} catch (SQLException e) {
			log.error(e.getMessage());
			cro.setV_errCode(-1);
			cro.setV_errMsg("错误：" + e.getMessage());
		}
		return cro;
	}

	/**
	 * 查询历史消息
	 * 
	 * @param fuser
	 * @param tuser
	 * @param btime
	 * @param etime
	 */
	public CoreReturnObject queryHositoryMessage(String fuser, String tuser,
			String btime, String etime) {
		CoreReturnObject cro = new CoreReturnObject();
		String sql = "SELECT ID,FROMUSERID,TOUSERID,MESSAGE,MESSAGETYPEID,MESSAGESTATE,MESSAGETIME from "
				+ "CORE_APP_MESSAGES_HOSITORY WHERE ((FROMUSERID=? AND TOUSERID=?) or "
				+ "(FROMUSERID=? AND TOUSERID=?)) AND MESSAGETIME>TO_DATE(?,'yyyy-mm-dd hh24:mi:ss') AND MESSAGETIME<TO_DATE(?,'yyyy-mm-dd hh24:mi:ss')";
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(
				sql,
				new Object[] { fuser, tuser, tuser, fuser, btime,
						etime });

		return cro;

	}

}
