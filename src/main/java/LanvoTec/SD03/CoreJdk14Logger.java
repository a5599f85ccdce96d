package LanvoTec.SD03;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adapts java.util.logging to CoreFileLog. Error and fatal both map to SEVERE, so the output
 * cannot tell the two apart.
 */
public class CoreJdk14Logger implements CoreFileLog {

	/**
	 * name value for FileLog that is not identified
	 */
	private static final String UNKNOWN_NAME = "unknown";

	private static final Level debugLevel = Level.FINE; // log4j DEBUG

	private static final Level infoLevel = Level.INFO; // log4j INFO

	private static final Level warnLevel = Level.WARNING; // log4j WARN

	private static final Level errorLevel = Level.SEVERE; // log4j ERROR

	private static final Level fatalLevel = Level.SEVERE; // log4j FATAL

	/**
	 * jdk 1.4 logger object
	 */
	protected Logger jdk14Logger = null;

	/**
	 * public constructor
	 * 
	 * @param loggerName
	 *            root logger name
	 */
	public CoreJdk14Logger(String loggerName) {
		jdk14Logger = Logger.getLogger(loggerName);
	}

	public boolean isDebugEnabled() {
		return jdk14Logger.isLoggable(Level.FINE);
	}

	public boolean isInfoEnabled() {
		return jdk14Logger.isLoggable(Level.INFO);
	}

	public boolean isWarnEnabled() {
		return jdk14Logger.isLoggable(Level.WARNING);
	}

	public boolean isErrorEnabled() {
		return jdk14Logger.isLoggable(Level.SEVERE); //SEVERE的level值是1000
	}

	public boolean isFatalEnabled() {
		return jdk14Logger.isLoggable(Level.SEVERE);//同ERROR
	}

	public void logDebug(Object obj) {
		log(debugLevel, obj, null);
	}

	public void logDebug(Object obj, Throwable throwable) {
		log(debugLevel, obj, throwable);
	}

	public void logInfo(Object obj) {
		log(infoLevel, obj, null);
	}

	public void logInfo(Object obj, Throwable throwable) {
		log(infoLevel, obj, throwable);
	}

	public void logWarn(Object obj) {
		log(warnLevel, obj, null);
	}

	public void logWarn(Object obj, Throwable throwable) {
		log(warnLevel, obj, throwable);
	}

	public void logFatal(Object obj) {
		log(fatalLevel, obj, null);
	}

	public void logFatal(Object obj, Throwable throwable) {
		log(fatalLevel, obj, throwable);
	}

	public void logError(Object obj) {
		log(errorLevel, obj, null);
	}

	public void logError(Object obj, Throwable throwable) {
		log(errorLevel, obj, throwable);
	}

	/**
	 * write a log (an work method for logging))
	 * 
	 * @param level
	 *            level
	 * @param obj
	 *            core message object
	 * @param throwable
	 *            error thrown
	 */
	private void log(Level level, Object obj, Throwable throwable) {
		// The level is checked first so the stack capture is skipped for disabled levels.
		if (jdk14Logger.isLoggable(level)) {
			String methodName = UNKNOWN_NAME;
			String className = UNKNOWN_NAME;

			// the caller of the public logging method is two frames up
			Throwable creator = new Throwable();
			StackTraceElement[] stackTrace = creator.getStackTrace();
			// Index 2 holds only while log is called directly from the public methods; adding a
			// wrapper layer shifts the caller by one frame. If the trace is too short, both names
			// stay unknown.
			if (stackTrace != null && stackTrace.length > 2) {
				StackTraceElement stackTraceElement = stackTrace[2];
				methodName = stackTraceElement.getMethodName();
				className = stackTraceElement.getClassName();
			}

			// try to log it
			if (throwable == null) {
				// logp takes the caller's class and method explicitly so the record names the
				// caller rather than this class. obj must not be null once the level is enabled.
				jdk14Logger
						.logp(level, className, methodName, obj.toString());
			} else {
				jdk14Logger.logp(level, className, methodName, obj.toString(),
						throwable);
			}
		}
	}

	public String getName() {
		return jdk14Logger.getName();
	}
	
	public String getFileLogInfo(String path){
		return null;
	}

}
