/*
 * Value object for one Sismon event: source (task) name, category, message and severity. Severity
 * is checked on entry by the four-argument constructor and the setter, which accept only 1 to 5.
 * The no-argument constructor starts with null fields and an unspecified severity of -1, for
 * filling through setters; validate then checks that all four fields are set, and SismonUDPHandler
 * calls it before formatting a packet.
 */
package dallevik.sismon;

public class SismonEvent {

	public final static int SEVERITY_NORMAL = 1;
	public final static int SEVERITY_WARNING = 2;
	public final static int SEVERITY_MINOR = 3;
	public final static int SEVERITY_MAJOR = 4;
	public final static int SEVERITY_CRITICAL = 5;
	/**
	 * Sentinel that validateSeverity rejects, so it can only come from the no-argument
	 * constructor.
	 */
	private final static int SEVERITY_UNSPECIFIED = -1;

	private String m_taskName;
	private String m_message;
	private int m_severity;
	private String m_category;

	/**
	 * Null category, message or source is accepted here and only caught later by validate.
	 */
	public SismonEvent(String source, String category, String message, int severity) throws IllegalArgumentException
	{
		validateSeverity(severity);
		m_taskName = source;
		m_category = category;
		m_message = message;
		m_severity = severity;
	}

	public SismonEvent()
	{
		m_taskName = null;
		m_category = null;
		m_message = null;
		m_severity = SEVERITY_UNSPECIFIED;
	}

	public String getTaskName()
	{
		return m_taskName;
	}

	public void setTaskName(String taskName)
	{
		m_taskName = taskName;
	}

	public String getMessage()
	{
		return m_message;
	}

	public void setMessage(String message)
	{
		m_message = message;
	}

	public int getSeverity()
	{
		return m_severity;
	}

	public void setSeverity(int severity)
	{
		validateSeverity(severity);
		m_severity = severity;
	}

	public String getCategory()
	{
		return m_category;
	}

	public void setCategory(String category)
	{
		m_category = category;
	}

	private void validateSeverity(int severity) throws IllegalArgumentException
	{
		switch (severity)
		{
			case SEVERITY_NORMAL:
			case SEVERITY_WARNING:
			case SEVERITY_MINOR:
			case SEVERITY_MAJOR:
			case SEVERITY_CRITICAL:
				return;

			default:
				// Example: severity 0 fails with "Unknown SismonEvent Severity: 0".
				throw new IllegalArgumentException("Unknown SismonEvent Severity: " + severity);
		}
	}

	/**
	 * Checks run in this order, so a null category is reported before any other missing field.
	 */
	public void validate()
	{
		if (m_category == null)
		{
			throw new IllegalStateException("SismonEvent Category not specified");
		}
		if (m_message == null)
		{
			throw new IllegalStateException("SismonEvent Message not specified");
		}
		if (m_severity == SEVERITY_UNSPECIFIED)
		{
			throw new IllegalStateException("SismonEvent Severity not specified");
		}
		if (m_taskName == null)
		{
			throw new IllegalStateException("SismonEvent Source Name not specified");
		}
	}
}
