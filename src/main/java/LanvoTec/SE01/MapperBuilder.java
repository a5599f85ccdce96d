/*
 * Reads the annotations on an entity class and builds a TableMap for it, with one ColumnMap per
 * mapped field, stored in the XMLGenerator's shared tables map. buildMapper accepts only classes
 * annotated with Table whose session factory matches the generator's, and then calls
 * buildColumnMaps. Fields marked Association or Collection start a nested MapperBuilder for the
 * referenced class, which records its own TableMap in the same map. The map entry is added before
 * the columns are built, so a class already seen returns its existing TableMap instead of being
 * built again. This includes a class reached again through a cycle of references.
 */
package LanvoTec.SE01;

import LanvoTec.SE02.Association;
import LanvoTec.SE02.Collection;
import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Join;
import LanvoTec.SE02.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;

public class MapperBuilder {

	private static final Log logger = LogFactory.getLog(MapperBuilder.class);

	private XMLGenerator xmlGenerator;
	private Class<?> clazz;
	private TableMap tableMap;

	/**
	 * Simple class name, e.g. User.
	 */
	private String resultMapId;

	/**
	 * Namespace interface name plus the id, e.g. com.example.UserMapper.User; the key in the
	 * shared tables map.
	 */
	private String resultMapFullId;

	private static final String MAPPER_PREFIX = "";

	/**
	 * Simple class name plus underscore, e.g. User_, set on every mapped column.
	 */
	private String columnPrefix;

	public MapperBuilder(XMLGenerator xmlGenerator, Class<?> clazz) {
		this(xmlGenerator, clazz, clazz.getSimpleName());
	}

	public MapperBuilder(XMLGenerator xmlGenerator, Class<?> clazz, String alias) {
		this.xmlGenerator = xmlGenerator;
		this.clazz = clazz;
	}

	public TableMap buildMapper() {
		// Returns null for classes without Table or whose session factory differs from the
		// generator's.
		if (!this.clazz.isAnnotationPresent(Table.class)) {
			return null;
		}

		Table table = this.clazz.getAnnotation(Table.class);

		String tableName = "".equals(table.name()) ? this.clazz.getSimpleName()
				: table.name(); // non-null
		Class namespace = table.namespace(); // non-null
		String ssf = table.sqlSessionFactory(); // non-null
		if (!ssf.equals(this.xmlGenerator.getSqlSessionFactory())) {
			return null;
		}
		boolean cache = table.cache();

		this.resultMapId = this.clazz.getSimpleName();
		this.resultMapFullId = namespace.getName() + "." + this.resultMapId;
		// A TableMap already registered under this id is returned as is, possibly still being
		// filled.
		if (this.xmlGenerator.getTables().containsKey(this.resultMapFullId)) {
			this.tableMap = this.xmlGenerator.getTables().get(
					this.resultMapFullId);
		} else {

			// Put into the map before buildColumnMaps runs, so recursion into a class that refers
			// back finds it.
			this.tableMap = new TableMap();
			this.xmlGenerator.getTables().put(this.resultMapFullId,
					this.tableMap);

			this.tableMap.setId(this.resultMapId);
			this.tableMap.setName(tableName);
			this.tableMap.setNamespace(namespace);
			this.tableMap.setSqlSessionFactory(ssf);
			this.tableMap.setCache(cache);
			this.tableMap.setType(this.clazz);

			// Must follow setting tableMap, since an Id field stores its column map as the table's
			// primary column.
			this.tableMap.setColumnMaps(this.buildColumnMaps());
		}
		return this.tableMap;
	}

	/**
	 * Only fields declared by the class itself are scanned, not inherited ones, and list order
	 * follows getDeclaredFields. Returns null when the class declares no fields.
	 */
	public List<ColumnMap> buildColumnMaps() {
		this.columnPrefix = this.clazz.getSimpleName() + "_";
		Field[] fields = this.clazz.getDeclaredFields();
		List<ColumnMap> list = null;

		for (Field field : fields) {
			if (list == null) {
				list = new ArrayList<ColumnMap>();
			}

			ColumnMap cMap = new ColumnMap();
			JoinMap joinMap = null;

			// The join map is attached first, but is dropped if the field carries none of the four
			// mapping annotations below.
			if (field.isAnnotationPresent(Join.class)) {
				Join join = field.getAnnotation(Join.class);
				joinMap = new JoinMap();
				joinMap.setTable(join.table());
				joinMap.setColumn(join.column().toUpperCase());
				joinMap.setForeignColumn(join.foreignColumn().toUpperCase());
				cMap.setJoinMap(joinMap);
			}

			// Id takes precedence over Column, Association and Collection. A blank value falls
			// back to the field name upper-cased, e.g. userName becomes USERNAME.
			if (field.isAnnotationPresent(Id.class)) {
				Id column = field.getAnnotation(Id.class);
				cMap.setType(ColumnMap.Type.ID);
				cMap.setColumn((column.value().equals("") ? field.getName()
						: column.value()).toUpperCase());
				cMap.setJavaType(field.getType());
				cMap.setJdbcType(column.jdbcType());
				cMap.setProperty(field.getName());
				cMap.setColumnPrefix(this.columnPrefix);
				cMap.setGenerationStrategy(column.generationStrategy());
				cMap.setGenerationValue(column.generationValue());

				// With several Id fields, the last one scanned becomes the primary column.
				this.tableMap.setPrimaryColumn(cMap);
			} else if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				cMap.setType(ColumnMap.Type.RESULT);
				cMap.setColumn((column.value().equals("") ? field.getName()
						: column.value()).toUpperCase());
				cMap.setJavaType(field.getType());
				cMap.setJdbcType(column.jdbcType());
				cMap.setProperty(field.getName());
				
				cMap.setColumnPrefix(this.columnPrefix);
			} else if (field.isAnnotationPresent(Association.class)) {
				Association ass = field.getAnnotation(Association.class);
				cMap.setType(ColumnMap.Type.ASSOCIATION);
				cMap.setColumn(ass.column().toUpperCase());
				cMap.setColumnPrefix(this.columnPrefix);
				cMap.setForeignColumn(ass.foreignColumn().toUpperCase());
				cMap.setJavaType(field.getType());
				cMap.setProperty(field.getName());

				// Builds or fetches the referenced class's map; the nested result map id is that
				// map's namespace plus its id.
				TableMap cTableMap = new MapperBuilder(this.xmlGenerator,
						field.getType()).buildMapper();
				cMap.setNestedResultMapId(cTableMap.getNamespace().getName()
						+ "." + cTableMap.getId());

			} else if (field.isAnnotationPresent(Collection.class)) {
				Collection coll = field.getAnnotation(Collection.class);
				cMap.setType(ColumnMap.Type.COLLECTION);
				cMap.setColumn(coll.column().toUpperCase());
				cMap.setColumnPrefix(this.columnPrefix);
				cMap.setForeignColumn(coll.foreignColumn().toUpperCase());
				// The element type comes from the annotation, not the field type, since the field
				// holds a collection.
				cMap.setJavaType(coll.javaType());
				cMap.setProperty(field.getName());

				TableMap cTableMap = new MapperBuilder(this.xmlGenerator, coll
						.javaType()).buildMapper();
				cMap.setNestedResultMapId(cTableMap.getNamespace().getName()
						+ "." + cTableMap.getId());
			} else {
				// Fields without a mapping annotation are left out of the list.
				continue;
			}

			list.add(cMap);
		}
		return list;
	}

}
