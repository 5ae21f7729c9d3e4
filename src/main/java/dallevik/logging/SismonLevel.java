/*
 * log4j Level subclass whose syslog-equivalent slot carries the Sismon severity, which
 * SismonLogger reads with getSyslogEquivalent. The integer level decides log4j threshold
 * filtering, so MINOR and MAJOR, both at ERROR_INT, filter alike and differ only as instances.
 */
package dallevik.logging;

import org.apache.log4j.Level;

import dallevik.sismon.SismonEvent;

@SuppressWarnings("serial")
public class SismonLevel extends Level {

   /**
    * Third argument is the severity sent to Sismon, one of SismonEvent's SEVERITY values;
    * UNKNOWN's 0 fails SismonEvent validation.
    */
   public static SismonLevel UNKNOWN = new SismonLevel(Level.ALL_INT, "UNKNOWN", 0);
   /**
    * NORMAL filters as INFO, so it passes an INFO threshold but not SismonAppender's default WARN.
    */
   public static SismonLevel NORMAL = new SismonLevel(Level.INFO_INT, "NORMAL", SismonEvent.SEVERITY_NORMAL);
   public static SismonLevel WARNING = new SismonLevel(Level.WARN_INT, "WARNING", SismonEvent.SEVERITY_WARNING);							
   public static SismonLevel MINOR = new SismonLevel(Level.ERROR_INT, "MINOR", SismonEvent.SEVERITY_MINOR);			
   public static SismonLevel MAJOR = new SismonLevel(Level.ERROR_INT, "MAJOR", SismonEvent.SEVERITY_MAJOR);			
   public static SismonLevel CRITICAL = new SismonLevel(Level.FATAL_INT, "CRITICAL", SismonEvent.SEVERITY_CRITICAL);
	
   protected SismonLevel(int level, String levelStr, int sysLog) {
	   super(level, levelStr, sysLog);
   }
	
}
