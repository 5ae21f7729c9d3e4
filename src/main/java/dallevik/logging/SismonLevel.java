package dallevik.logging;

import org.apache.log4j.Level;

@SuppressWarnings("serial")
public class SismonLevel extends Level {

   /**
    * Third argument is the severity sent to Sismon, matching SismonEvent's SEVERITY values 1 to 5;
    * UNKNOWN's 0 fails SismonEvent validation.
    */
   public static SismonLevel UNKNOWN = new SismonLevel(Level.ALL_INT, "UNKNOWN", 0);
   public static SismonLevel NORMAL = new SismonLevel(Level.INFO_INT, "NORMAL", 1);
   public static SismonLevel WARNING = new SismonLevel(Level.WARN_INT, "WARNING", 2);							
   /**
    * MINOR and MAJOR share the ERROR ordinal, so log4j thresholds cannot tell them apart.
    */
   public static SismonLevel MINOR = new SismonLevel(Level.ERROR_INT, "MINOR", 3);			
   public static SismonLevel MAJOR = new SismonLevel(Level.ERROR_INT, "MAJOR", 4);			
   public static SismonLevel CRITICAL = new SismonLevel(Level.FATAL_INT, "CRITICAL", 5);
	
   protected SismonLevel(int level, String levelStr, int sysLog) {
	   super(level, levelStr, sysLog);
   }
	
}
