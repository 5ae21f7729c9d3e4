/*
 * Configures log4j in code to write every level to the console and to a sismon appender, after
 * pointing the SismonLogger singleton at localhost port 5000 as LoggingTest. A daemon heartbeat
 * thread runs while a few events of rising severity are logged.
 */
package dallevik.sismon.test;

import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

import dallevik.logging.Category;
import dallevik.logging.Logger;
import dallevik.logging.SismonLogger;
import dallevik.sismon.AliveNotifier;

/**
 * The calling application's part: sends its events and an ALIVE heartbeat to the receiver's
 * default port.
 */
public class LoggingTest {
	private static final Logger log = Logger.getLogger(LoggingTest.class);

	public static void main(String args[]) throws InterruptedException {
		SismonLogger.getInstance().init("LoggingTest", "localhost", 5000);

		Properties config = new Properties();
		config.setProperty("log4j.rootLogger", "DEBUG, console, sismon");
		config.setProperty("log4j.appender.console", "org.apache.log4j.ConsoleAppender");
		config.setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
		config.setProperty("log4j.appender.console.layout.ConversionPattern", "%-8p %m%n");
		// Forwards WARN and above, its default threshold.
		config.setProperty("log4j.appender.sismon", "dallevik.logging.SismonAppender");
		PropertyConfigurator.configure(config);

		AliveNotifier alive = new AliveNotifier(1000);
		alive.setDaemon(true);
		alive.start();

		log.debug("Below the threshold: console only");
		// Below warning as well, so console only.
		log.normal(Category.Startup, "Started");
		log.warning(Category.Login, "Wrong password for user guest");
		// The SQLException turns this into a DBError event plus a LoggingTest_DB_ERROR 1 metric.
		log.major(Category.Jobs, "Nightly job failed", new SQLException("table not found"));
		log.critical(Category.Shutdown, "Out of memory", null);
		// The daemon heartbeat ends with main, so this wait lets it send before exit.
		Thread.sleep(1500);
	}
}
