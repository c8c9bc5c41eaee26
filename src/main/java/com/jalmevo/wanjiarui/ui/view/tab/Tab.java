/*
 * Tab bar built on BadgeTabLayout; initTab fills it through populateTabs, and setBadge shows a
 * count on one tab's badge.
 */
package com.jalmevo.wanjiarui.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;

import dranodor.ui.view.tab.BadgeTabLayout;

/**
 * The main screen's tab bar: the badge tab layout under the name the main screen uses.
 */
public class Tab extends BadgeTabLayout {

    /**
     * Only the two-argument constructor is declared, the one that layout inflation uses.
     */
    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTab() {
        populateTabs();
    }

    /**
     * Shows count on the tab's badge; 0 hides it.
     */
    public void setBadge(int tabIndex, int count) {
        updateBadgeCount(tabIndex, 3, count, true);
    }
}
