/*
 * Builds a MyBatis mapper XML document for one table mapping, writes it as a pretty-printed file
 * under the generator's mapper location, and returns that file's name. generate() first creates
 * the root, then statementHandle() walks the table's columns once. Each column feeds shared
 * accumulator fields: result-map children, column lists, WHERE fragments, JOIN strings, and the
 * INSERT and UPDATE trims. The generate* methods then wrap those accumulators into sql, select,
 * insert, update and delete elements in a fixed order, with include refids tying the fragments
 * together. The accumulators are created lazily and never cleared, so one instance serves one
 * generate() call.
 */
package LanvoTec.SE01;

import LanvoTec.SE02.Id;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.JdbcType;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultDocumentType;

/**
 * Produces the mapper for one TableMap; related tables are resolved through the map shared by the
 * XMLGenerator, so the fragment ids here must match those in the other generated mappers.
 */
public class MapperGenerator {

	private Logger logger = Logger.getLogger(MapperGenerator.class);

	private XMLGenerator xmlGenerator;

	/**
	 * The table being mapped; its alias prefixes every own column in the generated SELECT lists
	 * and JOIN conditions.
	 */
	private TableMap tableMap;

	/**
	 * Related table mappings keyed by the id that ASSOCIATION and COLLECTION columns return from
	 * getNestedResultMapId().
	 */
	private Map<String, TableMap> tables;

	private Document doc;

	/**
	 * Root element; resultMapHandle() also appends collection resultMaps to it while
	 * statementHandle() runs, so those land before the main resultMap.
	 */
	private Element mapper;

	/**
	 * Children of the main resultMap, one element per column in column order.
	 */
	private List<Element> resultMapps;

	/**
	 * Children of the "_Simple" resultMap; only ID and RESULT columns are added, so it maps no
	 * nested objects.
	 */
	private List<Element> simpleResultMapps;

	/**
	 * One ", "-prefixed trim per ASSOCIATION or COLLECTION column, each including the related
	 * mapper's prefixed column list; select_all_clause appends them after the own columns.
	 */
	private List<Element> includeStatement;

	/**
	 * Column-name half of the INSERT; it is filled in step with insertValues so that names and
	 * values line up position by position.
	 */
	private Element insertColumns;

	private Element insertValues;

	/**
	 * SET clause of the UPDATE; only RESULT and ASSOCIATION columns contribute, so the primary key
	 * is never set.
	 */
	private Element updateStatement;

	/**
	 * WHERE used by statements that bind an "entity" object and a free-text "condition"; its tests
	 * read entity.<property>.
	 */
	private Element where;

	/**
	 * WHERE for the count statement, whose tests read the parameter names directly rather than
	 * through entity.
	 */
	private Element whereSingleParam;

	/**
	 * Entries like "a.col A_col", where a is this table's alias and A is what getTableAlias
	 * returns for its name; related mappers select them and strip "A_" through columnPrefix.
	 */
	private List<String> columnsWithPrefix;

	/**
	 * Entries like "a.col col"; this list also serves as the duplicate check in columnsHandle().
	 */
	private List<String> columns;

	private List<String> columnsWithJoin;

	/**
	 * LEFT JOINs from this table's alias to intermediate tables; in the find statements it is
	 * emitted before outsideJoin, so intermediate aliases exist before outsideJoin's ON clauses
	 * use them.
	 */
	private StringBuffer insideJoin;

	/**
	 * LEFT JOINs to the related tables themselves, either from this table or from an intermediate
	 * table's alias.
	 */
	private StringBuffer outsideJoin;

	private static final String MAPPER_PREFIX = ""; // 在定义namespace时使用

	/**
	 * Prepended to the entity's simple class name to form the file name, e.g. entity class User
	 * gives LanvoTec_User.xml.
	 */
	private static final String MAPPER_LOCATION_PREFIX = "LanvoTec_";

	private String selectClauseId = "select_clause";

	private String selectConditionClauseId = "select_condition_clause";

	private String selectPagingClauseId = "select_paging_clause";

	private String selectAllClauseId = "select_all_clause";

	private String whereConditionClauseId = "where_condition_clause";

	private String whereClauseId = "where_clause";

	/**
	 * Other mappers reference this id as "<namespace>.columns_statement_with_prefix" (see
	 * selectClauseHandle), so renaming it must be done for every generated mapper at once.
	 */
	private String columnsStatementWithPrefixId = "columns_statement_with_prefix";

	private String columnsStatementId = "columns_statement";

	private String columnsStmtId = "columns_stmt";

	/**
	 * Only stores references; all building happens in generate().
	 */
	public MapperGenerator(XMLGenerator xmlGenerator, TableMap tableMap) {
		this.tableMap = tableMap;
		this.xmlGenerator = xmlGenerator;
		this.tables = xmlGenerator.getTables();
	}

