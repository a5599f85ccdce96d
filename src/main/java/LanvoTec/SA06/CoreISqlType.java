package LanvoTec.SA06;

/**
 * Sql的结果类型的分类定义接口
 */
public interface CoreISqlType {

	/**
	 * SQL Server用的类型
	 */
	enum CoreSqlServerType{
		
	}
	/**
	 * Oracle用的类型
	 */
	enum CoreOracleType{
		
	}
}
