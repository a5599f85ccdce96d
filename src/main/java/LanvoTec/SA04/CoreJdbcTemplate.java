/*
 * JdbcTemplate subclass that changes only how result rows are turned into maps for map-based
 * queries such as queryForList.
 */
package LanvoTec.SA04;

import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.collections.map.ListOrderedMap;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * KgDao等数据访问bean使用的JdbcTemplate：queryForList的每一行为ListOrderedMap（列顺序不变，列名不区分大小写），
 * 组件按ListOrderedMap取查询结果
 */
public class CoreJdbcTemplate extends JdbcTemplate {

	protected RowMapper<Map<String, Object>> getColumnMapRowMapper() {
		return new ColumnMapRowMapper() {
			// columnCount is ignored. Each row gets a fresh CaseInsensitiveMap wrapped in a
			// ListOrderedMap, so keys keep column order and lookups ignore case; for example,
			// get("name") finds column NAME.
			protected Map<String, Object> createColumnMap(int columnCount) {
				return ListOrderedMap.decorate(new CaseInsensitiveMap());
			}
		};
	}
}
