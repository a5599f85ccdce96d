/*
 * Plain bean for a link through another table: the table name plus a column on each side, all held
 * as strings with no checks.
 */
package LanvoTec.SE01;

/**
 * 经中间表关联：本表column对应中间表table的foreignColumn
 */
public class JoinMap {
	private String table;
	private String column;
	private String foreignColumn;

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getForeignColumn() {
		return foreignColumn;
	}

	public void setForeignColumn(String foreignColumn) {
		this.foreignColumn = foreignColumn;
	}
}
