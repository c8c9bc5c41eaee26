package com.jalmevo.wanjiarui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.library.baseui.utile.app.ActivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the start jobs: a logged-in seed user, the next screen started. */
public class StartTesting {

    /** Starts the stand-in and forgets the screens earlier tests left in ActivityManager. */
    public static void fresh() {
        StandIn.server();
        for (Activity a; (a = ActivityManager.getInstance().getTopActivity()) != null; ) a.finish();
        ActivityManager.getInstance().removeFinished();
    }

    /** Logs the seed user "pat1" in, as a login would. */
    public static UserPat login() {
        UserPat user = new UserPat();
        user.id = "pat1";
        user.patName = "张明";
        user.patMobile = "13800000001";
        user.loginTime = String.valueOf(System.nanoTime());
        NetConfig.setToken("token1");
        AppApplication.getInstance().setUserPat(user);
        return user;
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Class<?> nextClass() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen an intent names. */
    public static <T extends Activity> T open(Intent intent) {
        return (T) Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Idles the main looper until the condition holds, for at most about 10 s of real time
     * (parked in steps: Robolectric's clock and Thread.sleep are not real time).
     */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(25_000_000L);
        }
        return false;
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
