package LanvoTec.SD03;

import java.util.Date;

/**
 * A CoreFileLog that reports every level as enabled and formats its own lines.
 */
public class CoreSimpleLogger implements CoreFileLog {
	// System property controlling whether to show the full caller location
	private static final boolean callerLocationInfoEnabled = Boolean.getBoolean("glue.logging.callerLocationInfoEnabled");

	public static StringBuffer bufferedLog = null;

	private boolean callerLocationInfo = true;

	/** instance name of the object */
	private String name;

	/**
	 * Construct a simple log with given name.
	 *
	 * @param name log name
	 */
	public CoreSimpleLogger(final String name) {
		// Caller location defaults to false unless the system property is the string "true".
		this(name, callerLocationInfoEnabled);
	}

	public CoreSimpleLogger(final String name, final boolean callerLocationInfo) {
		this.name = name;
		this.callerLocationInfo = callerLocationInfo;
	}

	public boolean isDebugEnabled() { return true; }
	public boolean isInfoEnabled() { return true; }
	public boolean isWarnEnabled() { return true; }
	public boolean isErrorEnabled() { return true; }
	public boolean isFatalEnabled() { return true; }

	public void logDebug(final Object object) {
		log(4, object, null);
	}

	public void logDebug(final Object object, final Throwable throwable) {
		log(4, object, throwable);
	}

	public void logInfo(final Object object) {
		log(3, object, null);
	}

	public void logInfo(final Object object, final Throwable throwable) {
		log(3, object, throwable);
	}

	public void logWarn(final Object object) {
		log(2, object, null);
	}

	public void logWarn(final Object object, final Throwable throwable) {
		log(2, object, throwable);
	}

	public void logFatal(final Object object) {
		log(0, object, null);
	}

	public void logFatal(final Object object, final Throwable throwable) {
		log(0, object, throwable);
	}

	public void logError(final Object object) {
		log(1, object, null);
	}

	public void logError(final Object object, final Throwable throwable) {
		log(1, object, throwable);
	}

	/**
	 * Builds a log line with timestamp, level prefix, optional caller location,
	 * message and exception stack trace.
	 *
	 * @param level log level (0 fatal, 1 error, 2 warn, 3 info, 4 debug)
	 * @param object message object
	 * @param throwable exception
	 */
	private void log(final int level, final Object object, final Throwable throwable) {
		StringBuffer buffer = new StringBuffer();

		// Timestamp is always required
		buffer.append(new Date().toString()).append(" ");

		// Any level outside 0 to 4 gets no prefix.
		switch (level) {
			case 0:
				buffer.append("FATAL: ");
				break;

			case 1:
				buffer.append("ERROR: ");
				break;

			case 2:
				buffer.append("WARN: ");
				break;

			case 3:
				buffer.append("INFO: ");
				break;

			case 4:
				buffer.append("DEBUG: ");
				break;
		}

		// Add caller location if needed
		if (callerLocationInfo) {
			// Get caller location and add it
			Throwable locator = new Throwable();
			// Index 0 is log, 1 is the public logX method and 2 is the caller. Adding another
			// wrapper layer between them would report the wrong frame.
			StackTraceElement[] stack = locator.getStackTrace();
			buffer.append(stack[2].getClassName());
			buffer.append(".");
			buffer.append(stack[2].getMethodName());
			buffer.append("(");
			// StackTraceElement gives a negative number when line information is not available.
			buffer.append(stack[2].getLineNumber());
			buffer.append(") ");
		}

		// Add passed in message elements
		if (object != null)
			buffer.append(object.toString());

		// An exception was passed in, add that too
		if (throwable != null) {
			// Add exception message and stack trace
				buffer.append("\n");
				buffer.append("EXCEPTION STACK TRACE:");
				buffer.append("\n");
				// The exception's toString line comes first, then one "\tat" line per frame. The
				// frames of nested causes are not added.
				buffer.append(throwable.toString());
				StackTraceElement[] throwableStack = throwable.getStackTrace();

				for (int i = 0; i < throwableStack.length; ++i) {
					buffer.append("\n");
					buffer.append("\tat ");
					buffer.append(throwableStack[i]);
			}
		}

		// The line is kept in bufferedLog when one is set, otherwise written to standard error.
		if (bufferedLog != null)
			bufferedLog.append(buffer).append("\n");
		else
			System.err.println(buffer.toString());
	}

	public String getName() { return this.name; }

	public String getFileLogInfo(String name)
	{
		return null;
	}
}
