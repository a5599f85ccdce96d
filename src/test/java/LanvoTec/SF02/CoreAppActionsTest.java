/*
 * Drives the SF02 action classes end to end through CoreTestServer.call, which runs a named method
 * of a named class and returns a CoreReturnObject. The local call helper fails the test on any
 * nonzero error code, so only the checks that expect an error call CoreTestServer directly.
 * insertDepart and insertRole create rows and return the ids the actions generate. Those ids then
 * feed users, function rights and data rights. Each test works under its own parent prefix (TD,
 * TE, TG, TU, TR) so its rows do not mix with another test's. ids reads one bean property by
 * reflection so result lists can be compared by value.
 */
package LanvoTec.SF02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppRoleData;
import LanvoTec.SF01.CoreAppRoleRelate;
import LanvoTec.SF01.CoreAppServer;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.xgmes3.model.Core_App_DepartMent;

/**
 * The SF02 actions through the dispatcher, and the id rules of departments and functions.
 */
public class CoreAppActionsTest {

	/**
	 * Prefixes cls with the SF02 package and asserts error code 0, putting the method name and
	 * error message in the failure text, so callers can cast getResult() directly.
	 */
	static CoreReturnObject call(String cls, String method, Object... args) throws Exception {
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SF02." + cls, method, args);
		assertEquals(method + ": " + cro.getV_errMsg(), 0, cro.getV_errCode().intValue());
		return cro;
	}

	/**
	 * Only the parent id and name are set; the department id comes back in the result bean, filled
	 * in by InsertDepart.
	 */
	static String insertDepart(String pid, String name) throws Exception {
		CoreAppDepartment d = new CoreAppDepartment();
		d.setPid(pid);
		d.setDepartname(name);
		return ((CoreAppDepartment) call("CoreAppDepartmentAction", "InsertDepart", d).getResult()).getDepartid();
	}

	/**
	 * Same pattern as insertDepart: the role id is assigned by insertRole and read back from its
	 * result bean.
	 */
	static String insertRole(String name, String deptId) throws Exception {
		CoreAppSrole role = new CoreAppSrole();
		role.setRole(name);
		role.setDeptId(deptId);
		return ((CoreAppSrole) call("CoreAppSroleAction", "insertRole", role).getResult()).getRoleId();
	}

	/**
	 * Calls the public getter named "get" + property on each bean, so property must be the getter
	 * suffix, e.g. "Departname" calls getDepartname; output keeps the input order, so list
	 * comparisons depend on the order the action returns.
	 */
	static List ids(List beans, String property) throws Exception {
		List out = new ArrayList();
		for (Object o : beans)
			out.add(o.getClass().getMethod("get" + property).invoke(o));
		return out;
	}

	@Test
	public void departmentIdIsParentIdAndTheNextThreeDigits() throws Exception {
		// With no children under TD yet, the first id is TD followed by 001 and the second TD002;
		// a child of TD001 appends its own three digits giving TD001001, and the next TD child
		// gives TD003, so only direct children of a parent are counted.
		assertEquals("TD001", insertDepart("TD", "a"));
		assertEquals("TD002", insertDepart("TD", "b"));
		assertEquals("TD001001", insertDepart("TD001", "a1"));
		assertEquals("TD003", insertDepart("TD", "c"));
		// after 999 the parent's ids are used up
		CoreTestServer.start().getBean(JdbcTemplate.class).update("INSERT INTO CORE_APP_DEPARTMENT(DEPARTID, PID) VALUES('TE999', 'TE')");
		CoreAppDepartment d = new CoreAppDepartment();
		d.setPid("TE");
		// Called directly rather than through call, because call would fail the test on the -1
		// expected here.
		CoreReturnObject cro = CoreTestServer.call("LanvoTec.SF02.CoreAppDepartmentAction", "InsertDepart", d);
		assertEquals(-1, cro.getV_errCode().intValue());
		assertEquals("该组织下属组织ID已用尽", cro.getV_errMsg());
		// no parent: a top-level id of three digits
		assertTrue(insertDepart(null, "top").matches("\\d{3}"));
	}

