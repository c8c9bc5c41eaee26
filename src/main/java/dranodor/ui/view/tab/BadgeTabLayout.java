/*
 * Tab strip whose tabs use an inflated custom view holding a title, an optional top icon and a
 * numeric badge. setTabTxt, and optionally setIcon, supply the content, and populateTabs builds
 * the custom views. The badge methods then read and rewrite the badge text in those views,
 * treating that text as the stored count.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.library.baseui.utils.string.IntentActionParser;

import java.util.ArrayList;

import dranodor.R;

public class BadgeTabLayout extends TabLayout {
    /**
     * Titles, one per tab; their count decides how many tabs populateTabs builds.
     */
    private String[] tabTxt;
    /**
     * Drawable resource ids read by the same index as tabTxt, so when set this list needs at least
     * as many entries as tabTxt.
     */
    private ArrayList<Integer> iconList;

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(ArrayList<Integer> list) {
        iconList = list;
    }

    public void setTabTxt(String[] list) {
        tabTxt = list;
    }

    /**
     * Needs setTabTxt first. Tabs the bound pager has not made yet are added.
     */
    public void populateTabs() {
        Context context = getContext();
        for (int i = 0; i < tabTxt.length; i++) {
            // Appends any tab missing at this index first, so getTabAt(i) below always returns a
            // tab.
            if (i >= getTabCount()) addTab(newTab());
            TabLayout.Tab tab = getTabAt(i);
            // A fresh custom view replaces any earlier one, which also resets the badge text and
            // visibility to the layout's defaults.
            View tabView = LayoutInflater.from(context).inflate(R.layout.mdoc_tab_msg_new22, null);
            TextView tabTv = tabView.findViewById(R.id.tad_tv);
            tabTv.setText(tabTxt[i]);
            if (iconList != null) tabTv.setCompoundDrawablesWithIntrinsicBounds(0, iconList.get(i), 0, 0);
            tab.setCustomView(tabView);
        }
    }

    public void setBadgeVisible(int tabIndex, boolean show) {
        updateBadgeCount(tabIndex, 4, 0, show);
    }

    // action: 1 add num, 2 subtract num, 3 set to num, 4 only show or hide the badge
    protected void updateBadgeCount(int tabIndex, int action, int num, boolean show) {
        // Indexes past the last tab are ignored.
        if(tabIndex>=getTabCount()) return;
        Tab tab = getTabAt(tabIndex);
        // Works only on tabs that populateTabs gave a custom view, since the badge TextView is
        // looked up inside that view.
        TextView countTv = tab.getCustomView().findViewById(R.id.tab_count_tv);
        String countStr = countTv.getText().toString();
        // The current badge text is the running count; text that is not a number counts as 0.
        int countNum = IntentActionParser.parseInt(countStr, 0);
        switch (action){
            case 1:
                countNum += num;
                break;
            case 2:
                countNum -= num;
                break;
            case 3:
                countNum = num;
                break;
            case 4:
                // Action 4 changes visibility only and keeps the count text.
                countTv.setVisibility((show?View.VISIBLE:View.GONE));
                return;
        }
        // Counts never go below 0. For example, 2 minus 5 gives 0 and the badge is hidden. Any
        // other action code re-applies the current count.
        countNum = (countNum <= 0) ? 0 : countNum;
        int visible = (countNum == 0) ? View.GONE : View.VISIBLE;
        // For example, badge text "3" with action 1 and num 2 becomes "5" and the badge is shown.
        countTv.setText(String.valueOf(countNum));
        countTv.setVisibility(visible);
    }
}
