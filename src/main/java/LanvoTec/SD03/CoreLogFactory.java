package LanvoTec.SD03;

import LanvoTec.SA01.CoreException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

/**
 * Chooses a logger implementation from what the class path offers and caches one logger per
 * instance name.
 */
public class CoreLogFactory {
	private static Class loadClass(final String name) throws ClassNotFoundException {
		Class clazz = null;

		try {
		    // The context class loader is tried first. The loader of this factory is used only
		    // when that lookup throws ClassNotFoundException.
		    ClassLoader loader = Thread.currentThread().getContextClassLoader();
		    clazz = loader.loadClass(name);
		} catch (ClassNotFoundException ex) {
			// fall back to the class loader that loaded this factory
			clazz = CoreLogFactory.class.getClassLoader().loadClass(name);
		}
		
		return clazz;
	}	

	/** Indicates if Log4J is available */
	protected static boolean isLog4JAvailable = false;

	/** Indicates if JDK14 is available */
	protected static boolean isJdk14Available = false;
	static {
		// Log4J counts as available only when both the Log4J API and its commons-logging adapter
		// load. Catching Throwable also treats linkage errors as "not available".
		try {
			loadClass("org.apache.log4j.Logger");
			loadClass("org.apache.commons.logging.impl.Log4JLogger");
		    isLog4JAvailable = true;
		} catch (Throwable t) {
		    isLog4JAvailable = false;
		}
		
		// java.util.logging ships with the JDK, so in practice this depends on the commons-logging
		// Jdk14Logger adapter.
		try {
			loadClass("java.util.logging.Logger");
			loadClass("org.apache.commons.logging.impl.Jdk14Logger");
			isJdk14Available = true;
		} catch (Exception ex) {
			isJdk14Available = false;
		}
	}

	/**
	 * Constructs (if necessary) and return a <code>CoreFileLog</code> instance using the default logging implementation.
	 * @param name name of the logger
	 * @return logger instance
	 */
	public static CoreFileLog getLogger(final String name) {
		// Preference order is Log4J, then JDK logging, then the simple logger. The short class
		// names are resolved in newInstance.
		if (isLog4JAvailable)
			return getLogger("CoreLog4JLogger", name);
		else {
			if (isJdk14Available)
				return getLogger("CoreJdk14Logger", name);
			else
				return getLogger("CoreSimpleLogger", name);
		}
	}

	/**
	 * Constructs (if necessary) and return a <code>CoreFileLog</code> instance using the default logging implementation.
	 * @param clazz class that will be used as logger name
	 * @return logger instance
	 */
	public static CoreFileLog getLogger(final Class clazz) {
		return getLogger(clazz.getName());
	}

	/**
	 * Constructs (if necessary) and return a <code>CoreFileLog</code> instance.
	 * @param loggerClass <code>CoreFileLog derived</code> class to instantiate
	 * @param instanceName name of the logger
	 * @return logger instance
	 */
	public static CoreFileLog getLogger(final String loggerClass, final String instanceName) {
		if (loggerClass == null)
			throw new CoreException("Logger class can not be NULL");

		if (instanceName == null)
			throw new CoreException("Logger instance name can not be NULL");

		// The cache is keyed by instance name only. A later request for the same name with a
		// different loggerClass returns the logger created first.
		CoreFileLog logger = (CoreFileLog) instances.get(instanceName);

		if (logger == null) {
			logger = newInstance(loggerClass, instanceName);
			instances.put(instanceName, logger);
		}

		return logger;
	}

	/**
	 * Constructs (if necessary) and return a <code>CoreFileLog</code> instance.
	 * @param loggerClass <code>CoreFileLog derived</code> class to instantiate
	 * @param clazz class that will be used as logger name
	 * @return logger instance
	 */
	public static CoreFileLog getLogger(final String loggerClass, final Class clazz) {
		return getLogger(loggerClass, clazz.getName());
	}

	/**
	 * Instantiates a <code>CoreFileLog</code> derived class.
	 * @param loggerClass <code>CoreFileLog derived</code> class to instantiate
	 * @param instanceName name of the logger
	 * @return logger instance
	 */
	private static CoreFileLog newInstance(final String loggerClass, final String instanceName) {
		CoreFileLog instance = null;

		try {
			Class clazz = null;
			ClassLoader loader = Thread.currentThread().getContextClassLoader();

			// The name is tried as given first, then prefixed with the package of CoreFileLog. For
			// example, "CoreSimpleLogger" becomes "LanvoTec.SD03.CoreSimpleLogger".
			try {
			    clazz = loader.loadClass(loggerClass);
			} catch(ClassNotFoundException ex) {
				clazz = loader.loadClass(CoreFileLog.class.getPackage().getName() + "." + loggerClass);
			}

			// Every logger class needs a public constructor that takes just the instance name as a
			// String.
			Constructor constructor = clazz.getConstructor(new Class[] { String.class });
			instance = (CoreFileLog) constructor.newInstance(new Object[] { instanceName });
		} catch (ClassNotFoundException ex) {
			throw new CoreException("Unable to load class for logger '" + loggerClass + "'");
		} catch (NoSuchMethodException ex) {
			throw new CoreException("Logger class does not have a single-arg constructor that takes an instance name");
		} catch (InstantiationException ex) {
			throw new CoreException("Unable to instantiate logger class '" + loggerClass + "', exception in constructor?");
		} catch (InvocationTargetException ex) {
			throw new CoreException("Unable to instantiate logger class '" + loggerClass + "', exception in constructor?");
		} catch (IllegalAccessException ex) {
			throw new CoreException("Unable to instantiate logger class '" + loggerClass + "', constructor not public");
		} catch (ClassCastException ex) {
			throw new CoreException("Logger class '" + loggerClass + "' does not implement the '" + CoreFileLog.class.getName());
		}

		return instance;
	}

	/** Internal map of loggers created by this factory, keyed by name */
	protected static Hashtable instances = new Hashtable();
}
