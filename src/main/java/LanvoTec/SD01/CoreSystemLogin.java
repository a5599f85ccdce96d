/*
 * Checks user credentials and builds the session's user info: loginbyDB, ChangePasswd and
 * refreshPurview use the database, while login and kglogin check rows in XML files. loginbyDB
 * confirms the credentials with a query the caller supplies. It then gathers function and
 * department purviews from role tables and mappers, and records the login in the shared store from
 * StoreFactory. Logoff removes the login from that store. Most methods report failure through a
 * CoreReturnObject with error code -1 and a message instead of throwing. kglogin is the exception:
 * it throws CoreException when no row matches.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreUserInfo;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.SC01.CoreLoginRecord;
import LanvoTec.SC01.StoreFactory;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppDepartmentMapper;
import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppFunctionMapper;
import LanvoTec.SF01.CoreAppRole;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;
import LanvoTec.Util.StringUtils;
import LanvoTec.Util.XmlUtil;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.hsqldb.lib.StringUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * @Description:
 *平台系统登录实体类，提供系统登录、登出等操作服务
 */
public class CoreSystemLogin extends CoreIComponent {

	/**
	 * 修改密码
	 * @param UserId--用户Id
	 * @param oldPasswd--旧密码
	 * @param newpasswd--新密码
	 * @return
	 */
	public CoreReturnObject ChangePasswd(String UserId, String oldPasswd, String newpasswd) {
		// On success cro is replaced by the object ExcuteNonQuery returns, so the fresh instance
		// is only what a caller sees after a SQLException.
		CoreReturnObject cro = new CoreReturnObject();
		// The old password is part of the WHERE clause, so a wrong old password matches no row
		// instead of raising an error; whatever ExcuteNonQuery reports is passed back as is.
		String sql = "update core_app_user set PASSWD=? where USERID=? and PASSWD=?";
		try {
			cro = getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(
					sql,
					new Object[] { newpasswd, UserId, oldPasswd });
			// The log write runs whatever the update's row count, and its own try keeps a log
			// failure from turning a done password change into an error.
			try{
			this.modPwdLog(UserId, newpasswd);} catch(Exception ex){
				//密码修改日志写入失败不影响修改密码
				logger.error(ex);
			}
		} catch (SQLException e) {
			// Only SQLException is caught here; other runtime exceptions from the DAO reach the
			// caller.
			cro.setV_errCode(-1);
			cro.setV_errMsg("修改密码失败！");
		}
		return cro;
	}
	
