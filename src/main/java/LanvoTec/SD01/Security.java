/*
 * Maintains rows of the core_uam_security table through the DAO returned by
 * getDao(CoreConstantData.sysbeanstr), and reads and seeds the password change log in
 * CORE_UAM_PASSWORDCHANGELOG. Every method builds a fresh CoreReturnObject and returns what the
 * DAO call hands back, so callers inspect that object rather than catching exceptions. Writes bind
 * SecurityBean getters to ? placeholders in the same order as the column list, so reordering one
 * without the other stores values in the wrong columns. Enabling a row is kept apart from editing
 * it: StartSecurity switches securityenabled, and FindSecurity reads an enabled row back. The SQL
 * uses Oracle forms such as sysdate, systimestamp, rownum and the conditional insert.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;

public class Security extends CoreIComponent {
	public CoreReturnObject InsertSecurity(SecurityBean entity) {
		CoreReturnObject cro = new CoreReturnObject();
		// Fourteen columns match fourteen placeholders; createtime and modifytime are not listed,
		// so this statement does not set them.
		String sqlstr = "insert into core_uam_security(securityid, securityname, description, securityenabled, "
				+ " passwordlifetime, passwordminlength, passwordnumchar, "
				+ "passwordmodifytime, passwordfirstlogin, passwordsometimes,"
				+ "userrelogin, usernameminlength ,"
				+ "passworderrorlocklimit, passworderrorlockcyde)" + "values ( "
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] obj = new Object[] { entity.getSecurityID(),
				entity.getSecurityName(), entity.getDescription(),
				entity.isSecurityEnabled(), entity.isPassWordLifeTime(),
				entity.getPassWordMinLength(), entity.isPassWordNumChar(),
				entity.getPassWordModifyTime(), entity.isPassWordFirstLogin(),
				entity.getPassWordSomeTimes(), entity.isUserReLogin(),
				entity.getUserNameMinLength(),
				entity.getPassWordErrorLockLimit(),
				entity.getPassWordErrorLockCyde() };
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sqlstr, obj);
		} catch (SQLException e) {
			// A SQLException is written to the inherited logger and its message stored through
			// SetErrInfo, whose return value replaces cro.
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject UpdateSecurity(SecurityBean entity) {
		CoreReturnObject cro = new CoreReturnObject();
		// securityenabled is not among the updated columns, so the enabled flag changes only
		// through StartSecurity; modifytime is stamped by the database.
		String sqlstr = "update core_uam_security set "
				+ "securityname = ?,"
				+ "description = ?, "
				+ "passwordlifetime = ?, "
				+ "passwordminlength = ?, "
				+ "passwordnumchar = ?, "
				+ "passwordmodifytime = ?, "
				+ "passwordfirstlogin = ?, "
				+ "passwordsometimes = ?, "
				+ "userrelogin =?, "
				+ "usernameminlength = ?, "
				+ "passworderrorlocklimit = ?, "
				+ "passworderrorlockcyde = ?, "
				+ "modifytime = sysdate where securityid = ? ";
		// getSecurityID comes last because it binds to the placeholder in the where clause.
		Object[] obj = new Object[] { entity.getSecurityName(),
				entity.getDescription(), entity.isPassWordLifeTime(),
				entity.getPassWordMinLength(), entity.isPassWordNumChar(),
				entity.getPassWordModifyTime(), entity.isPassWordFirstLogin(),
				entity.getPassWordSomeTimes(), entity.isUserReLogin(),
				entity.getUserNameMinLength(),
				entity.getPassWordErrorLockLimit(),
				entity.getPassWordErrorLockCyde(), entity.getSecurityID() };
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sqlstr, obj);
		} catch (SQLException e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject GetSecurites(String key) {
		CoreReturnObject cro = new CoreReturnObject();
		String sqlstr = "select securityid, " + "securityname, "
				+ "description, " + "securityenabled, "
				+ "passwordlifetime, " + "passwordminlength, "
				+ "passwordnumchar, " + "passwordmodifytime, "
				+ "passwordfirstlogin, " + "passwordsometimes, "
				+ "userrelogin, " + "usernameminlength, "
				+ "passworderrorlocklimit, " + "passworderrorlockcyde, "
				+ "createtime, " + "modifytime from core_uam_security";
		// key must not be null, since equals is called on it. An empty key lists every row;
		// otherwise key "abc" becomes the pattern "%abc%", bound twice so it matches either the
		// name or the description.
		if (!key.equals("")) {
			String where = " where securityname like ? or description like ?";
			sqlstr += where;
			String pattern = "%" + key + "%";
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlstr, new Object[] { pattern, pattern });
		} else {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlstr);
		}
		return cro;
	}

	public CoreReturnObject DeleteSecurity(SecurityBean entity) {
		CoreReturnObject cro = new CoreReturnObject();
		String sqlstr = "delete from core_uam_security where  securityid =?";
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sqlstr, new Object[] { entity.getSecurityID() });
		} catch (SQLException e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject StartSecurity(SecurityBean entity) {
		CoreReturnObject cro = new CoreReturnObject();
		// Both updates go as one list to ExcuteTransction in this order: first every row is marked
		// '0', then the row with the given id is marked '1', so only that id stays enabled when
		// both succeed.
		String sqlstr = "update core_uam_security set securityenabled = '0', modifytime = sysdate";
		// quotes are doubled so the id stays a single SQL literal
		String sqlstr1 = "update core_uam_security set securityenabled = '1', modifytime = sysdate where securityid = '"
				+ String.valueOf(entity.getSecurityID()).replace("'", "''") + "'";
		ArrayList al = new ArrayList();
		al.add(sqlstr);
		al.add(sqlstr1);
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteTransction(al);
		return cro;
	}

	/**
	 * Reads back an enabled policy; rownum<2 limits the result to at most one row.
	 */
	public CoreReturnObject FindSecurity() {
		CoreReturnObject cro = new CoreReturnObject();
		String sqlstr = "select securityid, securityname, description, securityenabled, "
				+ "passwordlifetime, passwordminlength, passwordnumchar, "
				+ "passwordmodifytime, passwordfirstlogin, passwordsometimes, "
				+ "userrelogin, usernameminlength, passworderrorlocklimit, "
				+ "passworderrorlockcyde, createtime, modifytime "
				+ "from core_uam_security "
				+ "where securityenabled='1' and rownum<2 order by createtime desc ";
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlstr);
		return cro;
	}
	
	public CoreReturnObject LastModifyPassWordDate(String loginID){
		CoreReturnObject cro=new CoreReturnObject();
		// max without group by yields one row even when the login has no log entries, with maxTime
		// then null; sysdate returns the database time next to it.
		String sqlstr="select max(Logtime) maxTime,sysdate  from CORE_UAM_PASSWORDCHANGELOG   where  loginid=? ";
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlstr, new Object[] { loginID });
		return cro;
	}
	
	public CoreReturnObject IsFristLogin(String loginID){
		CoreReturnObject cro=new CoreReturnObject();
		// Inserts a log row with a masked password and the current timestamp only when no row
		// exists for loginID; loginID is bound twice, once for the exists check and once as the
		// inserted value.
		String sqlstr="insert when (not exists(select * from CORE_UAM_PASSWORDCHANGELOG where loginid=?)) then into CORE_UAM_PASSWORDCHANGELOG select ? as loginid, '****' as password,systimestamp as logtime from CORE_UAM_SECURITY";
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sqlstr, new Object[] { loginID, loginID });
		} catch (SQLException e) {
			logger.error(e);
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	
	public CoreReturnObject getOldPassWord(){
		CoreReturnObject cro=new CoreReturnObject();
		
		
		return cro;
	}
	
}
