/*
 * Drives the XML-backed user, role and department managers through CoreTestServer, checking add,
 * update, delete, search, login and the refusal of repeated ids and names. Calls expected to work
 * go through the call helper, which prefixes the SD01 package and uses callOk, while calls
 * expected to fail use CoreTestServer.call directly so their error code can be read. All tests
 * share the data held in the cfgfiles XML files, so every id and name starts with "xml" and each
 * test keeps to its own department. The last test drives CoreAbsXmlBean against a temporary file
 * of its own.
 */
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

/** Users, roles and departments kept in the XML files of cfgfiles. */
public class CoreUserManageTest {

	/**
	 * Shorthand for a user in department "XML", the department the first test searches on.
	 */
	private static CoreUserBean user(String id, String name, String password) {
		return user(id, name, password, "XML");
	}

	/**
	 * Every user gets role "1"; the department argument lets repeatedNamesAreRefused put its users
	 * in "XMLR", so they stay out of the exact counts that the first test's "XML" search expects.
	 */
	private static CoreUserBean user(String id, String name, String password, String dept) {
		CoreUserBean u = new CoreUserBean();
		u.setUSERID(id);
		u.setUSERNAME(name);
		u.setPASSWORD(password);
		u.setROLEID("1");
		u.setDEPARTMENTID(dept);
		return u;
	}

