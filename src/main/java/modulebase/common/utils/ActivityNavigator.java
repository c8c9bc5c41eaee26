/*
 * Every open call funnels into startActivity(cls, bean, args), which builds the Intent. The
 * private start then sets the target class and launches it from the top activity or, when there is
 * none, from the application context. The opened screen reads its arguments back by position as
 * "arg0", "arg1" and so on.
 */
package modulebase.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.library.baseui.utile.app.ActivityManager;

import java.io.Serializable;

import modulebase.ui.activity.AppApplication;

/**
 * 打开页面：参数放在 "arg0"、"arg1"…，对象放在 "bean"
 */
public class ActivityNavigator {

    public static void startActivity(Class<?> cls) {
        // The cast makes the call resolve to the bean overload, and the empty array adds no
        // arguments.
        startActivity(cls, (Serializable) null, new String[0]);
    }

    public static void startActivity(Class<?> cls, String arg0) {
        startActivity(cls, (Serializable) null, arg0);
    }

    public static void startActivity(Class<?> cls, String... args) {
        startActivity(cls, (Serializable) null, args);
    }

    public static void startActivity(Class<?> cls, Serializable bean) {
        startActivity(cls, bean, new String[0]);
    }

    public static void startActivity(Class<?> cls, Serializable bean, String... args) {
        Intent intent = new Intent();
        if (bean != null) intent.putExtra("bean", bean);
        if (args != null) {
            // Each argument keeps its index as its key, e.g. {"A","B","C"} becomes arg0=A, arg1=B,
            // arg2=C. Null entries are still put, so later positions never shift.
            for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        }
        start(cls, intent);
    }

    public static void start(Class<?> cls) {
        startActivity(cls);
    }

    public static void start(Class<?> cls, String arg0) {
        startActivity(cls, (Serializable) null, arg0);
    }

    public static void start(Class<?> cls, String... args) {
        startActivity(cls, (Serializable) null, args);
    }

    public static void start(Class<?> cls, Serializable bean) {
        startActivity(cls, bean);
    }

    public static void start(Class<?> cls, Serializable bean, String... args) {
        startActivity(cls, bean, args);
    }

    /**
     * 打开页面并关闭其余页面
     */
    public static void startActivityClear(Class<?> cls) {
        Intent intent = new Intent();
        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they finish every
        // activity in the task, so the target becomes the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(cls, intent);
    }

    public static void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startIntent(intent);
    }

    private static void start(Class<?> cls, Intent intent) {
        // A null class opens nothing and raises no error.
        if (cls == null) return;
        intent.setClass(getContext(), cls);
        startIntent(intent);
    }

    private static void startIntent(Intent intent) {
        Context context = getContext();
        // Starting an activity from a non-activity context needs NEW_TASK, which is the case when
        // no activity is on top.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Context getContext() {
        // Relies on ActivityManager tracking the foreground activity; AppApplication.appContext
        // must already be set for the case where none is tracked.
        Activity top = ActivityManager.getInstance().getTopActivity();
        return top != null ? top : AppApplication.appContext;
    }
}
