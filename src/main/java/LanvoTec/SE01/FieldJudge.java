/*
 * Static predicates that test values for presence or inequality, plus a helper that picks a
 * ROLE_ID condition string.
 */
package LanvoTec.SE01;

public class FieldJudge {

	public static boolean test(Object o) {
		System.out.println(o);
		return false;
	}

	/**
	 * Zero counts as absent; any other int, negative included, counts as present.
	 */
	public static boolean exist(int param) {
		if (param == 0) {
			return false;
		}
		return true;
	}

	public static boolean exist(long param) {
		if (param == 0) {
			return false;
		}
		return true;
	}

	/**
	 * A null Integer reaches this overload, not the Object one, so both null and zero give false.
	 */
	public static boolean exist(Integer param) {
		if (param == null || param == 0) {
			return false;
		}
		return true;
	}

	public static boolean exist(String param) {
		if (param == null || "".equals(param)) {
			return false;
		}
		return true;
	}

	public static boolean exist(Object param) {
		if (param == null) {
			return false;
		}
		return true;
	}

	public static boolean existString(String param) {
		if (param == null || "".equals(param)) {
			return false;
		}
		return true;
	}

	public static boolean existObject(Object param) {
		if (param == null) {
			return false;
		}
		return true;
	}

	public static boolean notRepeatAndExist(int value, String column,
			String clazz) {
		return false;
	}

	public static boolean notRepeatAndExist(String value, String column,
			String clazz) {
		return false;
	}

	/**
	 * Gives false when arg1 is zero or equals arg2: (3,3) and (0,5) give false, (3,5) gives true.
	 */
	public static boolean notRepeatAndExist(int arg1, int arg2) {
		if (arg1 == 0 || arg1 == arg2) {
			return false;
		}
		return true;
	}

	public static boolean notRepeatAndExist(String arg1, String arg2) {
		if (arg1 == null || arg2 == null || "".equals(arg1) || "".equals(arg2)
				|| arg1.equals(arg2)) {
			return false;
		}
		return true;
	}

	/**
	 * Only when both arguments are non-null and non-empty does arg2 replace the placeholder, e.g.
	 * ("a","7") gives ROLE_ID = 7.
	 */
	public static String test(String arg1, String arg2) {
		String str = "ROLE_ID = #{role.id}";
		if (arg1 == null || arg2 == null || "".equals(arg1) || "".equals(arg2)) {

		} else {
			str = "ROLE_ID = " + arg2;
		}
		return str;
	}
}
