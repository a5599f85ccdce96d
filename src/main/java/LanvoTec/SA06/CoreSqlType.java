package LanvoTec.SA06;

/**
 * Sql的结果类型的分类定义类列，目前支持以下类型转换
 */
public class CoreSqlType implements CoreISqlType{

	
	/**
	 * Oracle用类型
	 */
	public enum CoreOracleType{
		/**
		 * 其他类型
		 */
		OTHER_TYPE,
		/**
		 * 字符串
		 */
		STRING_TYPE,
		/**
		 * 大整型
		 */
		INTEGER_TYPE,
		/**
		 * 浮点型
		 */
		FLOAT_TYPE,
		/**
		 *双精度类型
		 */
		DOUBLE_TYPE,
		/**
		 * 日期型，yyyy-MM-dd 
		 */
		DATE_TYPE,
		/**
		 * 时间类型,HH:mm:ss
		 */
		TIME_TYPE,
		/**
		 * 时间戳，yyyy-MM-dd HH:mm:ss.S
		 */
		TIMESTAMP_TYPE,                                     
		/**
		 * 二进制大数据
		 */
		BLOB_TYPE,
		/**
		 * 字符串型数据
		 */
		CLOB_TYPE,
		/**
		 * 布尔型
		 */
		BOOLEAN_TYPE,
		/**
		 * 二进制
		 */
		BYTES_TYPE,
		/**
		 * 游标
		 */
		CURSOR_TYPE,
		/**
		 * 数组
		 */
		ARRAY_TYPE;
	}
	
}
