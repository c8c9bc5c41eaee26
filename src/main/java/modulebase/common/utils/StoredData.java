/*
 * put and get share one preferences file reached through prefs, so callers pass no context. A
 * stored value is its class name, a newline, then its Gson JSON, e.g. put(KEY_PHONE, "abc") stores
 * java.lang.String, a newline, then "abc" in quotes.
 */
package modulebase.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地保存的数据（SharedPreferences，重启后仍在）：值以“类名 + json”保存，取出时还原成原来的类型
 */
public class StoredData {
    public static final String KEY_AGREEMENT = "agreement";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_HOME = "home";
    public static final String KEY_USER = "user";
    public static final String KEY_PHONE = "phone";
    public static final String CODE_CID = "code_cid";
    public static final String historyKey = "search_history";

    /**
     * 保存，value 为 null 时删除
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.getClass().getName() + "\n" + new Gson().toJson(value));
        }
        // apply writes in the background, but a get right after still sees the new value.
        editor.apply();
    }

    /**
     * 取出保存的值，没有时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String data = prefs().getString(key, null);
        if (data == null) {
            return null;
        }
        // The first newline splits the class name from the JSON; values written by put always
        // contain one.
        int split = data.indexOf('\n');
        try {
            return (T) new Gson().fromJson(data.substring(split + 1), Class.forName(data.substring(0, split)));
        } catch (ClassNotFoundException e) {
            // A stored class name that no longer resolves reads as null rather than failing.
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Context context;
        try {
            // Finds the running application by reflection so static calls need no context; any
            // failure there becomes an IllegalStateException.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return context.getSharedPreferences("log_util", Context.MODE_PRIVATE);
    }
}
