/*
 * Keeps one process-wide instance whose init stores the application on the first call and reads
 * the current network state; any later call returns at once.
 */
package modulebase.common.utils;

import android.app.Application;

/**
 * Runs the application-wide set-up once, before the IM SDK starts.
 */
public class AppInitManager {
    private static AppInitManager instance;
    private Application application;

    public static AppInitManager getInstance() {
        if (instance == null) instance = new AppInitManager();
        return instance;
    }

    public void init(Application application) {
        if (this.application != null) return;
        this.application = application;
        NetworkUtil.getInstance().update(application);
    }
}
