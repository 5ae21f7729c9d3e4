package dallevik.logging;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dallevik.sismon.Receiver;

public class SismonLoggerTest {

	private Receiver receiver;
	private SismonLogger logger = SismonLogger.getInstance();

	@Before
	public void setUp() throws Exception
	{
		receiver = new Receiver();
		logger.init("APP", "localhost", receiver.port());
	}

	@After
	public void tearDown()
	{
		receiver.close();
	}

	@Test
	public void metricIsTaggedWithAppName() throws Exception
	{
		logger.sendMetric("X", 3);
		assertEquals("\u0001 APP_X 3", receiver.receiveText());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownLevelIsRefused()
	{
		logger.log(SismonLevel.UNKNOWN, Category.Info, "unknown");
	}

	@Test
	public void disabledSendsNothing() throws Exception
	{
		logger.setDisabled(true);
		logger.sendMetric("OFF", 1);
		logger.warning(Category.Login, "off");
		logger.setDisabled(false);
		logger.sendMetric("ON", 1);
		assertEquals("\u0001 APP_ON 1", receiver.receiveText());
	}
}
