package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA06.CoreUserInfo;

/** C3: users, roles and departments kept in the XML files of cfgfiles. */
public class CoreUserManageTest {

	private static CoreUserBean user(String id, String name, String password) {
		return user(id, name, password, "I5");
	}

	private static CoreUserBean user(String id, String name, String password, String dept) {
		CoreUserBean u = new CoreUserBean();
		u.setUSERID(id);
		u.setUSERNAME(name);
		u.setPASSWORD(password);
		u.setROLEID("1");
		u.setDEPARTMENTID(dept);
		return u;
	}

	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SD01." + cls, method, args);
	}

	@Test
	public void usersRolesAndDepartmentsKeptInXmlFiles() throws Exception {
		call("CoreUserManage", "add", user("i5u1", "i5alice", "pw1"));
		call("CoreUserManage", "add", user("i5u2", "i5bob", "pw2"));
		List found = (List) call("CoreUserManage", "findByParams", "i5", "", "I5");
		assertEquals(2, found.size());
		Map alice = (Map) found.get(0);
		assertEquals("i5alice", alice.get("USERNAME"));
		// the password is kept enciphered
		assertEquals("pw1", new LanvoTec.SA05.CoreEncryption().decrypt((String) alice.get("PASSWORD")));

		CoreUserBean bob = user("i5u2", "i5bobby", "pw3");
		call("CoreUserManage", "update", bob);
		call("CoreUserManage", "delete", "i5u1");
		found = (List) call("CoreUserManage", "findByParams", "i5", "", "I5");
		assertEquals(1, found.size());
		assertEquals("i5bobby", ((Map) found.get(0)).get("USERNAME"));

		CoreUserInfo info = (CoreUserInfo) call("CoreUserManage", "login", "i5bobby", "pw3", "host", "127.0.0.1");
		assertEquals("i5u2", info.getStrUserID());
		CoreReturnObject wrong = CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "login", "i5bobby", "pw2", "host", "127.0.0.1");
		assertEquals(-1, wrong.getV_errCode().intValue());

		CoreRoleBean role = new CoreRoleBean();
		role.setROLE("i5role");
		role.setDESCRIPTION("issue 5");
		String roleid = (String) call("CoreRoleManage", "add", role);
		role.setROLEID(roleid);
		role.setROLE("i5role2");
		call("CoreRoleManage", "update", role);
		List roles = (List) call("CoreRoleManage", "findByParams", "i5role");
		assertEquals(1, roles.size());
		assertEquals("i5role2", ((Map) roles.get(0)).get("ROLE"));

		CoreDepartmentBean dept = new CoreDepartmentBean();
		dept.setDEPARTMENTNAME("i5dept");
		String deptid = (String) call("CoreDepartmentManage", "add", dept);
		List depts = (List) call("CoreDepartmentManage", "GetDeptData");
		assertTrue(depts.toString().contains("DEPARTMENTID=" + deptid));
		call("CoreDepartmentManage", "delete", deptid);
		assertEquals(0, ((List) call("CoreDepartmentManage", "findByParams", "i5dept")).size());

		// CD01_ROLE.xml: the roles in rows of attributes
		List roleData = (List) call("CoreRoleManage", "GetRoleData");
		assertEquals("admin", ((Map) roleData.get(0)).get("ROLENAME"));
	}

	@Test
	public void repeatedNamesAreRefused() throws Exception {
		call("CoreUserManage", "add", user("i5u3", "i5carol", "pw", "I5R"));
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("i5u3", "i5dave", "pw", "I5R")).getV_errCode().intValue());
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("i5u4", "i5carol", "pw", "I5R")).getV_errCode().intValue());

		CoreRoleBean role = new CoreRoleBean();
		role.setROLE("i5twice");
		String first = (String) call("CoreRoleManage", "add", role);
		CoreRoleBean again = new CoreRoleBean();
		again.setROLE("i5twice");
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "add", again).getV_errCode().intValue());
		// a new role takes the next id
		CoreRoleBean next = new CoreRoleBean();
		next.setROLE("i5next");
		assertEquals(Integer.parseInt(first) + 1, Integer.parseInt((String) call("CoreRoleManage", "add", next)));
	}

	@Test
	public void aUserWhosePasswordIsNotEncipheredIsNotStored() throws Exception {
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("i5u5", "i5eve", null)).getV_errCode().intValue());
		assertEquals(0, ((List) call("CoreUserManage", "findByParams", "i5eve", "", "")).size());
	}

	@Test
	public void genericXmlRowsAddedAndDeletedOneByOne() throws Exception {
		File file = File.createTempFile("i26roles", ".xml");
		FileUtils.writeStringToFile(file, "<rowData/>", "UTF-8");
		CoreAbsXmlBean xml = new CoreAbsXmlBean() {};
		for (String id : new String[] { "1", "2", "3" }) {
			CoreRoleBean r = new CoreRoleBean();
			r.setROLEID(id);
			r.setROLE("role" + id);
			xml.add(file.getPath(), r);
		}
		xml.delete(file.getPath(), CoreRoleBean.class, "ROLEID", "2");
		List rows = xml.findAllStr(CoreRoleBean.class, file.getPath());
		assertEquals(2, rows.size());
		assertEquals("role1", ((Map) rows.get(0)).get("ROLE"));
		assertEquals("role3", ((Map) rows.get(1)).get("ROLE"));
		file.delete();
	}
}
