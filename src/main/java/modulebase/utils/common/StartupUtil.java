/*
 * The values live only in static fields, so the count covers init calls within the current
 * process.
 */
package modulebase.utils.common;

/**
 * Start-up bookkeeping of the launch screens: when this start began and how often the app started.
 */
public class StartupUtil {
    public static long startTime;
    public static int startCount;

    public static void init() {
        startTime = System.currentTimeMillis();
        startCount++;
    }
}
