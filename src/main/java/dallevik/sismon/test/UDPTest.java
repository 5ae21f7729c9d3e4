/*
 * Sends one event and two metrics through an MWKSismonHandler at localhost port 5000, the default
 * port UDPSismonServer listens on.
 */
package dallevik.sismon.test;

import java.util.Date;

import dallevik.sismon.MWKSismonHandler;
import dallevik.sismon.SismonEvent;

public class UDPTest {
	public static void main(String args[]) {
		try {
			MWKSismonHandler handler = new MWKSismonHandler("localhost", 5000);
			handler.logEvent(new SismonEvent("UDPTest", "Test", "Test Message", SismonEvent.SEVERITY_NORMAL));
			handler.logMetric("I_N102912_SPEED", 400);
			handler.logMetric("I_N164486_SPEED", 400, "pippo", new Date());
		} catch (Exception e) {
			// The first exception is printed and skips the remaining log calls.
			e.printStackTrace();
		}
	}
}
