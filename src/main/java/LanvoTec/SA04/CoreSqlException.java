/*
 * Empty type for SQL errors: it holds no state and declares no superclass, only a no-argument
 * constructor.
 */
package LanvoTec.SA04;

/**
 * SQL执行异常
 *
 */
public class CoreSqlException  {

	public CoreSqlException(){
		
	}
}
