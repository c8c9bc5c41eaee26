/*
 * Caches the type of the active connected network in one shared instance. update reads the type
 * from ConnectivityManager, and getNetType returns the cached value, which only changes when
 * update runs again.
 */
package modulebase.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型，-1 为无网络
 */
public class NetworkUtil {
    private static NetworkUtil instance;
    private int netType = -1;

    public static NetworkUtil getInstance() {
        if (instance == null) instance = new NetworkUtil();
        return instance;
    }

    public void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected counts as none.
        netType = info != null && info.isConnected() ? info.getType() : -1;
    }

    public int getNetType() {
        return netType;
    }
}
