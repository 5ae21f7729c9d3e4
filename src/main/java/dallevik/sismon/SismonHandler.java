/*
 * Transport contract for events and metrics; boolean results report success and getError exposes a
 * stored failure.
 */
package dallevik.sismon;

import java.util.Date;

public interface SismonHandler
{
	boolean logEvent(SismonEvent ev);
	boolean logMetric(String tag, int value);
	boolean logMetric(String tag, int value, String source_name, Date metricTime);
	Throwable getError();
	void close();
}
