/*
 * Adapts CoreFileLog to a log4j Logger, passing each call straight through at the matching log4j
 * level. Every log call hands log4j FQCN, the name of this class, so log4j can find the caller
 * above this wrapper when it records the source location. The no-argument constructor leaves
 * log4jLogger null; the field is protected, so it has to be assigned before any method runs, or
 * those calls throw NullPointerException.
 */
package LanvoTec.SD03;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 实现了CoreFileLog接口，使用Log4j日志记录框架
 */
public class CoreLog4JLogger implements CoreFileLog {

	private static final String FQCN = CoreLog4JLogger.class.getName();

	protected Logger log4jLogger;

	public CoreLog4JLogger() {
	}

	public CoreLog4JLogger(String loggerName) {
		log4jLogger = Logger.getLogger(loggerName);
	}

	public CoreLog4JLogger(Logger logger) {
		log4jLogger = logger;
	}

	public boolean isDebugEnabled() {
		return log4jLogger.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return log4jLogger.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		return log4jLogger.isEnabledFor(Level.WARN);
	}

	public boolean isErrorEnabled() {
		return log4jLogger.isEnabledFor(Level.ERROR);
	}

	public boolean isFatalEnabled() {
		return log4jLogger.isEnabledFor(Level.FATAL);
	}

	public void logDebug(Object obj) {
		log4jLogger.log(FQCN, Level.DEBUG, obj, null);
	}

	public void logDebug(Object obj, Throwable throwable) {
		log4jLogger.log(FQCN, Level.DEBUG, obj, throwable);
	}

	public void logInfo(Object obj) {
		log4jLogger.log(FQCN, Level.INFO, obj, null);
	}

	public void logInfo(Object obj, Throwable throwable) {
		log4jLogger.log(FQCN, Level.INFO, obj, throwable);
	}

	public void logWarn(Object obj) {
		log4jLogger.log(FQCN, Level.WARN, obj, null);
	}

	public void logWarn(Object obj, Throwable throwable) {
		log4jLogger.log(FQCN, Level.WARN, obj, throwable);
	}

	public void logFatal(Object obj) {
		log4jLogger.log(FQCN, Level.FATAL, obj, null);
	}

	public void logFatal(Object obj, Throwable throwable) {
		log4jLogger.log(FQCN, Level.FATAL, obj, throwable);
	}

	public void logError(Object obj) {
		log4jLogger.log(FQCN, Level.ERROR, obj, null);
	}

	public void logError(Object obj, Throwable throwable) {
		log4jLogger.log(FQCN, Level.ERROR, obj, throwable);
	}

	public String getName() {
		return log4jLogger.getName();
	}
	
	/**
	 * Returns null; this logger does not read log files back.
	 */
	public String getFileLogInfo(String path){
		return null;
	}

}
