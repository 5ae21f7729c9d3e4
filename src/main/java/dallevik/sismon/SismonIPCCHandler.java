/*
 * Handler that sends metrics as an IPCC remote call named sendMeasure with the tag, the value and
 * the time formatted as yyyyMMddHHmmss; a new client is built and closed for each metric. Events
 * are not sent: logEvent always returns false. Success means the remote call returned code 0; the
 * code starts at -1, so a failed call or an exception yields false. The source name is accepted
 * but never sent.
 */
package dallevik.sismon;

import IPCC.CLIENT.IPCC_Client;
import IPCC.UTIL.DWORD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SismonIPCCHandler implements SismonHandler 
{

	private String host;
	private int port;
	private String proxy;
	/**
	 * Holds the last exception; a later success does not clear it.
	 */
	private Throwable error;
	
	public SismonIPCCHandler(String host, int port) 
	{
		this(host, port, null);
	}
	
	public SismonIPCCHandler(String host, int port, String proxy) 
	{
		this.host = host;
		this.port = port;
		this.proxy = proxy;
	}
	

	
	public void close() 
	{
	}

	public Throwable getError() 
	{
		return this.error;
	}

	public boolean logEvent(SismonEvent ev) 
	{
		return false;
	}

	public boolean logMetric(String tag, int value)
	{
		// Defaults to a "-" source and the current time.
		return logMetric(tag, value, "-", new Date());
	}


	public boolean logMetric(String tag, int value, String source_name, Date metricTime)
	{
		DWORD retCode = new DWORD(-1L);
		IPCC_Client client = new IPCC_Client(host, port, proxy, 120000);
		client.SetFunctionName("sendMeasure");
		client.AddOutputParameter(tag);
		client.AddOutputParameter(String.valueOf(value));
		// SimpleDateFormat renders the instant in the JVM's default time zone.
		client.AddOutputParameter(new SimpleDateFormat("yyyyMMddHHmmss").format(metricTime));
		
		try
		{
			if (client.RemoteCall())
			{
				// If RemoteCall returns false, retCode keeps -1 and the method returns false.
				retCode = (DWORD) client.GetReturnedValue(retCode);
			}
		}
		catch (Exception ex)
		{
			this.error = ex;
		}

		// Reached on both paths, since exceptions from the call are caught above.
		client.Close();
		
		return retCode.getInt() == 0;
	}
	
	/**
	 * Manual check that sends one metric to the host given by the ipcc.host property and prints
	 * the result and any stored error.
	 */
	public static void main(String[] args)
	{
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        SismonIPCCHandler h = new SismonIPCCHandler(System.getProperty("ipcc.host", "192.168.2.90"), 60001);
        boolean b = h.logMetric("I_N2000_PANIC", 0, "test", c.getTime());
        System.out.println("RESULT = " + b);
        if (!b)
        {
        	Throwable error = h.getError();
        	if (error != null)
        		error.printStackTrace();
        }
	}
	
}
