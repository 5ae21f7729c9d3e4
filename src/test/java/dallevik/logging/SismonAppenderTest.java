package dallevik.logging;

import static dallevik.sismon.Receiver.field;
import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dallevik.sismon.Receiver;

public class SismonAppenderTest {

	private static final Logger log = Logger.getLogger(SismonAppenderTest.class);
	private Receiver receiver;

	@BeforeClass
	public static void configure()
	{
		Properties config = new Properties();
		config.setProperty("log4j.rootLogger", "DEBUG, sismon");
		config.setProperty("log4j.appender.sismon", "dallevik.logging.SismonAppender");
		PropertyConfigurator.configure(config);
	}

	@Before
	public void setUp() throws Exception
	{
		receiver = new Receiver();
		SismonLogger.getInstance().init("APP", "localhost", receiver.port());
	}

	@After
	public void tearDown()
	{
		receiver.close();
	}

	private void assertEvent(String category, int severity, String message) throws Exception
	{
		byte[] r = receiver.receive();
		assertEquals(964, r.length);
		assertEquals("APP", field(r, 410, 19));
		assertEquals(category, field(r, 952, 10));
		assertEquals(severity, r[948]);
		assertEquals(message, field(r, 432, 500));
	}

	@Test
	public void warningAndAboveAreSentWithTheirCategory() throws Exception
	{
		log.debug("debug");
		log.normal(Category.Startup, "normal");
		log.warning(Category.Login, "warning");
		assertEvent("Login", 2, "warning");
	}

	@Test
	public void minorMajorAndCriticalKeepTheirSeverityAndCategory() throws Exception
	{
		log.minor(Category.Login, "minor", null);
		assertEvent("Login", 3, "minor");
		log.major(Category.Access, "major", null);
		assertEvent("Access", 4, "major");
		log.critical(Category.Jobs, "critical", null);
		assertEvent("Jobs", 5, "critical");
	}

	@Test
	public void sqlExceptionGivesDBErrorAndMetric() throws Exception
	{
		log.major(Category.Jobs, "query failed", new SQLException("table not found"));
		assertEquals("\u0001 APP_DB_ERROR 1", receiver.receiveText());
		assertEvent("DBError", 4, "query failed");
	}

	@Test
	public void plainLog4jEventKeepsInfoUnlessItCarriesAThrowable() throws Exception
	{
		org.apache.log4j.Logger plain = org.apache.log4j.Logger.getLogger("plain");
		plain.warn("plain");
		assertEvent("Info", 2, "plain");
		plain.warn("failed", new IllegalStateException());
		assertEvent("Error", 2, "failed");
		plain.error("error");
		assertEvent("Error", 4, "error");
	}
}
