/*
 * Deprecated subclass that adds nothing to SismonUDPHandler beyond passing its constructor
 * arguments through.
 */
package dallevik.sismon;

import java.net.UnknownHostException;

@Deprecated
public class MWKSismonHandler extends SismonUDPHandler {

	public MWKSismonHandler(String sismonHost, int sismonPort) throws UnknownHostException 
	{
		super(sismonHost, sismonPort);		
	}

		
	
}