	/**
	 * The returned path is the bare file name; outputXML() resolves it against
	 * xmlGenerator.getMapperLocation().
	 */
	public String generate() throws IOException {
		doc = DocumentHelper.createDocument();
		// The doctype points at a DTD path relative to the written file rather than a URL.
		doc.setDocType(new DefaultDocumentType("mapper",
				"-//mybatis.org//DTD Mapper 3.0//EN",
				"./dtd/mybatis-3-mapper.dtd"));
		mapper = doc.addElement("mapper");
		mapper.addAttribute("namespace", MAPPER_PREFIX
				+ tableMap.getNamespace().getName());
		if (tableMap.isCache())
			mapper.addElement("cache");
		String path = new StringBuilder(MAPPER_LOCATION_PREFIX).append(
				tableMap.getType().getSimpleName()).append(".xml").toString();
		// Must run before any generate* call below, since those read the accumulators it fills; it
		// also needs mapper to exist already, because collection columns add resultMaps to it.
		statementHandle();
		// The order of these adds is the order of the elements in the file; refids resolve
		// regardless of position.
		mapper.add(generateResultMap());
		mapper.add(generateSimpleResultMap());
		mapper.add(generateColumnsStmt());
		mapper.add(generateColumnsStatement());
		mapper.add(generateColumnsStatementWithPrefix());
		mapper.add(generateSelectClause());
		mapper.add(generateSelectConditionClause());
		mapper.add(generateSelectPagingClause());
		mapper.add(generateSelectAllClause());
		mapper.add(generateClause());
		mapper.add(generateWhereConditionClause());
		mapper.add(generateFind());
		mapper.add(generateFindWithCondition());
		mapper.add(generateCount());
		mapper.add(generateCountWithCondition());
		// Delete, findById, insert and update all need a primary column; statementHandle() skipped
		// the insert and update accumulators under the same test, so they are only read when they
		// were built.
		if (tableMap.getPrimaryColumn() != null) {
			mapper.add(generateDelete());
			mapper.add(generateFindById());
			mapper.add(generateInsert());
			mapper.add(generateUpdate());
		}
		// Write failures are logged inside outputXML(), not thrown, so the path is returned even
		// if nothing was written.
		outputXML(doc, path, "UTF8");
		return path;
	}

	/**
	 * Single pass over the columns in their declared order; that order becomes the order of
	 * result-map children, insert columns, WHERE tests and JOINs.
	 */
	private void statementHandle() {
		for (ColumnMap column : tableMap.getColumnMaps()) {
			resultMapHandle(column);
			columnsHandle(column);
			selectClauseHandle(column);
			findHandle(column);
			if (tableMap.getPrimaryColumn() != null) {
				insertHandle(column);
				updateHandle(column);
			}
		}
	}

