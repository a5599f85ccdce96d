/*
 * Checks setDefaultView on CORE_APP_USERVIEW rows that share one user and one window. Choosing a
 * view sets its LASTUSEFLAG to 1 and clears the flag on the other view with the same grid name. A
 * view on another grid keeps its flag. The final call picks a view named with the vendor's name,
 * which is left unflagged while the current default stays in place.
 */
package LanvoTec.SA06;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;

public class CoreUserViewManagerTest {

	private static void view(JdbcTemplate jdbc, String id, String grid, String name, String flag) {
		// The fixed USERID and WINDOWID put all four rows in the same scope, so only GRIDNAME
		// separates them; DESIGNDETAIL is stored as bytes.
		jdbc.update("insert into CORE_APP_USERVIEW (ID, USERID, WINDOWID, GRIDNAME, VIEWNAME, DESIGNDETAIL, LASTUSEFLAG)"
				+ " values (?, 'VIEW-U', 'VIEW-W', ?, ?, ?, ?)", id, grid, name, "<view/>".getBytes(), flag);
	}

	@Test
	public void defaultViewIsFlaggedAndTheOldFlagCleared() throws Exception {
		JdbcTemplate jdbc = CoreTestServer.start().getBean("jdbcTemplate", JdbcTemplate.class);
		view(jdbc, "VIEW-1", "grid", "old", "1");
		view(jdbc, "VIEW-2", "grid", "new", "0");
		view(jdbc, "VIEW-3", "other", "kept", "1");
		view(jdbc, "VIEW-4", "grid", "www.vendor.example", "0");

		assertEquals(0, CoreTestServer.call("LanvoTec.SA06.CoreUserViewManager", "setDefaultView", "VIEW-2").getV_errCode().intValue());
		String sql = "select LASTUSEFLAG from CORE_APP_USERVIEW where ID = ?";
		assertEquals("0", jdbc.queryForObject(sql, String.class, "VIEW-1"));
		assertEquals("1", jdbc.queryForObject(sql, String.class, "VIEW-2"));
		// VIEW-3 shares the user and window but not the grid, so it keeps flag 1.
		assertEquals("1", jdbc.queryForObject(sql, String.class, "VIEW-3"));

		// the vendor's view keeps its flag and leaves the others as they are
		assertEquals(0, CoreTestServer.call("LanvoTec.SA06.CoreUserViewManager", "setDefaultView", "VIEW-4").getV_errCode().intValue());
		// The call still answers code 0 although it changes nothing.
		assertEquals("0", jdbc.queryForObject(sql, String.class, "VIEW-4"));
		assertEquals("1", jdbc.queryForObject(sql, String.class, "VIEW-2"));
	}
}
