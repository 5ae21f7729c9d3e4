/*
 * Runs IPCC_Server on a free loopback port in a daemon thread and checks that SismonIPCCHandler's
 * metric call is accepted and its event call gives false; with the port closed, the metric call
 * gives false and leaves an error.
 */
package dallevik.sismon;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import IPCC.SERVER.IPCC_Server;

public class SismonIPCCHandlerTest {

	@Test
	public void metricAcceptedByServer() throws Exception
	{
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> IPCC_Server.serve(server));
		t.setDaemon(true);
		t.start();

		SismonIPCCHandler h = new SismonIPCCHandler("localhost", server.getLocalPort());
		assertTrue(h.logMetric("I_N2000_PANIC", 3));
		assertFalse(h.logEvent(new SismonEvent("Billing", "Login", "Hello", 1)));
	}

	@Test
	public void nothingListeningGivesFalseAndError() throws Exception
	{
		ServerSocket closed = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Closing frees the port so connecting is refused.
		closed.close();

		SismonIPCCHandler h = new SismonIPCCHandler("localhost", closed.getLocalPort());
		assertFalse(h.logMetric("I_N2000_PANIC", 3));
		assertNotNull(h.getError());
	}
}
