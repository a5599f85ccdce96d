package LanvoTec.SE01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

import LanvoTec.CoreTestServer;
import LanvoTec.SF01.CoreAppCsysMapper;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppSroleMapper;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

/**
 * C6: the mappers generated at start from the SE02 annotations, and their generic statements.
 */
public class CoreSqlSessionFactoryBeanTest {

	static CoreAppUser user(String id, String name, String passwd) {
		CoreAppUser u = new CoreAppUser();
		u.setStrUserID(id);
		u.setStrUserName(name);
		u.setStrPasswd(passwd);
		u.setDeptid("001");
		return u;
	}

	@Test
	public void mappersAreGeneratedAndRegisteredAtStart() throws Exception {
		ApplicationContext context = CoreTestServer.start();
		String xml = FileUtils.readFileToString(new File("target/classes/mapper/LanvoTec_CoreAppUser.xml"), "UTF-8");
		assertTrue(xml.contains("namespace=\"LanvoTec.SF01.CoreAppUserMapper\""));
		assertTrue(xml.contains("<select id=\"findById\""));
		assertNotNull(context.getBean(CoreAppCsysMapper.class));
		// the shipped SQL of a method that is not generic shares the namespace
		assertEquals("001", context.getBean(CoreAppUserMapper.class).login("admin", "admin").getDeptid());
		assertNull(context.getBean(CoreAppUserMapper.class).login("admin", "x"));
	}

	@Test
	public void genericStatementsInsertUpdateFindAndDelete() throws Exception {
		ApplicationContext context = CoreTestServer.start();
		CoreAppUserMapper users = context.getBean(CoreAppUserMapper.class);
		CoreAppSroleMapper roles = context.getBean(CoreAppSroleMapper.class);

		// a SEQUENCE id is taken from its sequence before the insert
		CoreAppSrole role = new CoreAppSrole();
		role.setRole("I4 mapper role");
		roles.insert(role);
		assertTrue(role.getRoleId(), role.getRoleId().matches("\\d+"));

		users.insert(user("i4m1", "m one", "p1"));
		users.insert(user("i4m2", "m two", "p2"));
		users.insert(user("i4m3", null, "p3"));
		users.insertUserRole("i4m1", role.getRoleId());

		// update sets only the fields that are given
		CoreAppUser change = new CoreAppUser();
		change.setStrUserID("i4m2");
		change.setStrUserName("m two b");
		users.update(change);
		CoreAppUser two = users.findById("i4m2");
		assertEquals("m two b", two.getStrUserName());
		assertEquals("p2", two.getStrPasswd());

		// findById joins the association and the collection through the join table
		CoreAppUser one = users.findById("i4m1");
		assertEquals("总部", one.getDepartment().getDepartname());
		assertEquals(1, one.getRoles().size());
		assertEquals("I4 mapper role", one.getRoles().get(0).getRole());
		assertEquals("i4m1", roles.findById(role.getRoleId()).getUsers().get(0).getStrUserID());

		// find filters on the fields set on the entity; findWithCondition adds a condition, an order and paging
		CoreAppUser byPasswd = new CoreAppUser();
		byPasswd.setStrPasswd("p3");
		assertEquals("i4m3", users.find(byPasswd, 0, 0).get(0).getStrUserID());
		assertEquals(1, users.count(byPasswd));
		assertEquals(3, users.countWithCondition(null, "USERID LIKE 'i4m%'"));
		List<CoreAppUser> page = users.findWithCondition(null, "USERID LIKE 'i4m%'", "USERID DESC", 1, 1);
		assertEquals(1, page.size());
		assertEquals("i4m2", page.get(0).getStrUserID());

		users.delete("i4m3");
		assertNull(users.findById("i4m3"));
	}
}
