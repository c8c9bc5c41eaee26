/*
 * Starts MainActivity through the full Robolectric lifecycle and checks that it reports "wjr" as
 * the component name it gives the React Native host.
 */
package com.jalmevo.wanjiarui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReactScreenTest {

    @Test
    public void startsAndNamesItsComponentToTheHost() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("wjr", activity.getHostedComponentName());
    }
}
