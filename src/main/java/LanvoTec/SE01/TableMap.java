/*
 * Describes how one table maps to a Java type: its id, its name, its column mappings split into
 * plain, association and collection maps, and settings such as cache and session factory. The
 * column list and column statement are built on first request and cached. A static registry gives
 * each table name one short alias, shared by all instances.
 */
package LanvoTec.SE01;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TableMap {
	private String id;
	private String name;
	private String alias;
	private Class type;
	private Class<?> namespace;
	private String sqlSessionFactory;
	private boolean cache;
	private ColumnMap primaryColumn;
	private List<ColumnMap> columnMaps;
	private Map<String,ColumnMap> allColumnMaps;
	private Map<String,ColumnMap> assosiationMaps;
	private Map<String,ColumnMap> collectionMaps;
	/**
	 * Shared by every TableMap, so the same table name always gets the same alias.
	 */
	private static Map<String,String> tableAliases;
	private static int aliasIndicator = 0;
	private List<String> columns;
	private String columnsStatment;

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class<?> getNamespace() {
		return namespace;
	}

	public void setNamespace(Class<?> namespace) {
		this.namespace = namespace;
	}

	public List<ColumnMap> getColumnMaps() {
		return columnMaps;
	}

	public void setColumnMaps(List<ColumnMap> columnMaps) {
		this.columnMaps = columnMaps;
	}

	public ColumnMap getPrimaryColumn() {
		return primaryColumn;
	}

	public void setPrimaryColumn(ColumnMap primaryColumn) {
		this.primaryColumn = primaryColumn;
	}

	public Map<String, ColumnMap> getAllColumnMaps() {
		return allColumnMaps;
	}

	public void setAllColumnMaps(Map<String, ColumnMap> allColumnMaps) {
		this.allColumnMaps = allColumnMaps;
	}

	public Map<String, ColumnMap> getAssosiationMaps() {
		return assosiationMaps;
	}

	public void setAssosiationMaps(Map<String, ColumnMap> assosiationMaps) {
		this.assosiationMaps = assosiationMaps;
	}

	public Map<String, ColumnMap> getCollectionMaps() {
		return collectionMaps;
	}

	public void setCollectionMaps(Map<String, ColumnMap> collectionMaps) {
		this.collectionMaps = collectionMaps;
	}
	
	/**
	 * Built once from columnMaps, skipping columns that have a join map and any duplicates; later
	 * changes to columnMaps are not reflected. columnMaps must be set before the first call.
	 */
	public List<String> getColumns(){
		if(columns==null) {
			columns = new ArrayList<String>();
			for(ColumnMap cm: getColumnMaps()) {
				if(cm.getJoinMap()==null &&!columns.contains(cm.getColumn()))
					columns.add(cm.getColumn());
			}
		}
		return columns;
	}
	
	/**
	 * Comma-joins getColumns(), e.g. id and name give "id,name", and caches the result after the
	 * first call.
	 */
	public String getColumnsStatment(){
		if(this.columnsStatment ==null)
			this.columnsStatment = StringUtils.join(this.getColumns(),",");
		return this.columnsStatment;
	}
	
	/**
	 * Creates the map lazily and hands out t0, t1, ... in order of first request: users then depts
	 * get t0 and t1, and users asked for again returns t0.
	 */
	public static String getTableAlias(String tableName) {
		if(tableAliases==null)
			tableAliases = new HashMap<String, String>();
		if(tableAliases.get(tableName)==null)
			synchronized(tableAliases) {
				tableAliases.put(tableName, "t"+aliasIndicator++);
			}
		return tableAliases.get(tableName);
	}
	
	/**
	 * Caches this table's alias, fetched from the shared registry by the table name.
	 */
	public String getAlias(){
		if(alias==null)
			alias = getTableAlias(getName());
		return alias;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public String getSqlSessionFactory() {
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(String sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}

}
