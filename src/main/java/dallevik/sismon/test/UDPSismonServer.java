package dallevik.sismon.test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;

/**
 * Simple receiver: this is not a real Sismon server, but a simple receiver
 * that is able to receive data from the SismonHandler and put it into the
 * database.
 * 
 *
 */
public class UDPSismonServer {
	private static final int EVENT_LOG_LENGTH = 964;
	
	public static void main(String args[]) {

		Connection conn = null;
		PreparedStatement st = null;
		DatagramPacket pack = new DatagramPacket(new byte[EVENT_LOG_LENGTH], EVENT_LOG_LENGTH);
		DatagramSocket sock = null;
		
		try {
			sock = new DatagramSocket(Integer.parseInt(System.getProperty("udp.port", "5000")));
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn = DriverManager.getConnection(
					System.getProperty("db.url", "jdbc:oracle:thin:@192.168.4.111:1521:CO11G"),
					System.getProperty("db.usr", "gisdb"), 
					System.getProperty("db.pwd", "DB_PASSWORD"));
			// With auto-commit on, each insert is committed on its own, and a failed row never
			// undoes earlier ones.
			conn.setAutoCommit(true);
			st = conn.prepareStatement("insert into t_elog (" + "elog_id, sev_id, elog_tstamp, elog_sourceip, " + "elog_sourcename ,"
					+ "elog_category, elog_message) values(s_t_elog.nextval, ?, sysdate, ?, ?, ?, ?)");
			System.out.println("Started");
		} catch (Exception e) {
			System.out.println(e);
			return;
		}
		while (true) {
			try {
				// The same buffer is reused for every datagram, so only the received bytes are read:
				// a shorter packet, such as a metric, fails below and is not inserted.
				sock.receive(pack);
				String sourceIP = pack.getAddress().getHostAddress();
				byte[] packet = Arrays.copyOf(pack.getData(), pack.getLength());
				byte[] sn = new byte[19];
				// Bytes 410 to 428 hold the source name; the trim strips padding, so a name
				// shorter than 19 bytes still works.
				System.arraycopy(packet, 410, sn, 0, sn.length);
				String sourceName = new String(sn, "ASCII").trim();
				byte lenHigh = packet[430];
				byte lenLow = packet[431];
				// Big-endian 16-bit length from bytes 430 and 431; masking stops sign extension,
				// so high 0x01 and low 0xF4 give 500.
				int length = (lenHigh << 8 & 0xff00) + (lenLow & 0xff);
				byte[] msg = new byte[500];
				System.arraycopy(packet, 432, msg, 0, msg.length);
				// A length above 500 throws here; the loop's catch logs it and the event is not
				// inserted.
				String message = new String(msg, "ASCII").substring(0, length);
				byte severity = packet[948];
				byte[] cat = new byte[10];
				System.arraycopy(packet, 952, cat, 0, cat.length);
				String category = new String(cat, "ASCII").trim();
				System.out.printf("SenderIP: %s, Sourcename: %s, Severity: %d, Category: %s, Message: %s%n",
						sourceIP,
						sourceName,
						severity,
						category,
						message);
				st.setInt(1, severity);
				st.setString(2, sourceIP);
				st.setString(3, sourceName);
				st.setString(4, category);
				st.setString(5, message);
				st.executeUpdate();
			} catch (Exception e) {
				System.out.println(e);
			}

		}

	}
}
