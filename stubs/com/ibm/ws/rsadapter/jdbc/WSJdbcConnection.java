package com.ibm.ws.rsadapter.jdbc;

/**
 * Stand-in for WebSphere's internal JDBC connection wrapper (not served). Nothing here creates
 * one, so CoreDBManager's WebSphere branch never matches outside WebSphere.
 */
public abstract class WSJdbcConnection implements java.sql.Connection {
}
