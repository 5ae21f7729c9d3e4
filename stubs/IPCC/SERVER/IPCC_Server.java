// Stand-in for the IPCC server that SismonIPCCHandler calls, which can't be had here. It answers
// IPCC.CLIENT.IPCC_Client: sendMeasure(tag, integer value, yyyyMMddHHmmss) prints the measure and
// returns 0; any other call returns a non-zero code.
package IPCC.SERVER;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;

public class IPCC_Server {

	public static void main(String[] args) throws IOException
	{
		serve(new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 60001));
	}

	public static void serve(ServerSocket server)
	{
		System.out.println("IPCC stand-in listening on port " + server.getLocalPort());
		while (true)
		{
			try (Socket socket = server.accept())
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				String function = in.readUTF();
				String[] parameters = new String[in.readInt()];
				for (int i = 0; i < parameters.length; i++)
					parameters[i] = in.readUTF();
				new DataOutputStream(socket.getOutputStream()).writeInt(call(function, parameters));
			}
			catch (IOException e)
			{
				System.out.println(e);
			}
		}
	}

	static int call(String function, String[] parameters)
	{
		if (!"sendMeasure".equals(function) || parameters.length != 3)
			return 1;
		try
		{
			int value = Integer.parseInt(parameters[1]);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setLenient(false);
			System.out.println("sendMeasure " + parameters[0] + " = " + value + " at " + format.parse(parameters[2]));
			return 0;
		}
		catch (Exception e)
		{
			System.out.println("sendMeasure refused: " + e);
			return 2;
		}
	}
}
