/*
 * Wraps persistence of feedback records. Each method packs its arguments into a positional Object
 * array and passes it, with the statement id sid, to the DAO named by CoreConstantData.sysbeanstr.
 * It then returns that DAO's CoreReturnObject. The write methods log any caught exception and
 * return the message through SetErrInfo, so callers check the returned object instead of catching.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CoreFeedBack extends CoreIComponent {
	public static Logger logger = Logger.getLogger(CoreFeedBack.class);

	/**
	 * When fname is null or empty, the query runs with no parameters; otherwise fname is its
	 * single bound parameter. Nothing is caught here.
	 */
	public CoreReturnObject selFeedBack(String sid, String fname) {
		CoreReturnObject cro = new CoreReturnObject();
		if ("".equals(fname) || fname==null) {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sid); // 查询所有
		} else { 
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sid, new Object[]{fname});// 单一条件查询
		}
		return cro;
	}

	public CoreReturnObject insFeedBack(String sid ,CoreFeedBackBean cfbb) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// Binds twelve values with FID first and leaves out FDEALNOTES and FSOLVETIME, so the
			// statement sid names must expect exactly this order.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid ,new Object[] {
					cfbb.getFID(), cfbb.getFSUBJECT(),cfbb.getFTYPE(),
					cfbb.getFNAME(), cfbb.getFDATE(), cfbb.getFUPDATE(),
					cfbb.getFSDATE(), cfbb.getFURGENCY(), cfbb.getFCONTENT(),
					cfbb.getFSTATE(), cfbb.getFDEALNAME(),
					cfbb.getFDEALDATE() });
		} catch (Exception e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject updFeedBack(String sid,CoreFeedBackBean cfbb) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// Binds fourteen values with FID last, so the statement sets the other thirteen fields
			// and selects the row by FID.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid,
					new Object[] {
							cfbb.getFSUBJECT(),cfbb.getFTYPE(), cfbb.getFNAME(),
							cfbb.getFDATE(), cfbb.getFUPDATE(),
							cfbb.getFSDATE(), cfbb.getFURGENCY(),
							cfbb.getFCONTENT(), cfbb.getFSTATE(),
							cfbb.getFDEALNAME(), cfbb.getFDEALDATE(),
							cfbb.getFDEALNOTES(), cfbb.getFSOLVETIME(),
							cfbb.getFID() });
		} catch (Exception e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject delFeedBack(String sid,String fid) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid,
					new Object[] { fid });
		} catch (SQLException e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	
	public CoreReturnObject updQtype(String sid,String oldtype,String newtype) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			// newtype is bound before oldtype: the first placeholder gets the replacement and the
			// second gets the value to match.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sid,
					new Object[] { newtype,oldtype });
		} catch (Exception e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
}
