/*
 * Common logging contract that lets callers write file logs without depending on one logging
 * library: each of five levels has an enabled check and message logging with or without a
 * Throwable, plus getName and getFileLogInfo(path), which CoreJdk14Logger and CoreLog4JLogger
 * answer with null.
 */
package LanvoTec.SD03;

/**
 * 公共文件日志接口，根据不同的Logger实现类调用相应方法
 */
public interface CoreFileLog {
	public abstract boolean isDebugEnabled();

	public abstract boolean isInfoEnabled();

	public abstract boolean isWarnEnabled();

	public abstract boolean isErrorEnabled();

	public abstract boolean isFatalEnabled();

	public abstract void logDebug(Object obj);

	public abstract void logDebug(Object obj, Throwable throwable);

	public abstract void logInfo(Object obj);

	public abstract void logInfo(Object obj, Throwable throwable);

	public abstract void logWarn(Object obj);

	public abstract void logWarn(Object obj, Throwable throwable);

	public abstract void logError(Object obj);

	public abstract void logError(Object obj, Throwable throwable);

	public abstract void logFatal(Object obj);

	public abstract void logFatal(Object obj, Throwable throwable);

	public abstract String getName();
	
	public abstract String getFileLogInfo(String path);

}
