package dallevik.sismon;

import static org.junit.Assert.*;

import org.junit.Test;

import dallevik.logging.SismonLogger;

public class AliveNotifierTest {

	@Test
	public void sendsAliveEveryPeriod() throws Exception
	{
		try (Receiver receiver = new Receiver())
		{
			SismonLogger.getInstance().init("APP", "localhost", receiver.port());
			AliveNotifier alive = new AliveNotifier(20);
			alive.setDaemon(true);
			alive.start();
			assertEquals("\u0001 APP_ALIVE 1", receiver.receiveText());
			assertEquals("\u0001 APP_ALIVE 1", receiver.receiveText());
		}
	}
}
