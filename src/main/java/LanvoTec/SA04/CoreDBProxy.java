/*
 * Spring-injected holder of a JdbcTemplate and a LobHandler for data access code; getDataSource
 * reads through the template.
 */
package LanvoTec.SA04;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.lob.LobHandler;

/**
 * 数据访问bean（如KgDao），由spring配置注入JdbcTemplate和LobHandler
 */
public class CoreDBProxy {
	private JdbcTemplate jdbcTemplate;

	private LobHandler lobHandler;

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	public LobHandler getLobHandler() {
		return lobHandler;
	}
	public void setLobHandler(LobHandler lobHandler) {
		this.lobHandler = lobHandler;
	}
	/**
	 * Needs setJdbcTemplate to have run first; with no template injected this throws
	 * NullPointerException.
	 */
	public DataSource getDataSource() {
		return jdbcTemplate.getDataSource();
	}
}
