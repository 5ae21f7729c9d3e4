/*
 * Thread that sends an ALIVE metric of 1 through SismonLogger, then sleeps period milliseconds,
 * with no exit from the loop; while SismonLogger is disabled each send does nothing.
 */
package dallevik.sismon;

import org.apache.log4j.Logger;

import dallevik.logging.SismonLogger;

public class AliveNotifier extends Thread {
	private static final Logger log = Logger.getLogger(AliveNotifier.class);
	private int period;
	
	public AliveNotifier(int period)
	{
		this.period = period;
	}

	@Override
	public void run() {
		log.debug("Started");
		
		while (true)
		{
			log.debug("Notifying...");
			SismonLogger.getInstance().sendMetric("ALIVE", 1);
	        // An interrupt is swallowed and the loop goes on.
	        try { sleep(period); } catch (Exception e) {}
		}
	}

	
}