	/**
	 * Class names are given relative to LanvoTec.SD01, and each caller casts the returned object
	 * to what it expects.
	 */
	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SD01." + cls, method, args);
	}

	@Test
	public void usersRolesAndDepartmentsKeptInXmlFiles() throws Exception {
		call("CoreUserManage", "add", user("xmlu1", "xmlalice", "pw1"));
		call("CoreUserManage", "add", user("xmlu2", "xmlbob", "pw2"));
		// The arguments are a name fragment, an empty second filter and a department; "xml"
		// matches both new names, and department "XML" keeps out users added by other tests.
		List found = (List) call("CoreUserManage", "findByParams", "xml", "", "XML");
		assertEquals(2, found.size());
		// The first row must be alice's, the user added first.
		Map alice = (Map) found.get(0);
		assertEquals("xmlalice", alice.get("USERNAME"));
		// the password is kept enciphered
		assertEquals("pw1", new LanvoTec.SA05.CoreEncryption().decrypt((String) alice.get("PASSWORD")));

		// Update matches on USERID: the same id xmlu2 is given with a new name and password.
		CoreUserBean bob = user("xmlu2", "xmlbobby", "pw3");
		call("CoreUserManage", "update", bob);
		call("CoreUserManage", "delete", "xmlu1");
		found = (List) call("CoreUserManage", "findByParams", "xml", "", "XML");
		assertEquals(1, found.size());
		assertEquals("xmlbobby", ((Map) found.get(0)).get("USERNAME"));

		// Login takes a user name, a password, a host and an address. It succeeds only with the
		// password set by the update, pw3, while the old pw2 is answered with error code -1.
		CoreUserInfo info = (CoreUserInfo) call("CoreUserManage", "login", "xmlbobby", "pw3", "host", "127.0.0.1");
		assertEquals("xmlu2", info.getStrUserID());
		CoreReturnObject wrong = CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "login", "xmlbobby", "pw2", "host", "127.0.0.1");
		assertEquals(-1, wrong.getV_errCode().intValue());

		CoreRoleBean role = new CoreRoleBean();
		role.setROLE("xmlrole");
		role.setDESCRIPTION("a test role");
		// Add returns the new role id as a String, and the bean must carry that id before update
		// can find the row.
		String roleid = (String) call("CoreRoleManage", "add", role);
		role.setROLEID(roleid);
		role.setROLE("xmlrole2");
		call("CoreRoleManage", "update", role);
		// The search "xmlrole" would also match "xmlrole2", so a single row shows that update
		// renamed the role rather than adding a second one.
		List roles = (List) call("CoreRoleManage", "findByParams", "xmlrole");
		assertEquals(1, roles.size());
		assertEquals("xmlrole2", ((Map) roles.get(0)).get("ROLE"));

		CoreDepartmentBean dept = new CoreDepartmentBean();
		dept.setDEPARTMENTNAME("xmldept");
		String deptid = (String) call("CoreDepartmentManage", "add", dept);
		List depts = (List) call("CoreDepartmentManage", "GetDeptData");
		// The new id is looked for in the toString of the GetDeptData rows, as a DEPARTMENTID
		// entry of one of the maps.
		assertTrue(depts.toString().contains("DEPARTMENTID=" + deptid));
		call("CoreDepartmentManage", "delete", deptid);
		assertEquals(0, ((List) call("CoreDepartmentManage", "findByParams", "xmldept")).size());

		// CD01_ROLE.xml: the roles in rows of attributes
		List roleData = (List) call("CoreRoleManage", "GetRoleData");
		// GetRoleData names its column ROLENAME, unlike the ROLE key returned by findByParams, and
		// its first row is admin.
		assertEquals("admin", ((Map) roleData.get(0)).get("ROLENAME"));
	}

	@Test
	public void repeatedNamesAreRefused() throws Exception {
		call("CoreUserManage", "add", user("xmlu3", "xmlcarol", "pw", "XMLR"));
		// The id xmlu3 is already taken, so this add is refused with a nonzero code, even though
		// the name is new.
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("xmlu3", "xmldave", "pw", "XMLR")).getV_errCode().intValue());
		// The id xmlu4 is new, but the name xmlcarol is taken, so this add is refused as well.
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("xmlu4", "xmlcarol", "pw", "XMLR")).getV_errCode().intValue());

		CoreRoleBean role = new CoreRoleBean();
		role.setROLE("xmltwice");
		String first = (String) call("CoreRoleManage", "add", role);
		CoreRoleBean again = new CoreRoleBean();
		again.setROLE("xmltwice");
		assertNotEquals(0, CoreTestServer.call("LanvoTec.SD01.CoreRoleManage", "add", again).getV_errCode().intValue());
		// a new role takes the next id
		CoreRoleBean next = new CoreRoleBean();
		next.setROLE("xmlnext");
		// The refused duplicate uses up no id. For example, if the first role got "7", then
		// xmlnext gets "8".
		assertEquals(Integer.parseInt(first) + 1, Integer.parseInt((String) call("CoreRoleManage", "add", next)));
	}

	@Test
	public void aUserWhosePasswordIsNotEncipheredIsNotStored() throws Exception {
		// An add with a null password answers -1. The search that follows, by the name xmleve with
		// no department filter, finds no row, which shows that nothing was written.
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreUserManage", "add", user("xmlu5", "xmleve", null)).getV_errCode().intValue());
		assertEquals(0, ((List) call("CoreUserManage", "findByParams", "xmleve", "", "")).size());
	}

	@Test
	public void genericXmlRowsAddedAndDeletedOneByOne() throws Exception {
		// A fresh temporary file with an empty rowData root keeps this test apart from the
		// cfgfiles data.
		File file = File.createTempFile("roles", ".xml");
		FileUtils.writeStringToFile(file, "<rowData/>", "UTF-8");
		// An empty anonymous subclass is enough here, because the test uses only the inherited
		// add, delete and findAllStr.
		CoreAbsXmlBean xml = new CoreAbsXmlBean() {};
		for (String id : new String[] { "1", "2", "3" }) {
			CoreRoleBean r = new CoreRoleBean();
			r.setROLEID(id);
			r.setROLE("role" + id);
			xml.add(file.getPath(), r);
		}
		// Delete takes the file, the bean class, the key field and its value. Removing "2" must
		// leave role1 and role3 in the order they were added.
		xml.delete(file.getPath(), CoreRoleBean.class, "ROLEID", "2");
		List rows = xml.findAllStr(CoreRoleBean.class, file.getPath());
		assertEquals(2, rows.size());
		assertEquals("role1", ((Map) rows.get(0)).get("ROLE"));
		assertEquals("role3", ((Map) rows.get(1)).get("ROLE"));
		file.delete();
	}
}
