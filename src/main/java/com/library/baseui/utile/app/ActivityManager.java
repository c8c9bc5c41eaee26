/*
 * Singleton list of activities in the order they registered; the last entry that is not finishing
 * counts as the top.
 */
package com.library.baseui.utile.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (instance == null) instance = new ActivityManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最上层（最后打开且未关闭）的页面
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            // Finishing activities are skipped, so a page that is closing never counts as the top;
            // if no page is left, the result is null.
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    /**
     * 关闭其他页面，留下最前面的页面
     */
    public void clearActivities() {
        Activity top = getTopActivity();
        // Loops over a copy so that changes to the list cannot disturb the iteration; finish only
        // asks each page to close, and the list is rebuilt right after.
        for (Activity a : new ArrayList<>(activities)) if (a != top) a.finish();
        activities.clear();
        // Afterwards the list holds just the top page, or nothing if no page was open.
        if (top != null) activities.add(top);
    }

    /**
     * 去掉正在关闭的页面
     */
    public void removeFinished() {
        // Walks from the end, so removing an entry never shifts one that has not been checked yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) activities.remove(i);
        }
    }

    /**
     * 去掉已销毁的页面
     */
    public void releaseCache() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isDestroyed()) activities.remove(i);
        }
    }
}
