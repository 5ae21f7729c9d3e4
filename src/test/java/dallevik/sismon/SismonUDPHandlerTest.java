package dallevik.sismon;

import static dallevik.sismon.Receiver.field;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SismonUDPHandlerTest {

	private Receiver receiver;
	private SismonUDPHandler handler;

	@Before
	public void setUp() throws Exception
	{
		receiver = new Receiver();
		handler = new SismonUDPHandler("localhost", receiver.port());
	}

	@After
	public void tearDown()
	{
		receiver.close();
	}

	@Test
	public void eventIsOneRecordAtFixedOffsets() throws Exception
	{
		assertTrue(handler.logEvent(new SismonEvent("Billing", "Login", "Hello", 3)));

		byte[] r = receiver.receive();
		assertEquals(964, r.length);
		assertEquals((byte) 0x81, r[356]);
		assertEquals("Billing", field(r, 410, 20));
		assertEquals(0, r[430]);
		assertEquals(5, r[431]);
		assertEquals("Hello", field(r, 432, 516));
		assertEquals(3, r[948]);
		assertEquals("Login", field(r, 952, 11));
		assertEquals(0x07, r[963]);
	}

	@Test
	public void longFieldsAreCut() throws Exception
	{
		String message = new String(new char[600]).replace('\0', 'm');
		handler.logEvent(new SismonEvent("S123456789012345678XX", "C123456789XX", message, 1));

		byte[] r = receiver.receive();
		assertEquals("S123456789012345678", field(r, 410, 20));
		assertEquals(0x01, r[430]);
		assertEquals((byte) 0xF4, r[431]);
		assertEquals(message.substring(0, 500), field(r, 432, 516));
		assertEquals("C123456789", field(r, 952, 11));
	}

	@Test
	public void metricsInShortAndDatedForm() throws Exception
	{
		assertTrue(handler.logMetric("APP_SPEED", 400));
		assertEquals("\u0001 APP_SPEED 400", receiver.receiveText());

		assertTrue(handler.logMetric("APP_SPEED", 7, "pippo",
				new SimpleDateFormat("yyyyMMddHHmmss").parse("20260102030405")));
		assertEquals("\u0002 APP_SPEED 7 pippo 20260102030405", receiver.receiveText());
	}

	@Test
	public void incompleteEventIsNotSent() throws Exception
	{
		SismonEvent ev = new SismonEvent();
		ev.setTaskName("Billing");
		ev.setCategory("Login");
		ev.setSeverity(2);

		assertFalse(handler.logEvent(ev));
		assertEquals("SismonEvent Message not specified", handler.getError().getMessage());

		handler.logMetric("NEXT", 1);
		assertEquals("\u0001 NEXT 1", receiver.receiveText());
		assertNull(handler.getError());
	}

	@Test(expected = IllegalArgumentException.class)
	public void severityOutsideOneToFiveIsRefused()
	{
		new SismonEvent("Billing", "Login", "Hello", 6);
	}
}
