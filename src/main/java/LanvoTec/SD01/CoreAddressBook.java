/*
 * Runs contact book statements against the DAO obtained with CoreConstantData.sysbeanstr, each
 * call binding contact values as positional parameters in a fixed order. The insert, update,
 * delete and group-rename calls take a statement id and log any exception, returning an empty
 * CoreReturnObject in that case. selContact takes SQL text and has no catch, so its exceptions
 * reach the caller.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import org.apache.log4j.Logger;

public class CoreAddressBook extends CoreIComponent {

	public static Logger logger = Logger.getLogger(CoreAddressBook.class);

	/**
	 * 插入一条联系人信息
	 * 
	 * @param sid
	 * @param cabb
	 * @return 成功返回数量，否则返回错误信息
	 */
	public CoreReturnObject insContact(String sid, CoreAddressBookBean cabb) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// Binds 25 values, AID first and USERID last; the statement behind sid must list its
			// placeholders in this order. AIM is not bound.
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(
					sid,
					new Object[] { cabb.getAID(), cabb.getANAME(),
							cabb.getASEX(), cabb.getABIRTHDAY(),
							cabb.getAMOBILE(), cabb.getAMOBILEBACK(),
							cabb.getAHOMETEL(), cabb.getATYPE(),
							cabb.getAEMAIL(), cabb.getQQ(), cabb.getMSN(),
							cabb.getADDRESS(), cabb.getANOTES(),
							cabb.getCOMPANY(), cabb.getBUSINESS(),
							cabb.getDEPARTMENT(), cabb.getPOSITION(),
							cabb.getBANK(), cabb.getACCOUNT(), cabb.getCTEL(),
							cabb.getFAX(), cabb.getWEBSITE(),
							cabb.getCADDRESS(), cabb.getNOTES(),
							cabb.getUSERID() });
		} catch (Exception e) {
			logger.error(e);
		}
		return cro;
	}

	/**
	 * 修改一条记录
	 * 
	 * @param sid
	 * @param cabb
	 * @return 成功返回数量，否则返回错误信息
	 */
	public CoreReturnObject updContact(String sid, CoreAddressBookBean cabb) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// Binds 24 values: the same contact fields as the insert, without AID and USERID, then
			// AID as the final parameter.
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(
					sid,
					new Object[] { cabb.getANAME(), cabb.getASEX(),
							cabb.getABIRTHDAY(), cabb.getAMOBILE(),
							cabb.getAMOBILEBACK(), cabb.getAHOMETEL(),
							cabb.getATYPE(), cabb.getAEMAIL(), cabb.getQQ(),
							cabb.getMSN(), cabb.getADDRESS(), cabb.getANOTES(),
							cabb.getCOMPANY(), cabb.getBUSINESS(),
							cabb.getDEPARTMENT(), cabb.getPOSITION(),
							cabb.getBANK(), cabb.getACCOUNT(), cabb.getCTEL(),
							cabb.getFAX(), cabb.getWEBSITE(),
							cabb.getCADDRESS(), cabb.getNOTES(), cabb.getAID() });
		} catch (Exception e) {
			logger.error(e);
		}
		return cro;
	}

	/**
	 * 查询联系人根据 aname or atype
	 * 
	 * @param sql
	 * @param userid
	 * @param aname
	 * @return 查询结果，否则返回错误信息
	 */
	public CoreReturnObject selContact(String sql, String userid, String aname) {
		CoreReturnObject cro = new CoreReturnObject();
		// A non-empty aname binds userid and aname, for example ("u1", "friends"). A null or empty
		// aname binds only userid, so sql must have the matching placeholder count.
		if (!"".equals(aname) && aname != null) {// atype
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql,
					new Object[] { userid, aname });
		} else {// all
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql,
					new Object[] { userid });
		}
		return cro;
	}

	/**
	 * 删除联系人
	 * 
	 * @param sid
	 * @param aid
	 * @return 删除数量，否则返回错误信息
	 */
	public CoreReturnObject delContact(String sid, String aid) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid,
					new Object[] { aid });
		} catch (Exception e) {
			logger.error(e);
		}
		return cro;
	}

	/**
	 * 修改atype
	 * 
	 * @param sid
	 * @param oldtype
	 * @param newtype
	 */
	public CoreReturnObject updAtype(String sid, String oldtype, String newtype) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// newtype comes before oldtype, so the statement's placeholders must take the new
			// value first and the old value second.
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid,
					new Object[] { newtype, oldtype });
		} catch (Exception e) {
			logger.error(e);
		}
		return cro;
	}
}
