package LanvoTec.SE01;

import java.util.List;

/**
 * Common mapper operations. T is the mapped bean type, PK its id type.
 */
public interface GenericMapper<T, PK> {

	/** Insert an mapperBean to table */
	public void insert(T bean);

	/** Update mapperBean of table */
	public void update(T bean);

	/** Get mapperBeans with limited condition */
	public List<T> find(T bean, int offset, int row);

	/** Get amount of mapperBeans with limited condition */
	public int count(T bean);

	/** Get mapperBeans with multipy condition */
	public List<T> findWithCondition(T bean, String colName, String value, int offset, int row);

	/** Get amount of mapperBeans with multipy condition */
	public int countWithCondition(T bean, String condition);

	/** Find a mapperBean by id */
	public T findById(PK id);

	/** Delete a mapperBean by id */
	public void delete(PK pk);
}
