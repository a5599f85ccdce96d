/*
 * Checks the MyBatis mappers built when the server starts: the generated mapper XML, the beans
 * registered for them, and their generic insert, update, find, count and delete statements,
 * including joined associations and collections. It also drives SqlGenerator directly from a
 * hand-built TableMap and runs the SQL it returns through JdbcTemplate. Finally it runs
 * StatementGenerator to write a mapper file. Every test shares one started server and database, so
 * all ids start with "gen".
 */
package LanvoTec.SE01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Time;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA04.CoreDBProxy;
import LanvoTec.SF01.CoreAppDepartment;
import LanvoTec.SF01.CoreAppCsysMapper;
import LanvoTec.SF01.CoreAppSrole;
import LanvoTec.SF01.CoreAppSroleMapper;
import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

/**
 * The mappers generated at start from the SE02 annotations, and their generic statements.
 */
public class CoreSqlSessionFactoryBeanTest {

	/**
	 * Every user gets department "001", which findById later resolves to its named department.
	 */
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
		// The file is read from target/classes, where the mapper generated at start is found.
		String xml = FileUtils.readFileToString(new File("target/classes/mapper/LanvoTec_CoreAppUser.xml"), "UTF-8");
		assertTrue(xml.contains("namespace=\"LanvoTec.SF01.CoreAppUserMapper\""));
		assertTrue(xml.contains("<select id=\"findById\""));
		assertNotNull(context.getBean(CoreAppCsysMapper.class));
		// the shipped SQL of a method that is not generic shares the namespace
		assertEquals("001", context.getBean(CoreAppUserMapper.class).login("admin", "admin").getDeptid());
		// The same login with a wrong password returns null rather than a user.
		assertNull(context.getBean(CoreAppUserMapper.class).login("admin", "x"));
	}

	@Test
	public void genericStatementsInsertUpdateFindAndDelete() throws Exception {
		ApplicationContext context = CoreTestServer.start();
		CoreAppUserMapper users = context.getBean(CoreAppUserMapper.class);
		CoreAppSroleMapper roles = context.getBean(CoreAppSroleMapper.class);

		// a SEQUENCE id is taken from its sequence before the insert
		CoreAppSrole role = new CoreAppSrole();
		role.setRole("generated mapper role");
		roles.insert(role);
		// The assertion message is the id itself, so a non-numeric id shows up in the failure.
		assertTrue(role.getRoleId(), role.getRoleId().matches("\\d+"));

		users.insert(user("genm1", "m one", "p1"));
		users.insert(user("genm2", "m two", "p2"));
		// A null name checks that find and insert cope with a field left unset.
		users.insert(user("genm3", null, "p3"));
		// This row in the join table is what links genm1 to the role in both directions below.
		users.insertUserRole("genm1", role.getRoleId());

		// update sets only the fields that are given
		CoreAppUser change = new CoreAppUser();
		change.setStrUserID("genm2");
		change.setStrUserName("m two b");
		users.update(change);
		CoreAppUser two = users.findById("genm2");
		assertEquals("m two b", two.getStrUserName());
		assertEquals("p2", two.getStrPasswd());

		// findById joins the association and the collection through the join table
		CoreAppUser one = users.findById("genm1");
		assertEquals("总部", one.getDepartment().getDepartname());
		assertEquals(1, one.getRoles().size());
		assertEquals("generated mapper role", one.getRoles().get(0).getRole());
		assertEquals("genm1", roles.findById(role.getRoleId()).getUsers().get(0).getStrUserID());

		// find filters on the fields set on the entity; findWithCondition adds a condition, an order and paging
		CoreAppUser byPasswd = new CoreAppUser();
		byPasswd.setStrPasswd("p3");
		// The two trailing zeros are the same paging arguments that findWithCondition takes.
		assertEquals("genm3", users.find(byPasswd, 0, 0).get(0).getStrUserID());
		assertEquals(1, users.count(byPasswd));
		// A null entity adds no field filter, so the condition alone counts genm1, genm2 and
		// genm3.
		assertEquals(3, users.countWithCondition(null, "USERID LIKE 'genm%'"));
		// For example, USERID DESC orders the rows as genm3, genm2, genm1, and paging 1, 1 skips
		// genm3 and keeps one row, genm2.
		List<CoreAppUser> page = users.findWithCondition(null, "USERID LIKE 'genm%'", "USERID DESC", 1, 1);
		assertEquals(1, page.size());
		assertEquals("genm2", page.get(0).getStrUserID());

		users.delete("genm3");
		assertNull(users.findById("genm3"));

		// a department given only as the association sets DEPTID
		CoreAppDepartment head = new CoreAppDepartment();
		head.setDepartid("001");
		CoreAppUser byDept = user("gend1", "d one", "p");
		byDept.setDeptid(null);
		users.insert(byDept);
		// Inserted with neither DEPTID nor a department, the user has no department.
		assertNull(users.findById("gend1").getDeptid());
		byDept.setDepartment(head);
		// Here only the association carries the department, and update copies its departid into
		// DEPTID.
		users.update(byDept);
		assertEquals("001", users.findById("gend1").getDeptid());
		// The bean is reused under a new id, so insert also takes DEPTID from the association.
		byDept.setStrUserID("gend2");
		users.insert(byDept);
		assertEquals("001", users.findById("gend2").getDeptid());
	}

	/** a user row for SqlGenerator: a number, a time and bytes */
	public static class GenRow {
		/**
		 * GenRow has no setters: the test assigns these private fields directly, which the
		 * enclosing class may do with a nested class.
		 */
		private String id;
		private Integer num;
		private Time clock;
		private byte[] data;

		public String getId() {
			return id;
		}

		public Integer getNum() {
			return num;
		}

		public Time getClock() {
			return clock;
		}

		public byte[] getData() {
			return data;
		}
	}

	/**
	 * Builds one column mapping. Only the byte array gets a JdbcType, BLOB; the other columns pass
	 * null.
	 */
	private static ColumnMap column(ColumnMap.Type type, String property, String column, Class<?> javaType, JdbcType jdbcType) {
		ColumnMap c = new ColumnMap();
		c.setType(type);
		c.setColumn(column);
		c.setProperty(property);
		c.setJavaType(javaType);
		c.setJdbcType(jdbcType);
		return c;
	}

	@Test
	public void sqlGeneratorStatementsRun() throws Exception {
		// The JdbcTemplate of the KgDao proxy reaches the same database as the mappers.
		JdbcTemplate db = ((CoreDBProxy) CoreTestServer.start().getBean("KgDao")).getJdbcTemplate();
		TableMap table = new TableMap();
		table.setName("CORE_APP_USER");
		table.setType(GenRow.class);
		ColumnMap id = column(ColumnMap.Type.ID, "id", "USERID", String.class, null);
		table.setPrimaryColumn(id);
		// The GenRow properties map onto CORE_APP_USER columns: num to AGE, clock to JOINDATE, and
		// data to IMAGE.
		table.setColumnMaps(Arrays.asList(id, column(ColumnMap.Type.RESULT, "num", "AGE", Integer.class, null),
				column(ColumnMap.Type.RESULT, "clock", "JOINDATE", Time.class, null), column(ColumnMap.Type.RESULT, "data", "IMAGE", byte[].class, JdbcType.BLOB)));
		SqlGenerator<GenRow> generator = new SqlGenerator<GenRow>(table);

		// a null number is left out, the time and the bytes are stored as they are
		GenRow row = new GenRow();
		row.id = "geng1";
		row.clock = Time.valueOf("10:20:30");
		// The bytes include 0xC3 0x28, which is not valid UTF-8, as well as a zero and 0xFF. They
		// would come back changed if they were stored as text.
		row.data = new byte[] { (byte) 0xC3, 0x28, 0, (byte) 0xFF };
		// Each generator method takes its arguments as an Object array and returns SQL that
		// JdbcTemplate runs. Here num is null and is left out of the insert.
		assertEquals(1, db.update(generator.insert(new Object[] { row })));
		assertArrayEquals(row.data, db.queryForObject("SELECT IMAGE FROM CORE_APP_USER WHERE USERID='geng1'", byte[].class));
		GenRow filter = new GenRow();
		filter.clock = row.clock;
		// The filter sets only clock, so the count and the find match on JOINDATE alone.
		assertEquals(1, db.queryForInt(generator.count(new Object[] { filter })));
		assertEquals(1, db.queryForList(generator.find(new Object[] { filter, 0, 0 })).size());
		row.clock = Time.valueOf("11:20:30");
		assertEquals(1, db.update(generator.update(new Object[] { row })));
		// JOINDATE is read back as hh24:mi:ss text to show that the update replaced the time.
		assertEquals("11:20:30", db.queryForObject("SELECT to_char(JOINDATE,'hh24:mi:ss') FROM CORE_APP_USER WHERE USERID='geng1'", String.class));
		// Delete takes the id value alone, not a row.
		assertEquals(1, db.update(generator.delete(new Object[] { "geng1" })));
	}

	@Test
	public void statementGeneratorKeepsTheWholeNamespace() throws Exception {
		ApplicationContext context = CoreTestServer.start();
		// generate writes the mapper files, and the test reads core_CoreAppUser.xml back from the
		// class path root.
		new StatementGenerator(context.getBean(SqlSessionFactory.class).getConfiguration()).generate();
		// written to the first folder of the class path
		String xml = FileUtils.readFileToString(new File(getClass().getClassLoader().getResource("").getFile(), "core_CoreAppUser.xml"), "UTF-8");
		assertTrue(xml, xml.contains("namespace=\"LanvoTec.SF01.CoreAppUserMapper\""));
	}
}
