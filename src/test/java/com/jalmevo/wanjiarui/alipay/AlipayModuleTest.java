/*
 * Calls AlipayModule.pay with a ReactApplicationContext built from nulls and a sample order
 * string, catching the callback's value and thread in a one-slot queue. The test checks that the
 * module registers as "Alipay", that the callback ran on a thread other than the test's, and that
 * the resolved map has resultStatus "6001" among exactly three entries.
 */
package com.jalmevo.wanjiarui.alipay;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class AlipayModuleTest {

    @Test
    public void payRunsOffTheCallingThreadAndResolvesWithEveryEntry() throws Exception {
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        AlipayModule module = new AlipayModule(new ReactApplicationContext(null, null));
        assertEquals("Alipay", module.getName());
        module.pay("app_id=1&total_amount=0.01",
                value -> answers.add(new Object[]{value, Thread.currentThread()}));
        // poll gives null after 10 s without an answer, and answer[1] then throws
        // NullPointerException, failing the test.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotSame(Thread.currentThread(), answer[1]);
        WritableMap result = (WritableMap) answer[0];
        assertEquals("6001", result.toHashMap().get("resultStatus"));
        assertEquals(3, result.toHashMap().size());
    }
}
