// Stand-in for the IPCC library's DWORD, which no registry serves: an unsigned 32-bit value.
package IPCC.UTIL;

public class DWORD {

	private final long value;

	public DWORD(long value)
	{
		this.value = value;
	}

	public int getInt()
	{
		return (int) value;
	}
}