	@Test
	public void departmentsAreUpdatedFoundAndDeleted() throws Exception {
		String id = insertDepart("TG", "old");
		CoreAppDepartment d = new CoreAppDepartment();
		// Only id and name are set on the update; the raw DAO check below shows the parent stays
		// TG, so a null pid in the bean does not clear it.
		d.setDepartid(id);
		d.setDepartname("new");
		call("CoreAppDepartmentAction", "UpdateDepart", d);
		List<CoreAppDepartment> all = (List<CoreAppDepartment>) call("CoreAppDepartmentAction", "SelectDept").getResult();
		assertTrue(ids(all, "Departname").contains("new"));
		// Reads the table through the xgmes3 DAO model to see the PID column, which the SF02 bean
		// list is not checked for.
		List<Core_App_DepartMent> rows = (List<Core_App_DepartMent>) CoreTestServer.call("LanvoTec.xgmes3.CoreDeptDao", "QueryDept").getResult();
		for (Core_App_DepartMent r : rows)
			if (id.equals(r.getDepartid()))
				assertEquals("TG", r.getPid());
		call("CoreAppDepartmentAction", "DeleteDepart", id);
		// The String[] is cast to Object so varargs passes the array as one argument instead of
		// spreading its elements; after the delete, looking up the id returns no rows.
		all = (List<CoreAppDepartment>) call("CoreAppDepartmentAction", "findByPurview", (Object) new String[] { id }).getResult();
		assertEquals(0, all.size());
	}

	@Test
	public void functionIdFollowsTheParentAndAvoidsTakenIds() throws Exception {
		CoreAppFunction f = new CoreAppFunction();
		// A first-level function with id 93 and no parent guarantees the highest first-level id is
		// at least 93.
		f.setId("93");
		call("CoreAppFunctionAction", "CommonInsert", f);
		// first level: two digits after the highest first-level id
		int max = 0;
		// Takes the numeric maximum over functions whose parent is null; with 93 the highest,
		// GetId must return 94, formatted with two digits.
		for (CoreAppFunction g : (List<CoreAppFunction>) call("CoreAppFunctionAction", "LoadSysPureveiw").getResult())
			if (g.getParentId() == null)
				max = Math.max(max, Integer.parseInt(g.getId()));
		assertEquals(String.format("%02d", max + 1), call("CoreAppFunctionAction", "GetId", "", "function").getResult());
		// other levels: the parent id and two digits
		assertEquals("9301", call("CoreAppFunctionAction", "GetId", "93", "function").getResult());
		f.setId("9301");
		f.setParentId("93");
		call("CoreAppFunctionAction", "CommonInsert", f);
		// The one-argument GetId overload also counts children: with 9301 stored, the next child
		// of 93 is 9302.
		assertEquals("9302", call("CoreAppFunctionAction", "GetId", "93").getResult());
		// an id already taken elsewhere gets minute and second appended
		f.setId("9302");
		// 9302 is stored under parent 01, so it is not a child of 93 but the id 9302 is still
		// taken, which forces the time suffix checked below.
		f.setParentId("01");
		call("CoreAppFunctionAction", "CommonInsert", f);
		String id = (String) call("CoreAppFunctionAction", "GetId", "93", "function").getResult();
		assertTrue(id, id.startsWith("9302") && id.length() > 4);
		// Removes the row inserted under 01 with the taken id.
		call("CoreAppFunctionAction", "CommonDelete", "9302");
	}

	@Test
	public void usersAreAddedWithRolesQueriedAndDeleted() throws Exception {
		String dept = insertDepart("TU", "users");
		String role = insertRole("user role", dept);
		CoreAppUser u = new CoreAppUser();
		u.setStrUserID("tu1");
		u.setStrUserName("t one");
		u.setDeptid(dept);
		CoreAppSrole r = new CoreAppSrole();
		r.setRoleId(role);
		// The role bean carries only its id; InsertUser links the user to that role.
		u.setRoles(Arrays.asList(r));
		call("CoreUserInfoAction", "InsertUser", u);
		// Both arguments are fragments ("tu" of tu1, "t o" of "t one"), and exactly one user
		// matches them.
		List<CoreAppUser> found = (List<CoreAppUser>) call("CoreUserInfoAction", "queryUserByCondtions", "tu", "t o").getResult();
		assertEquals(1, found.size());
		assertEquals(role, found.get(0).getRoles().get(0).getRoleId());
		assertEquals("users", found.get(0).getDepartment().getDepartname());
		// The same link read from the role side, compared through the StrUserID getter.
		assertEquals(Arrays.asList("tu1"), ids((List) call("CoreAppSroleAction", "findUsersByRoleId", role).getResult(), "StrUserID"));

		u.setStrUserName("t renamed");
		// An empty role list on update removes the user's role link, as the empty
		// findUsersByRoleId result below shows.
		u.setRoles(new ArrayList<CoreAppSrole>());
		call("CoreUserInfoAction", "UpdateUser", u);
		found = (List<CoreAppUser>) call("CoreUserInfoAction", "findByPurview", (Object) new String[] { dept }).getResult();
		assertEquals("t renamed", found.get(0).getStrUserName());
		assertEquals(0, ((List) call("CoreAppSroleAction", "findUsersByRoleId", role).getResult()).size());
		call("CoreUserInfoAction", "DeleteUser", "tu1");
		// With the full id and an empty name fragment, nothing matches once the user is deleted.
		assertEquals(0, ((List) call("CoreUserInfoAction", "queryUserByCondtions", "tu1", "").getResult()).size());
	}

