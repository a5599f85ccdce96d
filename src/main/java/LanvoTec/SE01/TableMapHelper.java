/*
 * Holds one process-wide registry of TableMap objects keyed by id, supplied through init or
 * setTables; getTableMap returns null until a map has been supplied.
 */
package LanvoTec.SE01;

import java.util.Map;

public class TableMapHelper {
	private static TableMapHelper instance = new TableMapHelper();
	private Map<String, TableMap> tables;

	private TableMapHelper() {

	}

	public static TableMapHelper getInstance() {
		return instance;
	}

	public void init(Map<String, TableMap> tables) {
		this.tables = tables;
	}

	public TableMap getTableMap(String tableMapId) {
		if (tables == null)
			return null;
		return tables.get(tableMapId);
	}

	public Map<String, TableMap> getTables() {
		return tables;
	}

	public void setTables(Map<String, TableMap> tables) {
		this.tables = tables;
	}

}
