/*
 * Calls bean accessors by property name, building each name as get or set plus the property name
 * with its first letter upper-cased.
 */
package LanvoTec.SE01;

import java.lang.reflect.Method;

/**
 * 按属性名调用getter/setter
 */
public class ReflectionUtils {

	public static Object invokeGetterMethod(Object target, String propertyName) {
		// For example, "userId" gives getUserId. An empty name throws
		// StringIndexOutOfBoundsException before the try block, so that error is not wrapped.
		String name = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		try {
			Method method = target.getClass().getMethod(name);
			return method.invoke(target);
		} catch (Exception e) {
			// Any reflection failure, including an exception thrown by the getter itself, becomes
			// an IllegalArgumentException that keeps the cause.
			throw new IllegalArgumentException("调用" + name + "失败", e);
		}
	}

	public static void invokeSetterMethod(Object target, String propertyName, Object value, Class<?> type) {
		String name = "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		try {
			// getMethod needs a public method whose parameter type matches type exactly; for
			// example, a primitive setter needs int.class, not Integer.class.
			Method method = target.getClass().getMethod(name, type);
			method.invoke(target, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("调用" + name + "失败", e);
		}
	}
}