	@Test
	public void roleRightsOnFunctionsAndDataAreSavedAndDeletedWithTheRole() throws Exception {
		String dept = insertDepart("TR", "rights");
		String role = insertRole("rights role", dept);
		CoreAppSrole upd = new CoreAppSrole();
		upd.setRoleId(role);
		upd.setRemark("remark");
		// Only id and remark are set; the role name read back below is unchanged, so updateRole
		// keeps fields the bean leaves null.
		call("CoreAppSroleAction", "updateRole", upd);
		List<CoreAppSrole> roles = (List<CoreAppSrole>) call("CoreAppSroleAction", "findByPurview", (Object) new String[] { dept }).getResult();
		assertEquals("rights role", roles.get(0).getRole());
		assertEquals("remark", roles.get(0).getRemark());

		ArrayList relates = new ArrayList();
		for (String fun : new String[] { "01", "0101" }) {
			CoreAppRoleRelate rr = new CoreAppRoleRelate();
			rr.setRoleid(role);
			rr.setFunid(fun);
			rr.setCycid("1");
			relates.add(rr);
		}
		call("CoreAppRoleRelateAction", "SaveRoleRolate", relates, role);
		// Saving the same relations twice still loads exactly two, so SaveRoleRolate replaces the
		// role's relations rather than adding to them.
		call("CoreAppRoleRelateAction", "SaveRoleRolate", relates, role);
		List loaded = (List) call("CoreAppRoleRelateAction", "LoadSubPurveiw", role).getResult();
		assertEquals(Arrays.asList("01", "0101"), ids(loaded, "Funid"));
		// relations saved without a parent take their function's parent
		assertEquals(Arrays.asList(null, "01"), ids(loaded, "Parentid"));
		// A role id with no relations gives an empty list, not an error.
		assertEquals(0, ((List) call("CoreAppRoleRelateAction", "LoadSubPurveiw", "norelations").getResult()).size());
		// With 1 as second argument SelectFunction returns the role's functions in id order,
		// carrying their system id "1".
		List<CoreAppFunction> funs = (List<CoreAppFunction>) call("CoreAppFunctionAction", "SelectFunction", role, 1).getResult();
		assertEquals(Arrays.asList("01", "0101"), ids(funs, "Id"));
		assertEquals("1", funs.get(0).getSysid());

		CoreAppRoleData data = new CoreAppRoleData();
		data.setRoleid(role);
		data.setDeptId(dept);
		// saveRoleData takes the rows as an ArrayList plus the role id they belong to.
		call("CoreAppRoleDataAction", "saveRoleData", new ArrayList(Arrays.asList(data)), role);
		assertEquals(1, ((List) call("CoreAppRoleDataAction", "findRoleDatas", role).getResult()).size());
		// findByRoleId lists the departments the role's data rights point to.
		assertEquals(Arrays.asList(dept), ids((List) call("CoreAppDepartmentAction", "findByRoleId", role).getResult(), "Departid"));

		// deleteRoleAndRelate also removes the role's data rights and function relations, as the
		// two empty results below show.
		call("CoreAppSroleAction", "deleteRoleAndRelate", role);
		assertEquals(0, ((List) call("CoreAppRoleDataAction", "findRoleDatas", role).getResult()).size());
		assertEquals(0, ((List) call("CoreAppFunctionAction", "SelectFunction", role, 0).getResult()).size());
	}

	@Test
	public void subsystemsAreAddedUpdatedAndSelectedByRole() throws Exception {
		// The "server" type asks GetId for a subsystem id instead of a function id.
		String id = (String) call("CoreAppFunctionAction", "GetId", "", "server").getResult();
		CoreAppServer s = new CoreAppServer();
		s.setId(id);
		s.setCaption("test system");
		s.setIdx(9);
		call("CoreAppServerAction", "DoAddSys", s);
		s.setCaption("test system 2");
		call("CoreAppServerAction", "DoUpdateSys", s);
		List all = (List) call("CoreAppServerAction", "LoadSysInfo").getResult();
		assertTrue(ids(all, "Caption").contains("test system 2"));
		// the seed role has rights in system 1 only; a role with none sees every system
		assertEquals(Arrays.asList("1"), ids((List) call("CoreAppServerAction", "SelectServer", "1").getResult(), "Id"));
		// Any role with no function rights, even one that does not exist, gets every subsystem, so
		// the count equals LoadSysInfo's.
		assertEquals(all.size(), ((List) call("CoreAppServerAction", "SelectServer", "no-such-role").getResult()).size());
	}
}
