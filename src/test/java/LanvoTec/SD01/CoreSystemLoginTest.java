/*
 * Logs users in and checks the rights they receive. setUp runs once for the class. It creates a
 * department and a role in it, two users holding that role, a menu with two windows, role links to
 * the menu and one window, and role data for the department. The department and role ids it
 * records are used by the tests. The tests cover the admin's rights, a role user's rights, refusal
 * of a wrong password, a password change, the subsystems shown at login and login from the XML
 * files.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreUserInfo;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppRoleData;
import LanvoTec.SF01.CoreAppRoleRelate;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppUser;
import QuadaRio.Login.ClsLogin;

/**
 * A department, a role, two users and three functions are set up through the SF02 actions,
 * then users log in with loginbyDB.
 */
public class CoreSystemLoginTest {
	/**
	 * Takes the user id then the password, and returns the id and name columns.
	 */
	static final String LOGIN_SQL = "SELECT USERID,USERNAME FROM CORE_APP_USER WHERE USERID=? AND PASSWD=?";
	/**
	 * Filled by setUp from the objects the insert actions return, since the test does not choose
	 * these ids.
	 */
	static String deptId;
	static String roleId;

	/**
	 * Asserts error code 0, naming the class and method in the failure message, and returns the
	 * whole return object.
	 */
	static CoreReturnObject call(String cls, String method, Object... args) throws Exception {
		CoreReturnObject cro = CoreTestServer.call(cls, method, args);
		assertEquals(cls + "." + method + ": " + cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		return cro;
	}

	/**
	 * The caption is built from the id; the function is returned only after the insert succeeded.
	 */
	static CoreAppFunction function(String id, String parent, String type, int idx) throws Exception {
		CoreAppFunction f = new CoreAppFunction();
		f.setId(id);
		f.setParentId(parent);
		f.setCaption("login " + id);
		f.setType(type);
		f.setIdx(idx);
		call("LanvoTec.SF02.CoreAppFunctionAction", "CommonInsert", f);
		return f;
	}

	/**
	 * Each user gets the setUp department and the single role, so both users share one set of
	 * rights.
	 */
	static CoreAppUser user(String id, String passwd) throws Exception {
		CoreAppUser u = new CoreAppUser();
		u.setStrUserID(id);
		u.setStrUserName("name " + id);
		u.setStrPasswd(passwd);
		u.setDeptid(deptId);
		CoreAppSrole r = new CoreAppSrole();
		r.setRoleId(roleId);
		u.setRoles(Arrays.asList(r));
		call("LanvoTec.SF02.CoreUserInfoAction", "InsertUser", u);
		return u;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		CoreAppDepartment root = new CoreAppDepartment();
		// The department is created under parent id LGN, and its id is read from the department
		// the action returns.
		root.setPid("LGN");
		root.setDepartname("login dept");
		deptId = ((CoreAppDepartment) call("LanvoTec.SF02.CoreAppDepartmentAction", "InsertDepart", root).getResult()).getDepartid();

		CoreAppSrole role = new CoreAppSrole();
		role.setRole("login role");
		role.setDeptId(deptId);
		role.setDataFlag("1");
		roleId = ((CoreAppSrole) call("LanvoTec.SF02.CoreAppSroleAction", "insertRole", role).getResult()).getRoleId();

		user("loginuser1", "pw1");
		user("loginuser2", "pw2");
		// 91 is a top-level MENU with no parent; 9101 and 9102 are WINDOWs under it.
		function("91", null, "MENU", 1);
		function("9101", "91", "WINDOW", 2);
		function("9102", "91", "WINDOW", 3);

		ArrayList relates = new ArrayList();
		// The role is linked to 91 and 9101 only, so 9102 stays outside a role user's rights.
		for (String fun : new String[] { "91", "9101" }) {
			CoreAppRoleRelate r = new CoreAppRoleRelate();
			r.setRoleid(roleId);
			r.setFunid(fun);
			relates.add(r);
		}
		call("LanvoTec.SF02.CoreAppRoleRelateAction", "SaveRoleRolate", relates, roleId);
		CoreAppRoleData data = new CoreAppRoleData();
		data.setRoleid(roleId);
		data.setDeptId(deptId);
		// The role data names the setUp department, which becomes the role's data rights.
		call("LanvoTec.SF02.CoreAppRoleDataAction", "saveRoleData", new ArrayList(Arrays.asList(data)), roleId);
	}

	@Test
	public void loginbyDBReadsRolesFunctionsAndDepartment() throws Exception {
		// admin: every function and department (the other users' rights query joins with Oracle's
		// (+), which HSQLDB cannot run)
		CoreUserInfo info = (CoreUserInfo) call("LanvoTec.SD01.CoreSystemLogin", "loginbyDB", LOGIN_SQL, "admin", "admin", "host", "127.0.0.1").getResult();
		// The admin row of the test data supplies the user name, department 001 and that
		// department's name.
		assertEquals("管理员", info.getStrUserName());
		assertEquals("001", info.getDeptid());
		assertEquals("总部", info.getStrDepartment());
		assertEquals("admin", info.getRoles().get(0).getRoleId());
		List<String> funs = Arrays.asList(info.getFunctionPurviewIds());
		// The admin's function ids include the seeded 01 and 0101 and all three test functions;
		// its departments include 001 and the new one.
		assertTrue(funs.containsAll(Arrays.asList("01", "0101", "91", "9101", "9102")));
		assertTrue(Arrays.asList(info.getDataPurviewIds()).containsAll(Arrays.asList("001", deptId)));
		call("LanvoTec.SD01.CoreSystemLogin", "Logoff", "admin");

		// a user's rights through its roles: functions related to the role, departments of its role data
		info = (CoreUserInfo) call("LanvoTec.SD01.CoreSystemLogin", "refreshPurview", "loginuser1").getResult();
		// loginuser1 gets exactly the two linked functions, in this order, and exactly the one
		// department.
		assertArrayEquals(new String[] { "91", "9101" }, info.getFunctionPurviewIds());
		assertArrayEquals(new String[] { deptId }, info.getDataPurviewIds());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SD01.CoreSystemLogin", "loginbyDB", LOGIN_SQL, "loginuser1", "wrong", "host", "127.0.0.1");
		assertEquals(-1, cro.getV_errCode().intValue());
		assertTrue(cro.getV_errMsg(), cro.getV_errMsg().contains("用户名或密码不正确"));
		assertNull(cro.getResult());
		// LoginSystem of QuadaRio.Authentication refuses the same wrong password with -1 as well.
		cro = CoreTestServer.call("QuadaRio.Authentication", "LoginSystem", "loginuser1", "wrong", "127.0.0.1", "host", "g");
		assertEquals(-1, cro.getV_errCode().intValue());
	}

	@Test
	public void changePasswdThenLoginWithTheNewOne() throws Exception {
		call("LanvoTec.SD01.CoreSystemLogin", "ChangePasswd", "loginuser2", "pw2", "new2");
		ClsLogin login = (ClsLogin) call("QuadaRio.Authentication", "LoginSystem", "loginuser2", "new2", "127.0.0.1", "host", "g").getResult();
		assertEquals(deptId, login.getDepartmentID());
		// The returned login carries no password, and its login time must match the year-month-day
		// hours:minutes:seconds pattern.
		assertNull(login.getPassWd());
		assertTrue(login.getLoginTime(), login.getLoginTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// After the change, the old password pw2 is refused.
		assertEquals(-1, CoreTestServer.call("QuadaRio.Authentication", "LoginSystem", "loginuser2", "pw2", "127.0.0.1", "host", "g").getV_errCode().intValue());
		// a wrong old password changes nothing
		call("LanvoTec.SD01.CoreSystemLogin", "ChangePasswd", "loginuser2", "bad", "new3");
		call("QuadaRio.Authentication", "LoginSystem", "loginuser2", "new2", "127.0.0.1", "host", "g");
	}

	@Test
	public void loginSystemListsTheRolesSubsystems() throws Exception {
		ClsLogin login = (ClsLogin) call("QuadaRio.Authentication", "LoginSystem", "admin", "admin", "127.0.0.1", "host", "g").getResult();
		assertEquals("系统管理员", login.getRoleName());
		// The admin's role lists exactly one subsystem, and QueryScys returns a single entry.
		assertEquals(1, login.Child_System.size());
		assertEquals(1, ((List) call("QuadaRio.Authentication", "QueryScys").getResult()).size());
	}

	@Test
	public void loginFromTheXmlFiles() throws Exception {
		// login takes no SQL argument, yet gives admin the same department as loginbyDB; a wrong
		// password is refused with -1.
		CoreUserInfo info = (CoreUserInfo) call("LanvoTec.SD01.CoreSystemLogin", "login", "admin", "admin", "host", "127.0.0.1").getResult();
		assertEquals("001", info.getDeptid());
		assertEquals("总部", info.getStrDepartment());
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreSystemLogin", "login", "admin", "bad", "host", "127.0.0.1").getV_errCode().intValue());
	}
}
