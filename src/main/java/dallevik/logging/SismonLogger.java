/*
 * Process-wide singleton that holds one SismonHandler and the application name used as the event
 * source and metric prefix. It starts disabled, so log and sendMetric do nothing until init
 * succeeds. init builds a UDP handler and enables sending only after construction works; on
 * failure it rethrows as RuntimeException and stays disabled, though appName is already set.
 */
package dallevik.logging;

import dallevik.sismon.SismonEvent;
import dallevik.sismon.SismonHandler;
import dallevik.sismon.SismonUDPHandler;

public class SismonLogger {

	private static SismonLogger instance = new SismonLogger();
	private SismonHandler handler;
	private String appName;
	private boolean disabled = true;
	
	private SismonLogger()
	{
	}

	/**
	 * Calling init again replaces the handler and re-enables sending.
	 */
	public void init(String appName, String host, int port)
	{
		this.appName = appName;
		try
		{
			handler = new SismonUDPHandler(host, port);
			disabled = false;
		}
		catch (Throwable t)
		{
			throw new RuntimeException(t);
		}		
	}
	
	/**
	 * Enabling requires an earlier successful init, since log and sendMetric use handler.
	 */
	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}
	
	public static SismonLogger getInstance()
	{
		return instance;
	}
	
	public void normal(Category category, String message)
	{
		log(SismonLevel.NORMAL, category, message);
	}
	
	public void warning(Category category, String message)
	{
		log(SismonLevel.WARNING, category, message);
	}

	public void minor(Category category, String message)
	{
		log(SismonLevel.MINOR, category, message);
	}
	
	public void major(Category category, String message)
	{
		log(SismonLevel.MAJOR, category, message);
	}

	public void critical(Category category, String message)
	{
		log(SismonLevel.CRITICAL, category, message);
	}

	
	public void log(SismonLevel level, Category category, String message)
	{
		if (disabled)
			return;
		
		// A level whose severity is outside 1 to 5, such as UNKNOWN, makes this constructor throw
		// IllegalArgumentException; the handler's boolean result is ignored.
		SismonEvent se = new SismonEvent(appName, category.toString(), message, level.getSyslogEquivalent());
		handler.logEvent(se);
	}

	public void sendMetric(String name, int value)
	{
		if (disabled)
			return;
		
		// Example: appName "app" and name "ALIVE" give tag "app_ALIVE".
		String tag = appName + "_" + name;
		handler.logMetric(tag, value);
	}
	
}
