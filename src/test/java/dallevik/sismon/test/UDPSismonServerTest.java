/*
 * Runs UDPSismonServer against an in-memory H2 database in Oracle mode, whose t_elog table comes
 * from t_elog.sql, by setting the db.url property, then repeats UDPTest until a row appears,
 * checks its columns and that one more run adds exactly one row.
 */
package dallevik.sismon.test;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class UDPSismonServerTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named database open until the JVM ends, so this test and the
	 * server see the same tables.
	 */
	private static final String URL =
			"jdbc:h2:mem:elog;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:t_elog.sql'";

	@Test
	public void eventFromUDPTestIsStoredAndItsMetricsAreNot() throws Exception
	{
		// setProperty returns the earlier value, which the finally block restores.
		String old = System.setProperty("db.url", URL);
		try (Connection conn = DriverManager.getConnection(URL, "gisdb", "DB_PASSWORD"))
		{
			Thread server = new Thread(() -> UDPSismonServer.main(new String[0]));
			server.setDaemon(true);
			server.start();

			// UDP is not queued before the receiver binds its port: send again until a row is in.
			for (int i = 0; i < 50; i++)
			{
				UDPTest.main(new String[0]);
				Thread.sleep(200);
				ResultSet rs = conn.createStatement().executeQuery(
						"select elog_id, sev_id, elog_sourceip, elog_sourcename, elog_category, elog_message "
						+ "from t_elog order by elog_id");
				if (rs.next())
				{
					assertEquals(1, rs.getLong(1));
					assertEquals(1, rs.getInt(2));
					assertNotNull(rs.getString(3));
					assertEquals("UDPTest", rs.getString(4));
					assertEquals("Test", rs.getString(5));
					assertEquals("Test Message", rs.getString(6));
					// One more run adds its event alone, not a copy of it for each metric.
					int before = count(conn);
					UDPTest.main(new String[0]);
					Thread.sleep(500);
					assertEquals(before + 1, count(conn));
					return;
				}
			}
			fail("no row in t_elog");
		}
		finally
		{
			// setProperty refuses null, so an unset property is cleared instead.
			if (old == null)
				System.clearProperty("db.url");
			else
				System.setProperty("db.url", old);
		}
	}

	private static int count(Connection conn) throws Exception
	{
		ResultSet rs = conn.createStatement().executeQuery("select count(*) from t_elog");
		rs.next();
		return rs.getInt(1);
	}
}
