/*
 * UDP implementation of SismonHandler; each send opens a new DatagramSocket, sends one datagram
 * and closes it. Events are validated and packed into a fixed 964-byte binary record; metrics go
 * as ASCII text lines led by a one-byte header, 1 for the short form and 2 for the form with
 * source and time. Each method stores its failure in m_th and clears it on success, so getError
 * reflects only the latest call.
 */
package dallevik.sismon;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SismonUDPHandler implements SismonHandler 
{
	private Throwable m_th;
	private String m_sismon_header;
	private InetAddress m_sismon_host;
	private int m_sismon_port;
	
	/**
	 * Record size; the last index, 963, holds the trailing byte.
	 */
	private static final int EVENT_LOG_LENGTH = 964;

	public SismonUDPHandler(String sismonHost, int sismonPort) throws UnknownHostException 
	{
		// The host is resolved once here; UnknownHostException reaches the caller, which
		// SismonLogger.init wraps.
		m_sismon_host = InetAddress.getByName(sismonHost);
		m_sismon_port = sismonPort;
		
		try 
		{
			byte[] b = new byte[1];
			b[0] = 1;
			// A one-character string with code 1, used as the lead of short metric lines.
			m_sismon_header = new String(b, "ASCII");
		} 
		catch (Exception ex) 
		{
			throw new RuntimeException(ex);
		}
	}

	
	public boolean logEvent(SismonEvent ev) 
	{
		try 
		{
			// A missing field throws IllegalStateException, which is stored and turned into false
			// below.
			ev.validate();

			byte[] buff = formatEventPacket(ev.getTaskName(), ev.getMessage(),
					ev.getCategory(), ev.getSeverity());
			sendPacket(buff);
			m_th = null;
			return true;
		} 
		catch (Exception ex) 
		{
			m_th = ex;
			return false;
		}
	}

	// Builds the fixed-size binary event record at fixed field offsets
	private byte[] formatEventPacket(String source, String message,
			String category, int severity) throws UnsupportedEncodingException {

		// Bytes not written stay zero; layout: source at 410 (up to 19 bytes), message length at
		// 430 and 431, message at 432 (up to 500), severity at 948, category at 952 (up to 10),
		// trailing byte at 963.
		byte[] logMessage = new byte[EVENT_LOG_LENGTH];

		logMessage[356] = (byte) 0x81;
		logMessage[357] = (byte) 0xff;
		logMessage[358] = (byte) 0x01;

		// Lengths count the encoded bytes: each non-ASCII character, a surrogate pair included,
		// becomes one ?.
		byte[] sourcename = source.getBytes("ASCII");
		int sourceLen = sourcename.length;
		// Example: a 25-byte source keeps its first 19 bytes, and the rest of its field stays
		// zero.
		if (sourceLen > 19)
			sourceLen = 19;

		System.arraycopy(sourcename, 0, logMessage, 410, sourceLen);

		byte[] mess = message.getBytes("ASCII");
		int msgLen = mess.length;
		if (msgLen > 500)
			msgLen = 500;

		// The truncated length is written high byte first; a 600-byte message gives 500 = 0x01F4,
		// so bytes 0x01 and 0xF4.
		shortToBytes((short) msgLen, logMessage, 430);
		System.arraycopy(mess, 0, logMessage, 432, msgLen);

		// Severity is 1 to 5 after validation, so it fits in one byte.
		logMessage[948] = (byte) severity;

		byte[] categ = category.getBytes("ASCII");
		int catLen = categ.length;
		if (catLen > 10)
			catLen = 10;

		System.arraycopy(categ, 0, logMessage, 952, catLen);

		logMessage[EVENT_LOG_LENGTH - 1] = (byte) 0x07;

		return logMessage;
	}

	protected void sendPacket(byte[] msg) throws IOException {
		DatagramPacket pack = new DatagramPacket(msg, msg.length, m_sismon_host,
				m_sismon_port);
		// The finally closes the socket even when send throws.
		DatagramSocket socketClient = new DatagramSocket();
		try {
			socketClient.send(pack);
		} finally {
			socketClient.close();
		}
	}

	public boolean logMetric(String tag, int value) {
		try {
			// Example: tag "app_ALIVE" and value 1 give byte 1, space, "app_ALIVE", space, "1".
			String buff = m_sismon_header + " " + tag + " " + value;
			sendPacket(buff.getBytes("ASCII"));
			m_th = null;
			return true;
		} catch (Exception ex) {
			m_th = ex;
			return false;
		}
	}


	/**
	 * Header byte 2 marks the long form; a null source_name is appended as "null", and the time is
	 * formatted in the JVM's default zone.
	 */
	public boolean logMetric(String tag, int value, String source_name, Date metric_time) {
		byte[] b = new byte[1];
		b[0] = 2;
		try {
			String sismonHeader = new String(b, "ASCII");
			StringBuilder buff = new StringBuilder(sismonHeader).append(" ").append(tag).append(" ")
					.append(value).append(" ").append(source_name).append(" ")
					.append(new SimpleDateFormat("yyyyMMddHHmmss").format(metric_time));
			sendPacket(buff.toString().getBytes("ASCII"));
			setError(null);
			return true;
		} 
		catch (Exception ex) 
		{
			setError(ex);
			return false;
		}
	}

	
	protected void setError(Throwable th)
	{
		m_th = th;
	}
	
	public Throwable getError() {
		return m_th;
	}

	/**
	 * Writes the high byte first; values above 0x7FFF are not needed since message lengths stop at
	 * 500.
	 */
	void shortToBytes(short s, byte[] to, int pos) {
		byte high = (byte) ((s >> 8) & 0xff);
		byte low = (byte) (s & 0xff);

		to[pos] = high;
		to[pos + 1] = low;
	}

	/**
	 * Nothing to release, as sockets live only for one send.
	 */
	@Override
	public void close() {
	}
	
	/**
	 * Gives subclasses the header string with code 1 used by the short metric form.
	 */
	protected String getSismonHeader() {
		return m_sismon_header;
	}
}
