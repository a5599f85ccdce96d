/*
 * Copies one result row, given as a Map from column to value, into an IEitity by matching each key
 * to a declared field name while ignoring case. Core_App_DepartMent is one such target.
 */
package LanvoTec.xgmes3;

import LanvoTec.xgmes3.model.IEitity;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * 查询结果行与实体之间的转换
 */
public class CoreCovertData {

	/**
	 * 把一行记录按列名（不分大小写）赋给实体的同名属性，返回该实体
	 * @param record 查询结果行
	 * @param model 实体
	 */
	public static IEitity ListConvertModle(Map record, IEitity model) {
		Iterator it = record.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String column = String.valueOf(entry.getKey());
			// Only fields declared on the model's own class are searched, not inherited ones. The
			// first case-insensitive match is set and the scan stops, and a key with no matching
			// field is skipped; for example, key DEPARTID sets departid.
			for (Field field : model.getClass().getDeclaredFields()) {
				if (field.getName().equalsIgnoreCase(column)) {
					Object value = entry.getValue();
					// A String field receives the value's toString, so a numeric 5 becomes "5".
					// Other field types take the value unchanged, so a type that does not fit
					// makes Field.set throw IllegalArgumentException.
					if (value != null && field.getType() == String.class) {
						value = value.toString();
					}
					try {
						field.setAccessible(true);
						field.set(model, value);
					} catch (IllegalAccessException e) {
						// A failed access is rethrown with the column name as its message.
						throw new IllegalArgumentException(column, e);
					}
					break;
				}
			}
		}
		return model;
	}
}
