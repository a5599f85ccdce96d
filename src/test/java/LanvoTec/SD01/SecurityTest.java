/*
 * Saves a security policy, renames it, starts it and reads it back through FindSecurity, which
 * returns the enabled policy. The test then deletes that policy and checks that a policy inserted
 * already enabled becomes the one found. A second test checks that LastModifyPassWordDate takes
 * the newest password change of a login. Calls go through CoreSystemLoginTest.call, and their
 * result is read with getResult.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;

/**
 * A security policy is set, started and read back.
 */
public class SecurityTest {

	@Test
	public void setStartAndReadAPolicy() throws Exception {
		SecurityBean b = new SecurityBean();
		b.setSecurityID("POLICY-1");
		b.setSecurityName("test policy");
		b.setPassWordMinLength(8);
		// UpdateSecurity then matches the row by SecurityID POLICY-1 and changes its name and
		// minimum length.
		CoreSystemLoginTest.call("LanvoTec.SD01.Security", "InsertSecurity", b);
		b.setSecurityName("test policy renamed");
		b.setPassWordMinLength(10);
		CoreSystemLoginTest.call("LanvoTec.SD01.Security", "UpdateSecurity", b);
		// Once this policy is started, FindSecurity must return exactly one row.
		CoreSystemLoginTest.call("LanvoTec.SD01.Security", "StartSecurity", b);

		// the started policy is the only enabled one
		List rows = (List) CoreSystemLoginTest.call("LanvoTec.SD01.Security", "FindSecurity").getResult();
		assertEquals(1, rows.size());
		Map row = (Map) rows.get(0);
		assertEquals("POLICY-1", row.get("SECURITYID"));
		assertEquals("test policy renamed", row.get("SECURITYNAME"));
		assertEquals(10, ((Number) row.get("PASSWORDMINLENGTH")).intValue());

		CoreSystemLoginTest.call("LanvoTec.SD01.Security", "DeleteSecurity", b);
		// GetSecurites searches by name, and "test policy" would also match the renamed row, so
		// zero rows shows that the delete took effect.
		assertEquals(0, ((List) CoreSystemLoginTest.call("LanvoTec.SD01.Security", "GetSecurites", "test policy").getResult()).size());

		// none is enabled now: a policy saved as enabled is the one found
		b.setSecurityID("POLICY-2");
		// The reused bean still carries the renamed name and minimum length 10; only its id and
		// the enabled flag change.
		b.setSecurityEnabled(true);
		CoreSystemLoginTest.call("LanvoTec.SD01.Security", "InsertSecurity", b);
		rows = (List) CoreSystemLoginTest.call("LanvoTec.SD01.Security", "FindSecurity").getResult();
		assertEquals("POLICY-2", ((Map) rows.get(0)).get("SECURITYID"));
	}

	@Test
	public void lastPasswordChangeIsTheNewestLogRow() throws Exception {
		// The log rows are written straight through the server's jdbcTemplate bean, bypassing
		// Security.
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		String ins = "insert into CORE_UAM_PASSWORDCHANGELOG(LOGINID,PASSWORD,LOGTIME) values('pwloguser',?,?)";
		jdbc.update(ins, "old", Timestamp.valueOf("2026-01-01 08:00:00"));
		jdbc.update(ins, "new", Timestamp.valueOf("2026-03-01 09:30:00"));
		// The rows go in out of time order, so the newest row is not the last one inserted, and
		// MAXTIME must be worked out from the times.
		jdbc.update(ins, "mid", Timestamp.valueOf("2026-02-01 10:00:00"));
		List rows = (List) CoreSystemLoginTest.call("LanvoTec.SD01.Security", "LastModifyPassWordDate", "pwloguser").getResult();
		assertEquals(Timestamp.valueOf("2026-03-01 09:30:00"), ((Map) rows.get(0)).get("MAXTIME"));
	}
}