	/**
	 * Every entry ends in ", " and the trim's suffixOverrides removes the last comma, e.g. "SET
	 * name = #{name}, age = #{age}" without a trailing comma; each entry is guarded by
	 * FieldJudge.exist on its property.
	 */
	private void updateHandle(ColumnMap column) {
		String columnName = column.getColumn();
		String property = column.getProperty();
		if (updateStatement == null) {
			updateStatement = DocumentHelper.createElement("trim")
					.addAttribute("prefix", "set")
					.addAttribute("suffixOverrides", ",");
		}
		switch (column.getType()) {
		case RESULT: {
			updateStatement.addElement("if")
					.addAttribute(
							"test",
							new StringBuilder(
									"@LanvoTec.SE01.FieldJudge@exist(")
									.append(property).append(")").toString())
					.addText(new StringBuilder(String.valueOf(columnName)).append(" = ")
							.append("#{").append(property).append("}, ")
							.toString());
			break;
		}
		// The foreign column is looked up as an ID or RESULT property of the related table, e.g.
		// dept_id pointing at Dept's id column gives foreignProperty "id" and the value
		// #{dept.id}.
		case ASSOCIATION: {
			TableMap tMap = tables.get(column.getNestedResultMapId());
			String columnProperty = getProperty(columnName);
			String foreignProperty = getProperty(tMap, column.getForeignColumn());
			// If the related table has no plain column with that name, or no foreign column is
			// set, the association adds nothing to the SET clause.
			if (foreignProperty == null)
				break;
			// When the foreign-key column is also mapped as a plain property on this table, the
			// "when" branch emits nothing, leaving that plain column's own entry to set it; only
			// otherwise is the nested dept.id path used, and only if both dept and dept.id exist.
			if (columnProperty != null) {
				Element choose = updateStatement.addElement("choose");
				choose.addElement("when").addAttribute(
						"test",
						new StringBuilder("@LanvoTec.SE01.FieldJudge@exist(")
								.append(columnProperty).append(")").toString());
				choose.addElement("otherwise")
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(")")
										.toString())
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(".").append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder(String.valueOf(columnName)).append(" = ")
										.append("#{").append(property).append(".").append(foreignProperty)
										.append("}, ").toString());
			} else {
				// Without a plain property for the column, the guard tests foreignProperty by
				// itself while the bound value is #{property}.
				updateStatement
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder(String.valueOf(columnName)).append(" = ")
										.append("#{").append(property)
										.append("}, ").toString());
			}
			break;
		}
		}
	}

	/**
	 * The three lists are created on first use, because the fields start out null.
	 */
	private void columnsHandle(ColumnMap column) {
		if (columnsWithPrefix == null)
			columnsWithPrefix = new ArrayList<String>();
		if (columns == null)
			columns = new ArrayList<String>();
		if (columnsWithJoin == null)
			columnsWithJoin = new ArrayList<String>();
		String columnName = column.getColumn();
		switch (column.getType()) {
		case ID:
		case RESULT:
		case ASSOCIATION:
			// cChild is the exact string later added to columns, so a column name already listed
			// (for example both an ID and an ASSOCIATION on the same column) is added to all three
			// lists only once.
			String cChild = new StringBuilder(String.valueOf(tableMap.getAlias())).append(".")
					.append(columnName).append(" ").append(columnName)
					.toString();
			if (!columns.contains(cChild)) {
				columnsWithPrefix.add(new StringBuilder(String.valueOf(tableMap.getAlias()))
						.append(".").append(columnName).append(" ")
						.append(TableMap.getTableAlias(tableMap.getName()))
						.append("_").append(columnName).toString());
				columns.add(new StringBuilder(String.valueOf(tableMap.getAlias())).append(".")
						.append(columnName).append(" ").append(columnName)
						.toString());
				columnsWithJoin.add(new StringBuilder(String.valueOf(tableMap.getAlias()))
						.append(".").append(columnName).append(" ")
						.append(columnName).toString());
			}
			break;
		case COLLECTION: // 如果是COLLECTION类型，不需要把主表的column放入columns中,但是需要把连接条件的字段放入
			// The entry is built from the intermediate table's alias, not this table's alias.
			if (column.getJoinMap() != null)
				columnsWithJoin.add(new StringBuilder(String.valueOf(
						TableMap.getTableAlias(column.getJoinMap().getTable())))
						.append(".").append(columnName).append(" ")
						.append(columnName).toString());
			break;
		}
		// For any column that has a join map, the intermediate table's foreign column is added as
		// well, whatever the column's type.
		if (column.getJoinMap() != null) {
			String foreignColumn = column.getJoinMap().getForeignColumn();
			columnsWithJoin.add(new StringBuilder(String.valueOf(TableMap.getTableAlias(column
					.getJoinMap().getTable()))).append(".")
					.append(foreignColumn).append(" ").append(foreignColumn)
					.toString());
		}
	}

	/**
	 * Each related table's prefixed columns enter the select list through an include of that
	 * table's mapper; the trim adds the ", " separator only when the included text is non-empty.
	 */
	private void selectClauseHandle(ColumnMap column) {
		if (includeStatement == null) {
			includeStatement = new ArrayList<Element>();
		}
		switch (column.getType()) {
		case ASSOCIATION:
		case COLLECTION:
			TableMap tMap = tables.get(column.getNestedResultMapId());
			Element includeElement = DocumentHelper.createElement("trim")
					.addAttribute("prefix", ", ");
			includeElement
					.addElement("include")
					.addAttribute(
							"refid",
							new StringBuilder(MAPPER_PREFIX)
									.append(tMap.getNamespace().getName())
									.append(".")
									.append(columnsStatementWithPrefixId)
									.toString());
			includeStatement.add(includeElement);
			break;
		}

	}

	/**
	 * ID columns are always inserted; RESULT columns only when getTestCondition() passes, e.g. an
	 * int age of 0 or an empty String name is left out so the database default applies.
	 */
	private void insertHandle(ColumnMap column) {
		String columnName = column.getColumn();
		String property = column.getProperty();
		if (insertColumns == null) {
			insertColumns = DocumentHelper.createElement("trim");
			// Both prefixOverrides and suffixOverrides strip commas, so skipped optional columns
			// leave no stray separators in "(a, b)".
			insertColumns.addAttribute("prefix", "(")
					.addAttribute("prefixOverrides", ",")
					.addAttribute("suffix", ")")
					.addAttribute("suffixOverrides", ",");
		}
		if (insertValues == null) {
			insertValues = DocumentHelper.createElement("trim");
			insertValues.addAttribute("prefix", "(")
					.addAttribute("prefixOverrides", ",")
					.addAttribute("suffix", ")")
					.addAttribute("suffixOverrides", ",");
		}
		if (includeStatement == null) {
			includeStatement = new ArrayList<Element>();
		}
		switch (column.getType()) {
		case ID:
			insertColumns.addText(new StringBuilder(String.valueOf(columnName)).append(", ")
					.toString());
			insertValues.addText(new StringBuilder("#{").append(property)
					.append("}, ").toString());
			break;
		case RESULT:
			insertColumns
					.addElement("if")
					.addAttribute("test",
							getTestCondition(column.getJavaType(), property))
					.addText(
							new StringBuilder(String.valueOf(columnName)).append(", ")
									.toString());
			insertValues
					.addElement("if")
					.addAttribute("test",
							getTestCondition(column.getJavaType(), property))
					.addText(
							new StringBuilder("#{").append(property)
									.append("}, ").toString());
			break;
		// Same resolution as in updateHandle(): when the foreign-key column is already a plain
		// property, the empty "when" defers to that property's own entry, and the otherwise branch
		// inserts property.foreignProperty.
		case ASSOCIATION:
			TableMap tMap = tables.get(column.getNestedResultMapId());
			String columnProperty = getProperty(columnName);
			String foreignProperty = getProperty(tMap, column.getForeignColumn());
			if (foreignProperty == null)
				break;
			if (columnProperty != null) {
				Element choose = insertColumns.addElement("choose");
				// This "when" test is built by getTestCondition() from the association's Java
				// type, while the matching insertValues "when" uses FieldJudge.exist.
				choose.addElement("when").addAttribute("test",
						getTestCondition(column.getJavaType(), columnProperty));
				choose.addElement("otherwise")
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(")")
										.toString())
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(".").append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder(String.valueOf(columnName)).append(", ")
										.toString());
				choose = insertValues.addElement("choose");
				choose.addElement("when").addAttribute(
						"test",
						new StringBuilder("@LanvoTec.SE01.FieldJudge@exist(")
								.append(columnProperty).append(")").toString());
				choose.addElement("otherwise")
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(")")
										.toString())
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(property).append(".").append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder("#{").append(property).append(".").append(foreignProperty)
										.append("}, ").toString());
			} else {
				// Without a plain property for the column, both the guard and the inserted value
				// use foreignProperty at the top level of the parameter.
				insertColumns
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder(String.valueOf(columnName)).append(", ")
										.toString());
				insertValues
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@LanvoTec.SE01.FieldJudge@exist(")
										.append(foreignProperty).append(")").toString())
						.addText(
								new StringBuilder("#{").append(foreignProperty)
										.append("}, ").toString());
			}
			break;
		}

	}

	/**
	 * Fills both WHERE variants and both JOIN buffers. The <where> element drops the leading "AND"
	 * of the first emitted test and omits WHERE entirely when nothing is emitted.
	 */
	private void findHandle(ColumnMap column) {
		String columnName = column.getColumn();
		String property = column.getProperty();
		if (where == null) {
			where = DocumentHelper.createElement("where");
			where.addElement("if")
					.addAttribute(
							"test",
							"@org.apache.commons.lang.StringUtils@isNotEmpty(condition)")
					.addCDATA("${condition}");
		}
		if (whereSingleParam == null) {
			whereSingleParam = DocumentHelper.createElement("where");
		}
		if (outsideJoin == null)
			outsideJoin = new StringBuffer();
		if (insideJoin == null)
			insideJoin = new StringBuffer();
		switch (column.getType()) {
		case ID:
		case RESULT:
			Class<?> javaType = column.getJavaType();
			// Primitives cannot be null, so they are compared with 0; a property whose value
			// really is 0 therefore never filters, e.g. int age gives "<if test="entity.age !=
			// 0">AND age = #{entity.age}</if>".
			if (javaType.equals(long.class) || javaType.equals(int.class)
					|| javaType.equals(short.class)
					|| javaType.equals(byte.class)
					|| javaType.equals(double.class)
					|| javaType.equals(float.class)
					|| javaType.equals(char.class)) {
				where.addElement("if")
						.addAttribute("test",
								new StringBuilder("entity.").append(property)
										.append(" != 0").toString())
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{entity.")
										.append(property).append("}")
										.toString());
				whereSingleParam.addElement("if")
						.addAttribute("test", property + " != 0")
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{").append(property)
										.append("}").toString());
			} else if (javaType.equals(String.class)) {
				where.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@org.apache.commons.lang.StringUtils@isNotEmpty(entity.")
										.append(property).append(")")
										.toString())
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{entity.")
										.append(property).append("}")
										.toString());
				whereSingleParam
						.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder(
										"@org.apache.commons.lang.StringUtils@isNotEmpty(")
										.append(property).append(")")
										.toString())
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{").append(property)
										.append("}").toString());
			} else {
				where.addElement("if")
						.addAttribute(
								"test",
								new StringBuilder("entity.").append(property)
										.append(" != null").toString())
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{entity.")
										.append(property).append("}")
										.toString());
				whereSingleParam
						.addElement("if")
						.addAttribute("test", property + " != null")
						.addText(
								new StringBuilder("AND ").append(columnName)
										.append(" = #{").append(property)
										.append("}").toString());
			}
			break;
		// An ASSOCIATION or COLLECTION column contributes a JOIN, not a filter, e.g. table dept
		// with alias d gives " LEFT JOIN dept d ON t.dept_id = d.id" when this table's alias is t.
		case ASSOCIATION:
		case COLLECTION:
			TableMap tMap = tables.get(column.getNestedResultMapId());
			// Here the ON clause starts from the intermediate table's alias, which insideJoin
			// introduces.
			if (column.getJoinMap() != null) // 如果关联的是中间表
				outsideJoin.append(" LEFT JOIN ")
						.append(tMap.getName())
						.append(" ")
						.append(tMap.getAlias())
						.append(" ON ")
						.append(TableMap.getTableAlias(column.getJoinMap()
								.getTable()))
						.append(".")
						.append(columnName)
						.append(" = ")
						.append(tMap.getAlias())
						.append(".")
						.append(column.getForeignColumn());
			else
				outsideJoin.append(" LEFT JOIN ").append(tMap.getName())
						.append(" ").append(tMap.getAlias()).append(" ON ")
						.append(tableMap.getAlias()).append(".")
						.append(columnName).append(" = ")
						.append(tMap.getAlias()).append(".")
						.append(column.getForeignColumn());
			break;
		}
		// Joins the intermediate table to this table's alias through the join map's own column
		// pair.
		JoinMap joinMap = column.getJoinMap();
		if (joinMap != null) {
			insideJoin
					.append(" LEFT JOIN ")
					.append(joinMap.getTable())
					.append(" ")
					.append(TableMap.getTableAlias(joinMap.getTable()))
					.append(" ON ")
					.append(tableMap.getAlias())
					.append(".")
					.append(joinMap.getColumn())
					.append(" = ")
					.append(TableMap.getTableAlias(joinMap.getTable()))
					.append(".").append(joinMap.getForeignColumn());
		}
	}

	/**
	 * Builds this column's resultMap child, whose element name comes from the column type's
	 * getName(). The jdbcType attribute is written only when a type is set and is not UNDEFINED.
	 */
	private void resultMapHandle(ColumnMap column) {
		if (resultMapps == null) {
			resultMapps = new ArrayList<Element>();
		}
		if (simpleResultMapps == null) {
			simpleResultMapps = new ArrayList<Element>();
		}
		String columnPrefix = "";
		TableMap tMap = null;
		String columnName = column.getColumn();
		String property = column.getProperty();
		JdbcType jdbcType = column.getJdbcType();
		Element resultElement = DocumentHelper
				.createElement(column.getType().getName())
				.addAttribute("property", property)
				.addAttribute("column", columnName);
		if (jdbcType != null && jdbcType != JdbcType.UNDEFINED)
			resultElement.addAttribute("jdbcType", jdbcType.name());
		Element simpleResultElement = null;
		switch (column.getType()) {
		case ID:
		case RESULT:
			simpleResultElement = DocumentHelper
					.createElement(column.getType().getName())
					.addAttribute("property", property)
					.addAttribute("column", columnName);
			if (jdbcType != null && jdbcType != JdbcType.UNDEFINED)
				simpleResultElement.addAttribute("jdbcType", jdbcType.name());
			break;
		case ASSOCIATION:
			tMap = tables.get(column.getNestedResultMapId());
			// The prefix is the related table's alias plus "_", matching the "A_col" names that
			// the related mapper's columns_statement_with_prefix produces.
			columnPrefix = new StringBuilder(String.valueOf(TableMap.getTableAlias(tMap
					.getName()))).append("_").toString();
			resultElement.addAttribute("resultMap",
					column.getNestedResultMapId()).addAttribute("columnPrefix",
					columnPrefix);
			break;
		case COLLECTION:
			tMap = tables.get(column.getNestedResultMapId());
			columnPrefix = new StringBuilder(String.valueOf(TableMap.getTableAlias(tMap
					.getName()))).append("_").toString();
			String resultMapAlias = property;
			// Adds a standalone resultMap named after the property that extends the nested map; it
			// goes straight into the document, not into resultMapps.
			mapper.addElement("resultMap").addAttribute("id", resultMapAlias)
					.addAttribute("type", column.getJavaType().getName())
					.addAttribute("extends", column.getNestedResultMapId());
			resultElement.addAttribute("javaType", "ArrayList");
			resultElement.addAttribute("ofType", column.getJavaType().getName());
			// The collection's children are inlined from the related table's ID and RESULT
			// columns, each with the prefixed column name, e.g. prefix "D_" and column name gives
			// column "D_name".
			List<ColumnMap> cMaps = tMap.getColumnMaps();
			for (ColumnMap columnMap : cMaps) {
				if (columnMap.getType() == ColumnMap.Type.ID
						|| columnMap.getType() == ColumnMap.Type.RESULT) {
					Element childElement = resultElement
							.addElement(columnMap.getType().getName())
							.addAttribute("property",
									columnMap.getProperty())
							.addAttribute(
									"column",
									new StringBuilder(columnPrefix)
											.append(columnMap.getColumn())
											.toString());
					if (columnMap.getJdbcType() != null
							&& columnMap.getJdbcType() != JdbcType.UNDEFINED)
						childElement.addAttribute("jdbcType", columnMap
								.getJdbcType().name());
				}
			}
			break;
		}

		// Every column type adds a full element; simpleResultElement stays null for ASSOCIATION
		// and COLLECTION.
		resultMapps.add(resultElement);
		if (simpleResultElement != null)
			simpleResultMapps.add(simpleResultElement);
	}

	private String getProperty(String columnName) {
		return getProperty(tableMap, columnName);
	}

	/**
	 * Returns the property of the first ID or RESULT column whose column name equals columnName;
	 * returns null when columnName is null or nothing matches. insertHandle() and updateHandle()
	 * use the null to choose their branch.
	 */
	private String getProperty(TableMap tMap, String columnName) {
		if (columnName == null)
			return null;
		for (ColumnMap column : tMap.getColumnMaps()) {
			if ((column.getType().equals(ColumnMap.Type.RESULT) || column.getType()
					.equals(ColumnMap.Type.ID))
					&& column.getColumn().equals(columnName))
				return column.getProperty();
		}
		return null;
	}

	private Element generateResultMap() {
		Element resultMapElement = DocumentHelper.createElement("resultMap");
		resultMapElement.addAttribute("id", tableMap.getId());
		resultMapElement.addAttribute("type", tableMap.getType().getName());
		// The accumulated list becomes the element's content; the find statements reference this
		// map by tableMap.getId().
		resultMapElement.setContent(resultMapps);
		return resultMapElement;
	}

	private Element generateSimpleResultMap() {
		Element resultMapElement = DocumentHelper.createElement("resultMap");
		resultMapElement.addAttribute("id", new StringBuilder(String.valueOf(tableMap.getId()))
				.append("_Simple").toString());
		resultMapElement.addAttribute("type", tableMap.getType().getName());
		resultMapElement.setContent(simpleResultMapps);
		return resultMapElement;
	}

	private Element generateColumnsStmt() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", columnsStmtId);
		// The column text comes from the TableMap itself; select_clause and the paging fragment
		// include it unaliased.
		ele.addText(tableMap.getColumnsStatment());
		return ele;
	}

	private Element generateColumnsStatement() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", columnsStatementId);
		ele.addText(StringUtils.join(columns, ", "));
		return ele;
	}

	private Element generateColumnsStatementWithPrefix() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", columnsStatementWithPrefixId);
		ele.addText(StringUtils.join(columnsWithPrefix, ", "));
		return ele;
	}

	/**
	 * Becomes where_clause, which only the count statement includes.
	 */
	private Element generateClause() {
		Element ele = DocumentHelper.createElement("sql").addAttribute("id",
				whereClauseId);
		ele.add(whereSingleParam);
		return ele;
	}

	private Element generateWhereConditionClause() {
		Element ele = DocumentHelper.createElement("sql").addAttribute("id",
				whereConditionClauseId);
		ele.add(where);
		return ele;
	}

	/**
	 * "SELECT <columns_stmt> FROM table" with no alias; the enclosing find statements give the
	 * derived table this table's alias.
	 */
	private Element generateSelectClause() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", selectClauseId);
		ele.addText("SELECT ").addElement("include")
				.addAttribute("refid", columnsStmtId);
		ele.addText(" FROM ").addText(tableMap.getName());
		return ele;
	}

	private Element generateSelectConditionClause() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", selectConditionClauseId);
		ele.addElement("include").addAttribute("refid", selectClauseId);
		ele.addElement("include").addAttribute("refid", whereConditionClauseId);
		ele.addText(" ");
		// orderBy is also substituted as raw text through ${}, after the WHERE produced by
		// where_condition_clause.
		ele.addElement("if")
				.addAttribute("test",
						"@org.apache.commons.lang.StringUtils@isNotEmpty(orderBy)")
				.addCDATA("ORDER BY ${orderBy}");
		return ele;
	}

	/**
	 * Rownum paging in two nested queries: the inner query numbers rows up to skipResults +
	 * maxResults, and the outer query keeps rows past skipResults. For example, skip 20 with max
	 * 10 keeps rownum <= 30 and then row_num > 20, which is rows 21 to 30.
	 */
	private Element generateSelectPagingClause() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", selectPagingClauseId);
		ele.addText("SELECT ");
		ele.addElement("include").addAttribute("refid", columnsStmtId);
		ele.addText(", row_num FROM (");
		ele.addText("SELECT ");
		ele.addElement("include").addAttribute("refid", columnsStmtId);
		ele.addText(", rownum row_num FROM (");
		ele.addElement("include").addAttribute("refid", selectConditionClauseId);
		ele.addCDATA(") WHERE rownum <= ${skipResults + maxResults}");
		ele.addCDATA(") WHERE row_num > ${skipResults}");
		return ele;
	}

	/**
	 * Only the select list: this table's aliased columns followed by each related table's prefixed
	 * columns. Each caller supplies FROM, the alias and the joins.
	 */
	private Element generateSelectAllClause() {
		Element ele = DocumentHelper.createElement("sql");
		ele.addAttribute("id", selectAllClauseId);
		ele.addText("SELECT ");
		ele.addElement("include").addAttribute("refid", columnsStatementId);
		for (Element e : includeStatement) {
			ele.add(e);
		}
		return ele;
	}

	private Element generateInsert() {
		Element ele = DocumentHelper.createElement("insert");
		ele.addAttribute("id", "insert").addAttribute("parameterType",
				tableMap.getType().getName());
		// With the SEQUENCE strategy, selectKey runs BEFORE the insert and stores the sequence's
		// nextval from dual in the key property, so the unconditional ID entry has a value to
		// bind.
		if (tableMap.getPrimaryColumn().getGenerationStrategy()
				.equals(Id.GenerationStrategy.SEQUENCE)) {
			ColumnMap primaryColumn = tableMap.getPrimaryColumn();
			ele.addElement("selectKey")
					.addAttribute("keyProperty", primaryColumn.getProperty())
					.addAttribute("resultType",
							primaryColumn.getJavaType().getName())
					.addAttribute("order", "BEFORE")
					.addText(
							new StringBuilder("SELECT ")
									.append(primaryColumn.getGenerationValue())
									.append(".nextval as id FROM dual")
									.toString());
		}
		// Produces "insert into table(...)values(...)", with both parenthesised lists coming from
		// the trims.
		ele.addText(
				new StringBuilder("insert into ").append(tableMap.getName())
						.toString()).add(insertColumns);
		ele.addText("values").add(insertValues);
		return ele;
	}

	/**
	 * Filters only on the primary key; the SET clause is whatever updateHandle() collected.
	 */
	private Element generateUpdate() {
		Element ele = DocumentHelper.createElement("update");
		ele.addAttribute("id", "update").addAttribute("parameterType",
				tableMap.getType().getName());
		ele.addText(
				new StringBuilder("update ").append(tableMap.getName())
						.toString()).add(updateStatement);
		ele.addText(new StringBuilder(" where ")
				.append(tableMap.getPrimaryColumn().getColumn()).append(" = #{")
				.append(tableMap.getPrimaryColumn().getProperty()).append("}")
				.toString());
		return ele;
	}

	/**
	 * Positional arguments: param1 is the example entity, replaced by a fresh instance when null
	 * so entity.x tests do not fail; param2 and param3 are skip and max. Condition and orderBy are
	 * bound empty, so here the WHERE comes from the entity's properties alone.
	 */
	private Element generateFind() {
		Element ele = DocumentHelper.createElement("select");
		ele.addAttribute("id", "find").addAttribute("parameterType", "HashMap")
				.addAttribute("resultMap", tableMap.getId());
		ele.addElement("bind")
				.addAttribute("name", "entity")
				.addAttribute(
						"value",
						new StringBuilder("param1 == null ? new ").append(
								tableMap.getType().getName()).append("() : param1")
								.toString());
		ele.addElement("bind").addAttribute("name", "condition")
				.addAttribute("value", "new String()");
		ele.addElement("bind").addAttribute("name", "orderBy")
				.addAttribute("value", "new String()");
		ele.addElement("bind").addAttribute("name", "skipResults")
				.addAttribute("value", "param2");
		ele.addElement("bind").addAttribute("name", "maxResults")
				.addAttribute("value", "param3");
		ele.addElement("include").addAttribute("refid", selectAllClauseId);
		ele.addText(" FROM ");
		ele.addText("(");
		Element choose = ele.addElement("choose");
		// maxResults == 0 means no paging, so find(null, 0, 0) returns all rows unfiltered; any
		// other value goes through the rownum fragment.
		choose.addElement("when").addAttribute("test", "maxResults == 0")
				.addElement("include")
				.addAttribute("refid", selectConditionClauseId);
		choose.addElement("otherwise").addElement("include")
				.addAttribute("refid", selectPagingClauseId);
		ele.addText(" )");
		// The alias after the closing parenthesis names the derived table, so the aliased columns
		// and both JOIN buffers resolve against it.
		ele.addText(new StringBuilder(" ").append(tableMap.getAlias())
				.toString()).addText(insideJoin.toString())
				.addText(outsideJoin.toString());
		return ele;
	}

	/**
	 * Same layout as find, but param2 and param3 supply the raw condition and ORDER BY text; null
	 * becomes an empty string so their isNotEmpty tests are false.
	 */
	private Element generateFindWithCondition() {
		Element ele = DocumentHelper.createElement("select");
		ele.addAttribute("id", "findWithCondition")
				.addAttribute("parameterType", "HashMap")
				.addAttribute("resultMap", tableMap.getId());
		ele.addElement("bind")
				.addAttribute("name", "entity")
				.addAttribute(
						"value",
						new StringBuilder("param1 == null ? new ").append(
								tableMap.getType().getName()).append("() : param1")
								.toString());
		ele.addElement("bind").addAttribute("name", "condition")
				.addAttribute("value", "param2 == null ? new String() : param2");
		ele.addElement("bind").addAttribute("name", "orderBy")
				.addAttribute("value", "param3 == null ? new String() : param3");
		ele.addElement("bind").addAttribute("name", "skipResults")
				.addAttribute("value", "param4");
		ele.addElement("bind").addAttribute("name", "maxResults")
				.addAttribute("value", "param5");
		ele.addElement("include").addAttribute("refid", selectAllClauseId);
		ele.addText(" FROM ");
		ele.addText("(");
		Element choose = ele.addElement("choose");
		choose.addElement("when").addAttribute("test", "maxResults == 0")
				.addElement("include")
				.addAttribute("refid", selectConditionClauseId);
		choose.addElement("otherwise").addElement("include")
				.addAttribute("refid", selectPagingClauseId);
		ele.addText(" )");
		ele.addText(new StringBuilder(" ").append(tableMap.getAlias())
				.toString()).addText(insideJoin.toString())
				.addText(outsideJoin.toString());
		return ele;
	}

	/**
	 * The count statement reads its filters by bare property names, so the HashMap keys must equal
	 * the property names, e.g. a key "age" with a non-zero value adds AND age = #{age}.
	 */
	private Element generateCount() {
		Element ele = DocumentHelper.createElement("select");
		ele.addAttribute("id", "count")
				.addAttribute("parameterType", "HashMap")
				.addAttribute("resultType", "int");
		ele.addText(new StringBuilder("SELECT count(*) FROM ").append(
				tableMap.getName()).toString());
		ele.addElement("include").addAttribute("refid", whereClauseId);
		return ele;
	}

	/**
	 * Counts with the same entity and condition filtering as findWithCondition, but without joins,
	 * ordering or paging.
	 */
	private Element generateCountWithCondition() {
		Element ele = DocumentHelper.createElement("select");
		ele.addAttribute("id", "countWithCondition")
				.addAttribute("parameterType", "HashMap")
				.addAttribute("resultType", "int");
		ele.addElement("bind")
				.addAttribute("name", "entity")
				.addAttribute(
						"value",
						new StringBuilder("param1 == null ? new ").append(
								tableMap.getType().getName()).append("() : param1")
								.toString());
		ele.addElement("bind").addAttribute("name", "condition")
				.addAttribute("value", "param2 == null ? new String() : param2");
		ele.addText(new StringBuilder("SELECT count(*) FROM ").append(
				tableMap.getName()).toString());
		ele.addElement("include").addAttribute("refid", whereConditionClauseId);
		return ele;
	}

	private Element generateFindById() {
		Element ele = DocumentHelper.createElement("select");
		ele.addAttribute("id", "findById")
				.addAttribute("parameterType", "HashMap")
				.addAttribute("resultMap", tableMap.getId());
		ele.addElement("bind")
				.addAttribute("name", "entity")
				.addAttribute(
						"value",
						new StringBuilder("new ").append(
								tableMap.getType().getName()).append("()").toString());
		// The condition is the literal text "<pk column> =  #{id}"; once substituted through
		// ${condition}, it carries an #{id} placeholder for the caller's id parameter.
		ele.addElement("bind")
				.addAttribute("name", "condition")
				.addAttribute(
						"value",
						new StringBuilder("'").append(
								tableMap.getPrimaryColumn().getColumn())
								.append(" =  #{id}'").toString());
		ele.addElement("bind").addAttribute("name", "orderBy")
				.addAttribute("value", "''");
		// No choose here: findById always uses the unpaged condition clause.
		ele.addElement("include").addAttribute("refid", selectAllClauseId);
		ele.addText(" FROM ");
		ele.addText("(");
		ele.addElement("include").addAttribute("refid", selectConditionClauseId);
		ele.addText(" )");
		ele.addText(new StringBuilder(" ").append(tableMap.getAlias())
				.toString()).addText(insideJoin.toString())
				.addText(outsideJoin.toString());
		return ele;
	}

	/**
	 * Deletes one row by primary key, reading the value from the key property's name.
	 */
	private Element generateDelete() {
		Element ele = DocumentHelper.createElement("delete")
				.addAttribute("id", "delete")
				.addAttribute("parameterType", "HashMap");
		ele.addText(new StringBuilder("delete FROM ").append(
				tableMap.getName()).append(" where ")
				.append(tableMap.getPrimaryColumn().getColumn())
				.append(" = #{")
				.append(tableMap.getPrimaryColumn().getProperty())
				.append("}").toString());
		return ele;
	}

	/**
	 * Builds the OGNL guard for an optional value: for example, key "age" of type int gives "age
	 * != 0", a String gives a StringUtils isNotEmpty call, and any other type gives "key != null".
	 */
	private String getTestCondition(Class<?> javaType, String key) {
		if (javaType.equals(long.class) || javaType.equals(int.class)
				|| javaType.equals(short.class) || javaType.equals(byte.class)
				|| javaType.equals(double.class)
				|| javaType.equals(float.class) || javaType.equals(char.class))
			return new StringBuilder(String.valueOf(key)).append(" != 0").toString();
		else if (javaType.equals(String.class))
			return new StringBuilder(
					"@org.apache.commons.lang.StringUtils@isNotEmpty(").append(
					key).append(")").toString();
		else
			return new StringBuilder(String.valueOf(key)).append(" != null").toString();
	}

	private void outputXML(Document doc, String fileName, String encode)
			throws IOException {
		// The file is placed in the mapper location with the name built in generate(), overwriting
		// any existing content.
		File file = new File(xmlGenerator.getMapperLocation(), fileName);
		logger.debug(new StringBuilder("Generate Mapper Path: ").append(
				file.getPath()).toString());
		if (!file.exists())
			try {
				// A failure to create the file is only logged; the write below is still attempted.
				file.createNewFile();
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		// 用来格式化XML文件的类，看着爽一点的
		OutputFormat format = OutputFormat.createPrettyPrint();
		// The encoding given here is what the XML declaration states.
		format.setEncoding(encode);

		try {
			// 用格式化类来实例化该XML文件
			XMLWriter xmlWriter = new XMLWriter(new FileWriter(file.getPath()),
					format);
			// 将生产好的XML文档写进文件
			xmlWriter.write(doc);
			// 关闭
			xmlWriter.close();
		} catch (IOException e) {
			// Write errors are logged and not rethrown, so callers see no exception.
			logger.error(e.getMessage());
		}
	}

	/**
	 * Prints the JVM's sun.arch.data.model system property; it does not touch mapper generation.
	 */
	public static void main(String[] args) {
		String arch = System.getProperty("sun.arch.data.model");
		System.out.println(arch);
	}
}
