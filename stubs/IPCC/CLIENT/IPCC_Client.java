// Stand-in for the IPCC library's client, which no registry serves. One RemoteCall opens a TCP
// connection, sends the function name and the parameters, and reads back the return code; the
// stand-in server beside it, IPCC.SERVER.IPCC_Server, answers it. The proxy is not used.
package IPCC.CLIENT;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import IPCC.UTIL.DWORD;

public class IPCC_Client {

	private final String host;
	private final int port;
	private final int timeout;
	private String function;
	private final List<String> parameters = new ArrayList<String>();
	private int returnCode;

	public IPCC_Client(String host, int port, String proxy, int timeout)
	{
		this.host = host;
		this.port = port;
		this.timeout = timeout;
	}

	public void SetFunctionName(String function)
	{
		this.function = function;
	}

	public void AddOutputParameter(String parameter)
	{
		parameters.add(parameter);
	}

	public boolean RemoteCall() throws IOException
	{
		try (Socket socket = new Socket())
		{
			socket.connect(new InetSocketAddress(host, port), timeout);
			socket.setSoTimeout(timeout);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(function);
			out.writeInt(parameters.size());
			for (String parameter : parameters)
				out.writeUTF(parameter);
			out.flush();
			returnCode = new DataInputStream(socket.getInputStream()).readInt();
			return true;
		}
	}

	public DWORD GetReturnedValue(DWORD type)
	{
		return new DWORD(returnCode);
	}

	public void Close()
	{
	}
}