	/**
	 * Oracle MERGE keyed on LOGINID keeps one row per user holding the latest password and time.
	 * The one-row select from CORE_UAM_SECURITY (rownum<2) only supplies a source row for the two
	 * bound values, so if that table is empty nothing is written.
	 */
	private void modPwdLog(String userid,String newpasswd){
		String sql = new StringBuilder("merge into CORE_UAM_PASSWORDCHANGELOG d using(select ")
        .append("? as LOGINID, ")
        .append("? as PASSWORD,")
        .append("systimestamp as LOGTIME from CORE_UAM_SECURITY where rownum<2")
        .append(") s ")
        .append("on (d.loginid=s.loginid) ")
        .append("when matched then ")
        .append("update set d.password=s.password,d.logtime=s.logtime where LOGINID=s.loginid ")
        .append("when not matched then ")
        .append("insert values(s.loginid,s.password,s.logtime)").toString();
		try{
			// SQLException is swallowed, so this method never reports a failed log write to
			// ChangePasswd.
			getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, new Object[] { userid, newpasswd });
		}catch(SQLException e){
			//日志写入失败时忽略
		}
		
	}

	/**
	 * 配置文件所在目录
	 */
	private String cfgpath = CoreGlobalConstants.cfgpath;

	/**
	 * Passes systemid as null, so a non-admin user whose roles have a parent row gets the branch
	 * without the CYCID filter.
	 */
	public CoreReturnObject loginbyDB(String sql, String username,
			String password, String hostname, String ipadress) {
		return this.loginbyDB(sql, username, password, hostname, ipadress, null);
	}

	/**
	 * sql must bind username then password, in that order; any row returned counts as a successful
	 * check. USERNAME is read from the first row with toString, so a null there ends as a generic
	 * exception in the last catch.
	 */
	public CoreReturnObject loginbyDB(String sql, String username,
			String password, String hostname, String ipadress, String systemid) {
		CoreReturnObject crb = new CoreReturnObject();
		CoreUserInfo userinfo = null;
		CoreLoginRecord loginrecord = null;
		try {
			List rsls = getDao(CoreConstantData.sysbeanstr)
					.ExcuteQueryReturnList(sql, new Object[] { username,
							password });
			ArrayList purviewList = new ArrayList();
			ArrayList parentRows = new ArrayList();
			if (rsls.size() > 0) {
				userinfo = new CoreUserInfo();
				String roleIds = null;
				userinfo.setStrUserID(username);
				userinfo.setStrUserName(((Map) rsls.get(0)).get("USERNAME")
						.toString());

				// These role ids are only used to build the IN lists below; the role objects for
				// the user come later from the user mapper.
				List<Map> roles = (ArrayList) getDao(
						CoreConstantData.sysbeanstr).ExcuteQueryReturnList(
						"SELECT ROLE_ID FROM CORE_APP_USER_ROLE WHERE USER_ID = ?",
						new Object[] { username });
				String purviewSql = "";
				Object[] sqlParams = new Object[] {};
				// Exact, case-sensitive match: "admin" gets every function with no role filter and
				// no bound parameters.
				if (username.equals("admin")) {
					purviewSql = "SELECT A.ID,A.KEY,A.CAPTION,A.IMAGE,A.ASSEMBLYNAME,A.LVL,A.PARENT_ID,A.SHOWRIBBON,A.CUSTOMINFO,A.TYPE,A.CONNAME,A.SYSID,A.LOADINITDATA,A.IDX FROM CORE_APP_FUNCTION A ORDER BY IDX,ID";
				} else if (roles != null && roles.size() > 0) {
					// Builds a quoted, comma-separated IN list, e.g. roles R1 and R2 give "'R1',
					// 'R2'"; roleIds stays null only when the loop does not run.
					for (Map map : roles) {
						if (roleIds == null) {
							roleIds = "'" + map.get("ROLE_ID") + "'";
						} else {
							roleIds = roleIds + ", '" + map.get("ROLE_ID")
									+ "'";
						}
					}

					parentRows = (ArrayList) getDao(
							CoreConstantData.sysbeanstr)
							.ExcuteQueryReturnList(
									"SELECT PARENTID FROM CORE_APP_ROLERELATE WHERE ROLEID in ("
											+ roleIds + ")", new Object[] {});
					String pid = "";
					// Only the first PARENTID row is read; it decides which query below is used
					// for all the roles.
					if (parentRows.size() > 0) {
						pid = (String) ((Map) parentRows.get(0)).get("PARENTID");
					}
					// An empty pid takes PARENT_ID from the function table. A non-empty pid takes
					// the parent from the relation row, B.PARENTID. When a systemid is also given,
					// the query adds a CYCID filter bound to that systemid as its one parameter.
					if (StringUtils.isEmpty(pid)) {
						purviewSql = "SELECT DISTINCT * FROM (SELECT A.ID,A.KEY,A.CAPTION,A.IMAGE,A.ASSEMBLYNAME,A.LVL,A.PARENT_ID,A.SHOWRIBBON,A.CUSTOMINFO,A.TYPE,A.CONNAME,A.LOADINITDATA,A.IDX FROM CORE_APP_FUNCTION A,CORE_APP_ROLERELATE B WHERE A.ID(+)=B.FUNID AND B.ROLEID(+) in ("
								+ roleIds + ")) ORDER BY IDX,ID";
					} else if (systemid == null) {
						purviewSql = "SELECT DISTINCT * FROM (SELECT A.ID,A.KEY,A.CAPTION,A.IMAGE,A.ASSEMBLYNAME,A.LVL,B.PARENTID AS PARENT_ID,A.SHOWRIBBON,A.CUSTOMINFO,A.TYPE,A.CONNAME,A.SYSID,A.LOADINITDATA,A.IDX FROM CORE_APP_FUNCTION A,CORE_APP_ROLERELATE B WHERE A.ID(+)=B.FUNID AND B.ROLEID(+) in ("
								+ roleIds + ")) "
								+ " ORDER BY IDX,ID";
					} else {
						purviewSql = "SELECT DISTINCT * FROM (SELECT A.ID,A.KEY,A.CAPTION,A.IMAGE,A.ASSEMBLYNAME,A.LVL,B.PARENTID AS PARENT_ID,A.SHOWRIBBON,A.CUSTOMINFO,A.TYPE,A.CONNAME,A.SYSID,A.LOADINITDATA,A.IDX FROM CORE_APP_FUNCTION A,CORE_APP_ROLERELATE B WHERE A.ID(+)=B.FUNID AND A.CYCID=B.CYCID AND B.ROLEID(+) in ("
								+ roleIds
								+ ") AND B.CYCID(+)=?"
								+ ") ORDER BY IDX";
						sqlParams = new Object[] { systemid };
					}
				}

				if (!StringUtil.isEmpty(purviewSql)) {
					purviewList = (ArrayList) getDao(
							CoreConstantData.sysbeanstr)
							.ExcuteQueryReturnList(purviewSql, sqlParams);
				}

				// Also fires for admin when CORE_APP_FUNCTION is empty, so a login with an empty
				// function table fails even for admin.
				if (purviewList == null || purviewList.size() < 1) {
					throw new CoreException("该用户没有权限，请联系管理员为该用户分配角色");
				}
				userinfo.SetPurviewList(purviewList);
				// If findById returns null, user.getDeptid() throws NullPointerException, which
				// the generic catch turns into a login failure.
				CoreAppUser user = getMapper(CoreAppUserMapper.class).findById(username);
				userinfo.setDeptid(user.getDeptid());
				if (user.getDepartment() != null) {
					userinfo.setDepttype(user.getDepartment().getDepttype());
				}
				// Self-join returns the name of the parent department; the value stays "" when the
				// department has no parent row.
				String sqlPar = "select t2.departname from core_app_department t1,core_app_department t2 where t1.pid = t2.departid and t1.departid = ?";
				String parentDepartment = "";
				ArrayList departs = (ArrayList) getDao(CoreConstantData.sysbeanstr)
						.ExcuteQueryReturnList(sqlPar, new Object[] { user.getDeptid() });
				if (departs.size() > 0) {
					parentDepartment = (String) ((Map) departs.get(0)).get("DEPARTNAME");
				}
				userinfo.setParentDepartment(parentDepartment);
				if (user.getDepartment() != null) {
					userinfo.setStrDepartment(user.getDepartment().getDepartname());
				}
				List<CoreAppRole> sroles = new ArrayList();
				List<CoreAppDepartment> deptList = null;
				List<CoreAppFunction> functionList = null;
				// The admin synthetic role gets every department ordered by DEPARTID and every
				// function ordered by IDX,ID. Its function purviews keep only entries whose type
				// is WINDOW in any letter case.
				if (username != null && username.trim().equals("admin")) {
					deptList = getMapper(
							CoreAppDepartmentMapper.class).findWithCondition(
							null, null, "DEPARTID", 0, 0);
					
					
					functionList = getMapper(CoreAppFunctionMapper.class)
							.findWithCondition(null, null, "IDX,ID", 0, 0);
					CoreAppRole role = new CoreAppRole();
					role.setRoleId("admin");
					role.setDataPurviews(deptList);
					List<CoreAppFunction> formList = new ArrayList();
					for (int i = 0; i < functionList.size(); i++) {
						CoreAppFunction fun = functionList.get(i);
						if (!StringUtil.isEmpty(fun.getType())
								&& fun.getType().toUpperCase().equals("WINDOW")) {
							formList.add(fun);
						}
					}
					role.setFunctionPurviews(formList);
					sroles.add(role);
				} else {
					// Non-admin: deptList and functionList combine all roles, then one CoreAppRole
					// per role is built with that role's forms and departments.
					List<CoreAppSrole> userRoles = user.getRoles();
					if (userRoles != null && userRoles.size() > 0) {
						deptList = getMapper(
								CoreAppDepartmentMapper.class)
								.findDepartmentsByRoles(userRoles, username);
						functionList = getMapper(
								CoreAppFunctionMapper.class)
								.findFunctionsByRoles(userRoles);
						for (int i = 0; i < userRoles.size(); i++) {
							CoreAppRole role = new CoreAppRole();
							List<CoreAppSrole> tmpList = new ArrayList<CoreAppSrole>();
							tmpList.add(userRoles.get(i));
							role.setFunctionPurviews(getMapper(
									CoreAppFunctionMapper.class)
									.findFormsByRoles(tmpList));
							String dataFlag = userRoles.get(i).getDataFlag();
							
                            // 角色未设置数据权限时，用空角色查询数据权限
                            if (StringUtil.isEmpty(dataFlag) || dataFlag.equals("0")) {
                                
                                // The swap comes after the form lookup on 228, so function
                                // purviews use the real role while the department query runs with
                                // an empty CoreAppSrole in its place.
                                tmpList.remove(0);
                                tmpList.add(new CoreAppSrole());
                            }
							
							role.setDataPurviews(getMapper(
									CoreAppDepartmentMapper.class)
									.findDepartmentsByRoles(tmpList, username));
							sroles.add(role);
						}
					}
				}
				// When the mapper user has no roles, deptList and functionList stay null, and the
				// id arrays are null too, through the null checks in the two helpers.
				userinfo.setDataPurview(deptList);
				userinfo.setDataPurviewIds(getDataPurviewStr(deptList));
				userinfo.setFunctionPurview(functionList);
				userinfo.setFunctionPurviewIds(getFuncPurviewStr(functionList));
				userinfo.setRoles(sroles);
				crb.setResult(userinfo);
			}
			// userinfo is null only when the credential query returned no rows.
			if (userinfo == null) {
				throw new CoreException("用户名或密码不正确");
			}
			// One java.sql.Date value is used for both login time and save time.
			long time = System.currentTimeMillis();
			Date datetime = new Date(time);
			loginrecord = new CoreLoginRecord();
			loginrecord.setStrUserID(userinfo.getStrUserID());
			loginrecord.setStrUserName(userinfo.getStrUserName());
			loginrecord.setStrDepartment(userinfo.getStrDepartment());
			loginrecord.setDeptid(userinfo.getDeptid());
			loginrecord.setStrRole(userinfo.getStrRole());
			loginrecord.setStrLoginTime(datetime);
			loginrecord.setStrSaveTime(datetime);
			loginrecord.setStrMachineIP(ipadress);
			loginrecord.setStrMachineName(hostname);

			// When CoreConstantData.isAgain is set, the store is asked with the user and IP, and a
			// true answer rejects the login before it is recorded.
			if (CoreConstantData.isAgain
					&& StoreFactory.getStore().islogin(username, ipadress)) {
				throw new CoreException("该用户已经在别处登录！");
			}
			// The store entry is written last, only after every check above has passed.
			StoreFactory.getStore().login(username, loginrecord);
		} catch (SQLException e) {
			// By now crb may already hold the user info set earlier (e.g. on the already-logged-in
			// error), so callers must check the error code, not the result.
			e.printStackTrace();
			logger.error(e);
			crb.setV_errCode(-1);
			crb.setV_errMsg("登录失败！" + e.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex);
			crb.setV_errCode(-1);
			crb.setV_errMsg("登录失败！" + ex.getMessage());
		}
		return crb;
	}

	/**
	 * Removes the user from the store with no error handling; the returned object is always a
	 * fresh one.
	 */
	public CoreReturnObject Logoff(String username) {
		CoreReturnObject cro = new CoreReturnObject();
		StoreFactory.getStore().logoff(username);
		return cro;
	}

	/**
	 * Checks against CD01_USER.xml Row attributes: c1 is compared with the user and c3 with the
	 * password, and c4, c5 and c2 give the role, department and name. The role's purview text is
	 * read from cfgpath/roleid.xml. A missing attribute throws NullPointerException, which ends in
	 * the catch with that exception's message.
	 */
	@SuppressWarnings("unused")
	public CoreReturnObject login(String username, String password,
			String hostname, String ipadress) {
		CoreReturnObject crb = new CoreReturnObject();
		CoreUserInfo userinfo = null;
		boolean loginable = false;
		try {
			XmlUtil xu = new XmlUtil();
			Document doc = xu.getDoc(cfgpath + "/CD01_USER.xml");
			Element re = doc.getDocumentElement();
			NodeList rlist = re.getElementsByTagName("Row");
			String roleid = "";
			String deptid = "";
			String purviewInfo = "";
			for (int i = 0; i < rlist.getLength(); i++) {
				Node nd = rlist.item(i);
				if (nd.hasAttributes()) {
					NamedNodeMap nnm = nd.getAttributes();
					if (username.equals(nnm.getNamedItem("c1").getNodeValue())
							&& password.equals(nnm.getNamedItem("c3")
									.getNodeValue())) {
						loginable = true;
						roleid = nnm.getNamedItem("c4").getNodeValue();
						deptid = nnm.getNamedItem("c5").getNodeValue();
						String path = cfgpath + "/" + roleid + ".xml";
						purviewInfo = new CoreFileOperation().ReadText(path);
						userinfo = new CoreUserInfo();
						userinfo.setStrUserID(username);
						userinfo.setDeptid(deptid);
						userinfo.setStrDepartment(getDeptNameById(deptid));
						userinfo.setStrUserName(nnm.getNamedItem("c2")
								.getNodeValue());
						userinfo.SetPurviewInfo(purviewInfo);
						userinfo.setStrRole(roleid);
						crb.setResult(userinfo);
						// Stops at the first matching row, so duplicate user rows after it are
						// ignored.
						break;
					}
				}
			}
			if (userinfo == null) {
				throw new CoreException("用户名或密码不正确");
			}
			// Success returns from inside the try; the final return is reached only after the
			// catch has set the error fields.
			return crb;
		} catch (Exception ex) {
			crb.setV_errCode(-1);
			crb.setV_errMsg(ex.getMessage());
		}
		return crb;
	}

	/**
	 * Scans CD01_ORG.xml for the first Row whose c1 equals deptid and returns its c2; returns ""
	 * when none matches.
	 */
	@SuppressWarnings("unused")
	private String getDeptNameById(String deptid)
			throws ParserConfigurationException, SAXException, IOException {
		String deptname = "";
		XmlUtil xu = new XmlUtil();
		Document doc = xu.getDoc(cfgpath + "/CD01_ORG.xml");
		Element re = doc.getDocumentElement();
		NodeList rlist = re.getElementsByTagName("Row");
		for (int i = 0; i < rlist.getLength(); i++) {
			Node nd = rlist.item(i);

			// 取行节点的属性
			if (nd.hasAttributes()) {
				NamedNodeMap nnm = nd.getAttributes();
				if (deptid.equals(nnm.getNamedItem("c1").getNodeValue())) {
					deptname = nnm.getNamedItem("c2").getNodeValue();
					return deptname;
				}
			}
		}
		return deptname;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private String getDeptNameByIdFromDB(String deptid)
			throws ParserConfigurationException, SAXException, IOException,
			SQLException {
		String deptname = "";
		String sql = "SELECT DEPARTNAME FROM CORE_APP_DEPARTMENT WHERE DEPARTID=?";
		ArrayList al = (ArrayList) getDao(CoreConstantData.sysbeanstr)
				.ExcuteQueryReturnList(sql, new Object[] { deptid });
		// Returns "" both when no row exists and when DEPARTNAME is null.
		if (al.size() > 0 && ((Map) al.get(0)).get("DEPARTNAME") != null) {
			deptname = ((Map) al.get(0)).get("DEPARTNAME").toString();
		}
		return deptname;
	}

	/**
	 * Matches c1 and c3 against the file at USER_REMOTEXMLCONFIGPATH and copies c1–c12 into a
	 * CoreUserBean. A read or parse failure is only logged, leaves loginUser null, and so surfaces
	 * as the same wrong-credentials CoreException.
	 */
	public CoreUserBean kglogin(String userid, String password) {
		boolean loginable = false;
		CoreUserBean loginUser = null;
		XmlUtil xu = new XmlUtil();
		Document doc = null;
		try {
			doc = xu.getDoc(CoreGlobalConstants.USER_REMOTEXMLCONFIGPATH);
			Element re = doc.getDocumentElement();
			NodeList rlist = re.getElementsByTagName("Row");
			for (int i = 0; i < rlist.getLength(); i++) {
				Node nd = rlist.item(i);

				// 取行节点的属性
				if (nd.hasAttributes()) {
					NamedNodeMap nnm = nd.getAttributes();
					if (userid.equals(nnm.getNamedItem("c1").getNodeValue())
							&& password.equals(nnm.getNamedItem("c3")
									.getNodeValue())) {
						loginable = true;
						loginUser = new CoreUserBean();
						loginUser.setUSERID(userid);
						loginUser.setUSERNAME(nnm.getNamedItem("c2")
								.getNodeValue());
						loginUser.setPASSWORD(nnm.getNamedItem("c3")
								.getNodeValue());
						loginUser.setROLEID(nnm.getNamedItem("c4")
								.getNodeValue());
						loginUser.setDEPARTMENTID(nnm.getNamedItem(
								"c5").getNodeValue());
						loginUser.setSEX(nnm.getNamedItem("c6").getNodeValue());
						loginUser.setAGE(nnm.getNamedItem("c7").getNodeValue());
						loginUser.setIPADRESS(nnm.getNamedItem("c8")
								.getNodeValue());
						loginUser.setEMAILADRESS(nnm.getNamedItem("c9")
								.getNodeValue());
						loginUser.setPHONENUMBER(nnm.getNamedItem("c10")
								.getNodeValue());
						loginUser.setHOMEADRESS(nnm.getNamedItem("c11")
								.getNodeValue());
						loginUser.setDESCRIPTION(nnm.getNamedItem("c12")
								.getNodeValue());
						break;
					}
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
		if (loginUser == null) {
			throw new CoreException("用户名或密码不正确");
		}
		return loginUser;
	}

	/**
	 * Null in gives null out; otherwise it returns department ids in list order, e.g. two
	 * departments D1, D2 give {"D1","D2"}.
	 */
	private String[] getDataPurviewStr(List<CoreAppDepartment> dataPurview) {
		if (dataPurview == null) {
			return null;
		}
		String[] str = new String[dataPurview.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = dataPurview.get(i).getDepartid();
		}
		return str;
	}

	/**
	 * Same pattern as the department helper: null stays null, otherwise it returns function ids in
	 * list order.
	 */
	private String[] getFuncPurviewStr(List<CoreAppFunction> funcPurview) {
		if (funcPurview == null) {
			return null;
		}
		String[] str = new String[funcPurview.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = funcPurview.get(i).getId();
		}
		return str;
	}

	/**
	 * Rebuilds only the purview lists and id arrays into a new CoreUserInfo. Admin functions are
	 * ordered by ID alone here, and no per-role CoreAppRole list is built. A non-admin user
	 * missing from the mapper throws NullPointerException at getRoles, which CoreExceptionHandler
	 * converts into the returned object.
	 */
	public CoreReturnObject refreshPurview(String userId) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			CoreUserInfo userinfo = new CoreUserInfo();
			List<CoreAppDepartment> deptList = null;
			List<CoreAppFunction> functionList = null;
			CoreAppUser user = getMapper(CoreAppUserMapper.class).findById(
					userId);
			if (userId != null && userId.trim().equals("admin")) {
				functionList = getMapper(CoreAppFunctionMapper.class)
						.findWithCondition(null, null, "ID", 0, 0);
				deptList = getMapper(
						CoreAppDepartmentMapper.class).findWithCondition(null,
						null, "DEPARTID", 0, 0);
			} else if (user.getRoles() != null && user.getRoles().size() > 0) {
				functionList = getMapper(CoreAppFunctionMapper.class)
						.findFunctionsByRoles(user.getRoles());
				deptList = getMapper(
						CoreAppDepartmentMapper.class).findDepartmentsByRoles(
						user.getRoles(), userId);
			}
			userinfo.setDataPurview(deptList);
			userinfo.setDataPurviewIds(getDataPurviewStr(deptList));
			userinfo.setFunctionPurview(functionList);
			userinfo.setFunctionPurviewIds(getFuncPurviewStr(functionList));
			cro.setResult(userinfo);
		} catch (Exception e) {
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
}
