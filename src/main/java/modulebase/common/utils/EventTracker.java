package modulebase.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
