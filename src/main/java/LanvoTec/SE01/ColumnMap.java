/*
 * Mutable description of how one entity property maps to a column. Besides column and property, it
 * carries optional details: JDBC and Java types, a column prefix, key generation settings, a
 * foreign column, a nested table map given directly or by id, and a join through another table.
 */
package LanvoTec.SE01;

import LanvoTec.SE02.Id;

import org.apache.ibatis.type.JdbcType;

/**
 * 一个属性与列的映射，MapperBuilder由注解生成，MapperGenerator据此生成resultMap与语句
 */
public class ColumnMap {

	/**
	 * 映射类型，getName()即resultMap中的元素名
	 */
	public enum Type {
		RESULT("result"), ID("id"), ASSOCIATION("association"), COLLECTION("collection");

		/**
		 * getName returns the lowercase element name; for example, COLLECTION gives "collection".
		 */
		private String name;

		private Type(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private Type type;
	private String column;
	private String property;
	private Class javaType;
	private JdbcType jdbcType;
	private String columnPrefix;
	private Id.GenerationStrategy generationStrategy;
	private String generationValue;
	private String foreignColumn;
	private String nestedResultMapId;
	/**
	 * Takes priority over nestedResultMapId when both are set.
	 */
	private TableMap nestedResultMap;
	/**
	 * Describes a link through another table; see JoinMap.
	 */
	private JoinMap joinMap;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Class getJavaType() {
		return javaType;
	}

	public void setJavaType(Class javaType) {
		this.javaType = javaType;
	}

	public JdbcType getJdbcType() {
		return jdbcType;
	}

	public void setJdbcType(JdbcType jdbcType) {
		this.jdbcType = jdbcType;
	}

	public String getColumnPrefix() {
		return columnPrefix;
	}

	public void setColumnPrefix(String columnPrefix) {
		this.columnPrefix = columnPrefix;
	}

	public Id.GenerationStrategy getGenerationStrategy() {
		return generationStrategy;
	}

	public void setGenerationStrategy(Id.GenerationStrategy generationStrategy) {
		this.generationStrategy = generationStrategy;
	}

	public String getGenerationValue() {
		return generationValue;
	}

	public void setGenerationValue(String generationValue) {
		this.generationValue = generationValue;
	}

	public String getForeignColumn() {
		return foreignColumn;
	}

	public void setForeignColumn(String foreignColumn) {
		this.foreignColumn = foreignColumn;
	}

	public String getNestedResultMapId() {
		return nestedResultMapId;
	}

	public void setNestedResultMapId(String nestedResultMapId) {
		this.nestedResultMapId = nestedResultMapId;
	}

	/**
	 * 关联的表映射；未设置时按nestedResultMapId从TableMapHelper取
	 */
	public TableMap getNestedResultMap() {
		// The lookup runs on each call and its result is not stored, so a map registered later in
		// TableMapHelper is still found; if neither field is set, the result is null.
		if (nestedResultMap == null && nestedResultMapId != null)
			return TableMapHelper.getInstance().getTableMap(nestedResultMapId);
		return nestedResultMap;
	}

	public void setNestedResultMap(TableMap nestedResultMap) {
		this.nestedResultMap = nestedResultMap;
	}

	public JoinMap getJoinMap() {
		return joinMap;
	}

	public void setJoinMap(JoinMap joinMap) {
		this.joinMap = joinMap;
	}
}
