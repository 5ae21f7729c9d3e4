/*
 * Thin wrapper around a log4j logger that attaches a Category to each call. Every method funnels
 * into log, which places the category name where log4j expects the calling class name, so
 * SismonAppender can read it back with getFQNOfLoggerClass. trace and debug use plain log4j levels
 * with Category.Debug, while normal through critical use SismonLevel instances so the appender can
 * tell MINOR from MAJOR.
 */
package dallevik.logging;

import org.apache.log4j.Level;

public class Logger {

	private org.apache.log4j.Logger logger;
	
	/**
	 * Each getLogger call builds a new wrapper; the underlying log4j logger comes from log4j's own
	 * repository by name.
	 */
	protected Logger(String name)
	{
		logger = org.apache.log4j.Logger.getLogger(name);
	}
	
	public static Logger getLogger(String name)
	{
		return new Logger(name);
	}
	
	public static Logger getLogger(Class clazz)
	{
		return getLogger(clazz.getName());
	}
	
	public void log(Level level, Category category, String message, Throwable t)
	{
		// The first argument carries the category name rather than a class name.
		logger.log(category.toString(), level, message, t);
	}

	public void trace(String message)
	{
		log(Level.TRACE, Category.Debug, message, null);
	}

	public void debug(String message)
	{
		log(Level.DEBUG, Category.Debug, message, null);
	}
		
	public void normal(Category category, String message)
	{
		log(SismonLevel.NORMAL, category, message, null);
	}
		
	public void warning(Category category, String message)
	{
		log(SismonLevel.WARNING, category, message, null);
	}
	
	public void minor(Category category, String message, Throwable t)
	{
		log(SismonLevel.MINOR, category, message, t);
	}

	public void major(Category category, String message, Throwable t)
	{
		log(SismonLevel.MAJOR, category, message, t);
	}

	public void critical(Category category, String message, Throwable t)
	{
		log(SismonLevel.CRITICAL, category, message, t);
	}

	public boolean isDebugEnabled()
	{
		return logger.isDebugEnabled();
	}
	
	public boolean isTraceEnabled()
	{
		return logger.isTraceEnabled();
	}
}
