/*
 * Builds Oracle-flavoured SQL text (ROWNUM, to_date, to_timestamp, hextoraw, sequence nextval) for
 * one entity table, described by a TableMap. The constructor walks the column maps once, and keeps
 * the main select list, the aliased lists of the joined tables and the LEFT JOIN clauses in
 * fields. find wraps the filtered main table in a ROWNUM subquery, then adds the joins and pages
 * on RN. findById, count, insert, update and delete read entity properties by reflection and write
 * each value into the SQL as a literal. Each string literal is quoted by doubling its single
 * quotes.
 */
package LanvoTec.SE01;

import LanvoTec.SE02.Id;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.apache.ibatis.type.JdbcType;

public class SqlGenerator<T> {

    private static final Log logger = LogFactory.getLog(SqlGenerator.class);

    /**
     * 表映射
     */
    private TableMap tableMap;

    /**
     * 主表字段sql
     */
    private String columns = "";

    // 一对一表关联的列
    private String aColumns = "";

    // 一对多表关联的列
    private String cColumns = "";

    /**
     * Derived-table text that find rebuilds on every call, so it always reflects the arguments of
     * the latest find.
     */
    private String table = "";

    /**
     * Main-table alias, which is the entity class's simple name; it prefixes main columns and the
     * left side of every join ON clause.
     */
    private String tableAlias = "";

    /**
     * LEFT JOIN clauses for all association and collection entries, built once by the constructor
     * and reused by every find.
     */
    private StringBuffer join = new StringBuffer();

    /**
     * 映射  字段对应name
     */
    private Map<String, String> mapping;

    /**
     * 是否包含一对多
     */
    private boolean collectionFlag = false;

    /**
     * Precomputes select fragments. For example, an entity User with columns ID and NAME plus an
     * association Dept (columns ID, NAME, table dept, joined on DEPT_ID = ID) gives columns "
     * User.ID, User.NAME", aColumns ", Dept.ID Dept_ID, Dept.NAME Dept_NAME" and join " LEFT JOIN
     * dept Dept ON User.DEPT_ID = Dept.ID".
     */
    public SqlGenerator(TableMap tableMap) {
        this.tableMap = tableMap;
        StringBuffer sbColumns = new StringBuffer();
        StringBuffer sbAColumns = new StringBuffer();
        StringBuffer sbCColumns = new StringBuffer();

        // Holds the property-to-column pairs of ID and RESULT entries only; nested entries are not
        // recorded.
        mapping = new HashMap<>();
        tableAlias = tableMap.getType().getSimpleName();
        for (ColumnMap c : tableMap.getColumnMaps()) {
            switch (c.getType()) {
                case ID:
                    // Every main column is prefixed with ", ", and the first separator is stripped
                    // after the loop.
                    sbColumns.append(", ").append(tableAlias).append(".").append(c.getColumn());
                    mapping.put(c.getProperty(), c.getColumn());
                    break;
                case RESULT:
                    sbColumns.append(", ").append(tableAlias).append(".").append(c.getColumn());
                    mapping.put(c.getProperty(), c.getColumn());
                    break;
                case ASSOCIATION:
                    TableMap aMap = c.getNestedResultMap();
                    String aTableAlias = aMap.getType().getSimpleName();
                    for (ColumnMap ca : aMap.getColumnMaps()) {
                        switch (ca.getType()) {
                            case ID:
                                // Nested columns are aliased Alias_column so they cannot collide
                                // with main-table column names in the result row.
                                sbAColumns.append(", ").append(aTableAlias).append(".").append(ca.getColumn())
                                        .append(" ").append(aTableAlias).append("_").append(ca.getColumn());
                                break;
                            case RESULT:
                                sbAColumns.append(", ").append(aTableAlias).append(".").append(ca.getColumn())
                                        .append(" ").append(aTableAlias).append("_").append(ca.getColumn());
                                break;
                        }
                    }
                    // The ON clause pairs the entry's own column on the main alias with its
                    // foreign column on the nested alias.
                    join.append(" LEFT JOIN ").append(aMap.getName()).append(" ").append(aTableAlias)
                            .append(" ON ").append(tableAlias).append(".").append(c.getColumn()).append(" = ")
                            .append(aTableAlias).append(".").append(c.getForeignColumn());
                    break;
                case COLLECTION:
                    // With a one-to-many join, a main row appears once per matching child row in
                    // the joined result.
                    collectionFlag = true;
                    TableMap cMap = c.getNestedResultMap();
                    String cTableAlias = cMap.getType().getSimpleName();
                    for (ColumnMap ca : cMap.getColumnMaps()) {
                        switch (ca.getType()) {
                            case ID:
                                sbCColumns.append(", ").append(cTableAlias).append(".").append(ca.getColumn())
                                        .append(" ").append(cTableAlias).append("_").append(ca.getColumn());
                                break;
                            case RESULT:
                                sbCColumns.append(", ").append(cTableAlias).append(".").append(ca.getColumn())
                                        .append(" ").append(cTableAlias).append("_").append(ca.getColumn());
                                break;
                        }
                    }
                    join.append(" LEFT JOIN ").append(cMap.getName()).append(" ").append(cTableAlias)
                            .append(" ON ").append(tableAlias).append(".").append(c.getColumn()).append(" = ")
                            .append(cTableAlias).append(".").append(c.getForeignColumn());

                    break;
            }
        }
        // Keeps everything after the first comma. With no ID or RESULT entry, indexOf returns -1
        // and substring(0) keeps the empty string.
        columns = sbColumns.substring(sbColumns.indexOf(",") + 1);
        // The nested lists keep their leading comma because find appends them straight after
        // columns.
        aColumns = sbAColumns.toString();
        cColumns = sbCColumns.toString();
    }

