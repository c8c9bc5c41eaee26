/*
 * Runs MainActivity under Robolectric, prints the component name it hosts, then calls
 * AlipayModule.pay with a sample order string and blocks until the callback prints the resolved
 * map. The latch is needed because pay answers on another thread, as AlipayModuleTest checks.
 * await has no timeout, so run waits for as long as the answer takes.
 */
package com.jalmevo.wanjiarui;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jalmevo.wanjiarui.alipay.AlipayModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

/** Plays the React Native host's part: opens the React screen, then calls Alipay.pay as JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    @Test
    public void run() throws InterruptedException {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("React screen hosts component: " + screen.getHostedComponentName());
        CountDownLatch done = new CountDownLatch(1);
        new AlipayModule(new ReactApplicationContext(RuntimeEnvironment.getApplication(), screen))
                .pay("app_id=1&total_amount=0.01", value -> {
                    System.out.println("Alipay.pay resolved with " + ((com.facebook.react.bridge.WritableMap) value).toHashMap());
                    done.countDown();
                });
        done.await();
    }
}
