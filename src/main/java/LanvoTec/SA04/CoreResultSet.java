/*
 * Wraps a statement and its ResultSet in the DBCP delegating wrapper and marks the wrapper
 * Serializable.
 */
package LanvoTec.SA04;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.dbcp.DelegatingResultSet;

/**
 * 实现sp的resultset 中内容可被序列号
 *
 */
public class CoreResultSet extends DelegatingResultSet implements Serializable	   {

	
	public CoreResultSet(Statement stmt, ResultSet res){
		super(stmt,res);
	}
}