    /**
     * Expects args[0] as a probe entity whose set properties become filters, args[1] as the rows
     * to skip and args[2] as the page size. ROWNUM is taken inside the subquery, before the joins,
     * so RN numbers main-table rows and not joined rows. For example, skip 20 and max 10 give "RN
     * > 20 AND RN <= 30".
     */
    public String find(Object[] args) {
        StringBuffer sql = new StringBuffer();
        // The subquery takes the main alias, so the outer select can still name its columns as
        // Alias.column.
        table = new StringBuilder("(SELECT ")
                .append(columns)
                .append(", ROWNUM RN FROM ")
                .append(tableMap.getName())
                .append(" ").append(tableAlias)
                .append(getCondition(args)).append(") ").append(tableAlias)
                .toString();
        // The main columns come first, then association columns, then collection columns, then RN.
        sql.append("SELECT ").append(columns).append(aColumns).append(cColumns).append(", RN");

        sql.append(" FROM ").append(table);
        sql.append(join);
        // Both arguments must be Integer; any other type fails the cast, and a null fails on
        // unboxing.
        int skipResults = (Integer) args[1];
        int maxResults = (Integer) args[2];
        // The constant predicate lets the paging conditions start with AND whether or not paging
        // applies.
        sql.append(" WHERE 1=1 ");
        // A size of zero or less disables paging, which returns every matching row.
        if (maxResults > 0) {
            sql.append(" AND RN > ").append(skipResults).append(" AND RN <= ").append(skipResults + maxResults);
        }
        return sql.toString();
    }

    /**
     * Creates a blank entity through its no-argument constructor and sets only the primary
     * property to args[0]. Its other properties stay null or zero, so getCondition filters on the
     * key alone. Skip and size of 0 turn paging off.
     */
    public String findById(Object[] args) {
        Object[] findArgs = new Object[3];
        try {
            Object o = tableMap.getType().newInstance();
            ReflectionUtils.invokeSetterMethod(o, tableMap.getPrimaryColumn().getProperty(), args[0], tableMap.getPrimaryColumn().getJavaType());
            findArgs[0] = o;
            findArgs[1] = 0;
            findArgs[2] = 0;
        } catch (InstantiationException e) {
            // Instantiation failures are only printed, and findArgs keeps its null entries.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return find(findArgs);
    }

    /**
     * Counts rows of the main table alone, with the same probe filters as find, and adds no joins
     * or paging.
     */
    public String count(Object[] args) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT count(*)").append(" FROM ").append(tableMap.getName());
        sql.append(getCondition(args));
        return sql.toString();
    }

