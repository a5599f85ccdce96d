/*
 * Base for Spring JDBC callbacks that bind LOB values through a LobHandler, where subclasses fill
 * a CallableStatement rather than the PreparedStatement the superclass hands them.
 */
package LanvoTec.SA04;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;

import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.jdbc.support.lob.LobHandler;

/**
 * LOB创建PreparedStatementCallback回调
 *
 */
public abstract class CoreAbsLobCreatingPreparedStatementCallback extends AbstractLobCreatingPreparedStatementCallback   {

	
	public CoreAbsLobCreatingPreparedStatementCallback(LobHandler lobHandler) {
		super(lobHandler);
	}
	/**
	 * The superclass hook for PreparedStatement is left empty here, so subclasses only implement
	 * the CallableStatement overload below.
	 */
	protected void setValues(PreparedStatement pstmt, LobCreator lobcreator){
	}
	/**
	 * 
	 * Comments : 增加LOB处理后，重载此方法
	 * 
	 * @param  CallableStatement cstmt jdbc cstmt 对象
	 * @param  LobCreator lobcreator lobcreator 对象
	 */
	protected abstract void setValues(CallableStatement cstmt,LobCreator lobcreator);

}
