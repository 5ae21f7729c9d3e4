/*
 * log4j appender that forwards events at or above its threshold, WARN unless configured, to the
 * SismonLogger singleton. activateOptions must run before append, since it fixes the level cut-off
 * and fetches the singleton. Each event's Sismon level and category are derived in three passes: a
 * mapping from the log4j level, then the event's own SismonLevel and category if it came from
 * Logger's Sismon methods, then an override whenever a throwable is attached.
 */
package dallevik.logging;

import java.sql.SQLException;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

public class SismonAppender extends AppenderSkeleton {

	private SismonLogger logger = null;
	private int loggedLevel;
	
	public SismonAppender()
	{
		threshold = Level.WARN;
	}
	
	@Override
	public void activateOptions()
	{
		// Snapshot of the threshold; a later setThreshold has no effect here until activateOptions
		// runs again.
		loggedLevel = threshold.toInt();
	    connect();
	}

	public boolean requiresLayout()
	{
		return false;
	}

	
	@Override
	public synchronized void close()
	{
		// Only marks the appender closed; the SismonLogger singleton is shared and stays as it is.
		if (closed) return;
		
		closed = true;
	}
	
	private void connect()
	{
		try
		{
			logger = SismonLogger.getInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failed lookup closes the appender, so append then drops every event.
			closed = true;
		}
	}

	@Override
	public void append(LoggingEvent event)
	{
		if (closed)
			return;
		
		if (event == null)
			return;
		
		Level eventLevel = event.getLevel();
		int levelValue = eventLevel.toInt();
		
		// Example: with the default WARN threshold (30000), an INFO or NORMAL event (20000) is
		// dropped here.
		if (levelValue < loggedLevel)
			return;
		
		// These defaults survive for a level the switch does not list and that is not a
		// SismonLevel; UNKNOWN's severity 0 then makes SismonEvent's constructor throw, which the
		// catch at the end prints to stderr.
		SismonLevel level = SismonLevel.UNKNOWN;
		Category category = Category.Info;
		
		// The category name is passed through as the logger FQCN
		String categoryName = event.getFQNOfLoggerClass();
		try
		{
			// Events from plain log4j loggers carry a real class name, so valueOf throws and the
			// category stays Info; a null name throws too and is swallowed the same way.
			category = Category.valueOf(categoryName);
		}
		catch (Exception e) {	}
		
		// Example: a plain log4j ERROR becomes MAJOR with category Error.
		switch(levelValue)
		{
			case Level.TRACE_INT:
			case Level.DEBUG_INT:
				level = SismonLevel.NORMAL;
				category = Category.Debug;
				break;

			case Level.INFO_INT:
				level = SismonLevel.NORMAL;
				break;

			case Level.WARN_INT:
				level = SismonLevel.WARNING;
				break;
				
			case Level.ERROR_INT:
				level = SismonLevel.MAJOR;
				category = Category.Error;
				break;

			case Level.FATAL_INT:
				level = SismonLevel.CRITICAL;
				category = Category.Error;
				break;				
		}

		// Logger's minor, major and critical pass their own level (MINOR and MAJOR share ERROR_INT)
		// and the caller's category, which the switch must not replace.
		if (eventLevel instanceof SismonLevel)
		{
			level = (SismonLevel) eventLevel;
			try { category = Category.valueOf(categoryName); } catch (Exception e) {	}
		}

		// An attached throwable replaces any category chosen above: an SQLException gives DBError
		// and also sends a DB_ERROR metric of 1, anything else gives Error.
		ThrowableInformation ti = event.getThrowableInformation();
		
		if (ti != null)
		{
			Throwable t = ti.getThrowable();
			
			if (t instanceof SQLException)
			{
				category = Category.DBError;
				SismonLogger.getInstance().sendMetric("DB_ERROR", 1);
			}
			else
				category = Category.Error;
		}
		
		try
		{
			// Failures from building or sending the event are printed rather than thrown back into
			// the logging call.
			logger.log(level, category, event.getMessage().toString());
		}
		catch (Exception e) { System.err.println (e.getMessage()); }
	}
	
	public boolean isActive()
	{
		return !closed;
	}

}