    /**
     * Writes only the columns that carry a value. A null property, or a numeric one equal to zero,
     * is left out of both lists. The two lists grow in step, so the Nth column matches the Nth
     * value. Association and collection entries are ignored.
     */
    public String insert(Object[] args) {
        StringBuffer sql = new StringBuffer();
        List<String> insertColumns = new ArrayList<>();
        List<Object> insertValues = new ArrayList<>();
        Object o = args[0];
        for (ColumnMap c : tableMap.getColumnMaps()) {
            String javaType = c.getJavaType().getName();
            JdbcType jdbcType = c.getJdbcType();
            // The getter is read for every entry, including nested ones whose value is never used.
            Object value = ReflectionUtils.invokeGetterMethod(o, c.getProperty());
            switch (c.getType()) {
                case ID:
                    insertColumns.add(c.getColumn());
                    // For a sequence key, the generation value is the sequence name, and its
                    // nextval is written unquoted.
                    if (c.getGenerationStrategy() == Id.GenerationStrategy.SEQUENCE) {
                        insertValues.add(c.getGenerationValue() + ".nextval");
                    } else {
                        // Any other key is written as a quoted string, so its property must be
                        // non-null here.
                        insertValues.add("'" + value.toString().replace("'", "''") + "'");
                    }
                    break;
                case RESULT:
                    // A null property adds no column, so the database default or null applies.
                    if (value == null)
                        break;
                    // Zero counts as unset, so an int property holding 0 is never inserted.
                    if (javaType == "int" || javaType == "java.lang.Integer") {
                        int v = (Integer) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v + "");
                        }
                    } else if (javaType == "java.lang.String") {
                        if (value != null) {
                            insertColumns.add(c.getColumn());
                            // For example, O'Brien is written as 'O''Brien'.
                            insertValues.add("'" + value.toString().replace("'", "''") + "'");
                        }
                    } else if (javaType == "short" || javaType == "java.lang.Short") {
                        short v = (Short) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v+"");
                        }
                    } else if (javaType == "byte" || javaType == "java.lang.Byte") {
                        byte v = (Byte) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v + "");
                        }
                    } else if (javaType == "double" || javaType == "java.lang.Double") {
                        double v = (Double) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v + "");
                        }
                    } else if (javaType == "float" || javaType == "java.lang.Float") {
                        float v = (Float) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v + "");
                        }
                    } else if (javaType == "long" || javaType == "java.lang.Long") {
                        Long v = (Long) value;
                        if (v != 0) {
                            insertColumns.add(c.getColumn());
                            insertValues.add(v + "");
                        }
                    } else if (javaType == "java.sql.Date" || javaType == "java.util.Date") {
                        if (value != null) {
                            Date v = null;
                            if (javaType == "java.sql.Date") {
                                // The value is converted to a plain java.util.Date with the same
                                // milliseconds before it is formatted to whole seconds.
                                v = new Date(((java.sql.Date) value).getTime());
                            } else {
                                v = (Date) value;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            insertColumns.add(c.getColumn());
                            insertValues.add("to_date('" + sdf.format(v) + "','yyyy-mm-dd hh24:mi:ss')");
                        }
                    } else if (javaType == "java.math.BigDecimal") {
                        if (value != null) {
                            BigDecimal v = (BigDecimal) value;
                            if (v.compareTo(BigDecimal.ZERO) != 0) {
                                insertColumns.add(c.getColumn());
                                insertValues.add(v.toString());
                            }
                        }
                    } else if (javaType == "java.sql.Time") {
                        if (value != null) {
                            Time v = (Time) value;
                            insertColumns.add(c.getColumn());
                            // Time's string form is hh:mm:ss, which matches the 'hh24:mi:ss' mask.
                            insertValues.add("to_date('" + v + "','hh24:mi:ss')");
                        }
                    } else if (javaType == "java.sql.Timestamp") {
                        if (value != null) {
                            Timestamp v = (Timestamp) value;
                            // Milliseconds are kept and read back by the ff fraction field.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            insertColumns.add(c.getColumn());
                            insertValues.add("to_timestamp('" + sdf.format(v) + "','yyyy-mm-dd hh24:mi:ss.ff')");
                        }
                    } else if (jdbcType == JdbcType.BLOB) {
                        if (value != null) {
                            byte[] bs = (byte[]) value;
                            StringBuilder hex = new StringBuilder();
                            for (byte b : bs) {
                                // Each byte becomes two uppercase hex digits; for example, {10,
                                // -1} gives "0AFF".
                                hex.append(String.format("%02X", b));
                            }
                            insertColumns.add(c.getColumn());
                            insertValues.add("hextoraw('" + hex + "')");
                        }
                    }
                    break;
            }

        }

        // Result such as INSERT INTO user (ID,NAME) VALUES (user_seq.nextval,'Ann').
        sql.append("INSERT INTO ").append(tableMap.getName())
                .append(" (").append(StringUtils.join(insertColumns, ",")).append(") VALUES (").append(StringUtils.join(insertValues, ",")).append(")");

        return sql.toString();
    }

    /**
     * Builds a SET pair for each RESULT property that is non-null and non-zero, and takes its
     * WHERE clause from the ID entry's value, so setting a field to zero or null cannot be
     * expressed this way. For example, name "Ann" and key 5 give "UPDATE user SET NAME='Ann' WHERE
     * ID='5'".
     */
    public String update(Object[] args) {
        StringBuffer sql = new StringBuffer();
        List<String> setClauses = new ArrayList<>();
        String condition = null;
        Object o = args[0];
        for (ColumnMap c : tableMap.getColumnMaps()) {
            String javaType = c.getJavaType().getName();
            Object value = ReflectionUtils.invokeGetterMethod(o, c.getProperty());

            // Only RESULT entries become SET pairs, and association and collection entries are
            // skipped.
            if (c.getType() == ColumnMap.Type.RESULT && value != null) {
                if (javaType == "int" || javaType == "java.lang.Integer") {
                    int v = (Integer) value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "java.lang.String") {
                    if (value != null) {
                        setClauses.add(c.getColumn() + "=" + "'" + value.toString().replace("'", "''") + "'");
                    }
                } else if (javaType == "short" || javaType == "java.lang.Short") {
                    short v = (Short)value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "byte" || javaType == "java.lang.Byte") {
                    byte v = (Byte)value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "double" || javaType == "java.lang.Double") {
                    double v = (Double) value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "float" || javaType == "java.lang.Float") {
                    float v = (Float) value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "long" || javaType == "java.lang.Long") {
                    Long v = (Long) value;
                    if (v != 0) {
                        setClauses.add(c.getColumn() + "=" + v);
                    }
                } else if (javaType == "java.sql.Date" || javaType == "java.util.Date") {
                    if (value != null) {
                        Date v = null;
                        if (javaType == "java.sql.Date") {
                            v = new Date(((java.sql.Date) value).getTime());
                        } else {
                            v = (Date) value;
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        setClauses.add(c.getColumn() + "=" + "to_date('" + sdf.format(v) + "','yyyy-mm-dd hh24:mi:ss')");
                    }
                } else if (javaType == "java.math.BigDecimal") {
                    if (value != null) {
                        BigDecimal v = (BigDecimal) value;
                        if (v.compareTo(BigDecimal.ZERO) != 0) {
                            setClauses.add(c.getColumn()+"=" + v);
                        }
                    }
                } else if (javaType == "java.sql.Time") {
                    if (value != null) {
                        Time v = (Time) value;
                        setClauses.add(c.getColumn()+"=" + "to_date('" + v + "','hh24:mi:ss')");
                    }
                } else if (javaType == "java.sql.Timestamp") {
                    if (value != null) {
                        Timestamp v = (Timestamp) value;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        setClauses.add(c.getColumn()+"="+"to_timestamp('" + sdf.format(v) + "','yyyy-mm-dd hh24:mi:ss.ff')");
                    }
                }
            }else if (c.getType() == ColumnMap.Type.ID) {
                // The key is always compared as a quoted string, and its property must be
                // non-null.
                condition = new StringBuilder(" WHERE ").append(tableMap.getPrimaryColumn().getColumn()).append("='").append(value.toString().replace("'", "''")).append("'").toString();
            }
        }

        sql.append("UPDATE ").append(tableMap.getName()).append(" SET ").append(StringUtils.join(setClauses, ",")).append(condition);

        return sql.toString();
    }

    /**
     * Takes the key value itself as args[0]. For example, 7 gives "DELETE FROM user WHERE ID='7'".
     */
    public String delete(Object[] args) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ").append(tableMap.getName()).
                append(" WHERE ").
                append(tableMap.getPrimaryColumn().getColumn()).
                append("='").append(String.valueOf(args[0]).replace("'", "''")).append("'");
        return sql.toString();
    }

    /**
     * Turns each non-null, non-zero ID or RESULT property of the probe args[0] into an equality
     * test. Column names are written without an alias, so they resolve against the table that
     * follows directly. For example, name "Ann" and age 0 give " WHERE 1=1  AND NAME = 'Ann'". An
     * empty probe adds only the constant predicate.
     */
    private String getCondition(Object[] args) {
        StringBuffer where = new StringBuffer();
        where.append(" WHERE 1=1 ");
        Object o = args[0];
        for (ColumnMap c : tableMap.getColumnMaps()) {
            // Association and collection entries match no case, so nested objects never add
            // filters.
            switch (c.getType()) {
                case ID:
                case RESULT:
                    // The type name picks how the literal is written, and types with no branch add
                    // no filter.
                    String javaType = c.getJavaType().getName();
                    Object value = ReflectionUtils.invokeGetterMethod(o, c.getProperty());
                    if (value == null)
                        break;
                    if (javaType == "int" || javaType == "java.lang.Integer") {
                        int v = (Integer) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "java.lang.String") {
                        if (value != null) {
                            where.append(" AND ").append(c.getColumn()).append(" = '").append(value.toString().replace("'", "''")).append("'");
                        }
                    } else if (javaType == "short" || javaType == "java.lang.Short") {
                        short v = (Short) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "byte" || javaType == "java.lang.Byte") {
                        byte v = (Byte) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "double" || javaType == "java.lang.Double") {
                        double v = (Double) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "float" || javaType == "java.lang.Float") {
                        float v = (Float) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "long" || javaType == "java.lang.Long") {
                        Long v = (Long) value;
                        if (v != 0) {
                            where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                        }
                    } else if (javaType == "java.sql.Date" || javaType == "java.util.Date") {
                        if (value != null) {
                            Date v = null;
                            if (javaType == "java.sql.Date") {
                                v = new Date(((java.sql.Date) value).getTime());
                            } else {
                                v = (Date) value;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            where.append(" AND ").append(c.getColumn()).append(" = ").append("to_date('").append(sdf.format(v)).append("','yyyy-mm-dd hh24:mi:ss')");
                        }
                    } else if (javaType == "java.math.BigDecimal") {
                        if (value != null) {
                            BigDecimal v = (BigDecimal) value;
                            if (v.compareTo(BigDecimal.ZERO) != 0) {
                                where.append(" AND ").append(c.getColumn()).append(" = ").append(v);
                            }
                        }
                    } else if (javaType == "java.sql.Time") {
                        if (value != null) {
                            Time v = (Time) value;
                            where.append(" AND ").append(c.getColumn()).append(" = ").append("to_date('").append(v).append("','hh24:mi:ss')");
                        }
                    } else if (javaType == "java.sql.Timestamp") {
                        if (value != null) {
                            Timestamp v = (Timestamp) value;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            where.append(" AND ").append(c.getColumn()).append(" = ").append("to_timestamp('").append(sdf.format(v)).append("','yyyy-mm-dd hh24:mi:ss.ff')");
                        }
                    }
                    // This break ends the shared ID/RESULT case after the one matching type branch
                    // has run.
                    break;
            }
        }
        return where.toString();
    }

    /**
     * Prints a BigDecimal built from 3 and shares no state with the generator.
     */
    public static void main(String[] args) {
        BigDecimal b = new BigDecimal(3);
        System.out.println(b);
    }
}
