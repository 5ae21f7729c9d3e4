/*
 * Binds a UDP socket to a free loopback port, which tests pass to the sender, and returns each
 * datagram as bytes or ASCII text.
 */
package dallevik.sismon;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A UDP peer on localhost for the tests to send to.
 */
public class Receiver implements AutoCloseable {

	private final DatagramSocket socket;

	public Receiver() throws IOException
	{
		socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		// A lost datagram fails the test with a timeout after 5 seconds instead of hanging.
		socket.setSoTimeout(5000);
	}

	public int port()
	{
		return socket.getLocalPort();
	}

	public byte[] receive() throws IOException
	{
		DatagramPacket pack = new DatagramPacket(new byte[2048], 2048);
		socket.receive(pack);
		// Trimmed to the datagram's length, so callers can check its size, such as 964 for an
		// event.
		return Arrays.copyOf(pack.getData(), pack.getLength());
	}

	public String receiveText() throws IOException
	{
		return new String(receive(), StandardCharsets.US_ASCII);
	}

	/** An event record's text field, without its zero padding. */
	public static String field(byte[] record, int offset, int length)
	{
		// trim drops the zero bytes too, since it strips characters up to space.
		return new String(record, offset, length, StandardCharsets.US_ASCII).trim();
	}

	@Override
	public void close()
	{
		socket.close();
	}
}
