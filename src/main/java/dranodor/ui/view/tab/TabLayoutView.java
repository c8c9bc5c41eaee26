/*
 * Horizontal row of equal-width tabs, each a vertical wrapper holding an inflated title and tag
 * view plus a coloured indicator bar. setTabTitle rebuilds three parallel view arrays and must run
 * before selectTab, setTagVisible or setTabEnabled, which all index into them. Taps and
 * programmatic calls both go through selectTab, which records selectedIndex, restyles every title
 * and, when asked, reports the index to OnTabOptionListener. Disabled indexes block selection by
 * either route.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import modulebase.common.utils.DebugLog;

import dranodor.R;

public class TabLayoutView extends LinearLayout implements View.OnClickListener {
    /**
     * These three arrays are indexed by tab position and rebuilt together on each setTabTitle.
     */
    private ImageView[] lineViews;
    private TextView[] tagViews;
    private TextView[] titleViews;
    /**
     * -1 means nothing selected yet, so the first selectTab(0) passes the same-index check.
     * lineWidth is in pixels and only takes effect in setTabTitle calls made after setLineWidth.
     */
    private int selectedIndex = -1, lineWidth = 70;
    private OnTabOptionListener listener;
    /**
     * Indexes are kept as strings. remove drops one entry, so a tab disabled twice stays disabled
     * after one enable.
     */
    private ArrayList<String> disabledIndexes = new ArrayList<>();
    /**
     * Set in init and used by selectTab to resolve colour resources.
     */
    public Context context;

    public TabLayoutView(Context context) {
        super(context);
        init(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    /**
     * Replaces all existing tabs and selects tab 0 without notifying the listener.
     */
    public void setTabTitle(String... titles) {
        // A null array leaves the current tabs and selection untouched.
        if (titles == null) return;
        if (getChildCount() > 0) removeAllViews();
        int length = titles.length;
        titleViews = new TextView[length];
        tagViews = new TextView[length];
        lineViews = new ImageView[length];
        Context context = getContext();

        for (int i = 0; i < titles.length; i++) {
            // Weight 1 on identical params splits the row width evenly between the tabs.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(layoutParams);
            // The view id is the tab index; onClick reads it back as the index to select.
            layout.setId(i);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setOrientation(LinearLayout.VERTICAL);

            View child = LayoutInflater.from(context).inflate(R.layout.tab_doc_card22, null);
            TextView tabTv = child.findViewById(R.id.tad_tv);
            tabTv.setText(titles[i]);
            titleViews[i] = tabTv;


            TextView tagTv = child.findViewById(R.id.tad_tag_tv);
            tagTv.setVisibility(View.GONE);
            tagViews[i] = tagTv;

            // The indicator is 4 pixels high.
            layoutParams = new LinearLayout.LayoutParams(lineWidth, 4);
            ImageView lineIv = new ImageView(context);
            lineIv.setBackgroundColor(0xFF00A5B1);
            lineIv.setLayoutParams(layoutParams);
            lineIv.setVisibility(View.GONE);
            lineViews[i] = lineIv;
            layout.addView(child);
            layout.addView(lineViews[i]);
            layout.setOnClickListener(this);
            addView(layout);
        }
        // The new tabs have no selection yet, so tab 0 is styled even if it was selected before.
        selectedIndex = -1;
        selectTab(0, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (disabledIndexes.contains(String.valueOf(id))) return;
        // Every view given this listener is a tab wrapper whose id was set in setTabTitle.
        if (v instanceof LinearLayout) {
            // selectedIndex here is still the tab selected before this click.
            DebugLog.log("点击", "id=" + id + " tabIndex=" + selectedIndex);
            selectTab(id, true);
        }
    }

    public void selectTab(int index, boolean isNeedCallBack) {
        // Disabled or already selected tabs are ignored for programmatic calls as well, and the
        // listener is not called.
        if (disabledIndexes.contains(String.valueOf(index))) return;
        if (selectedIndex == index) return;
        selectedIndex = index;
        // Restyles every tab, not only the old and new ones: the selected tab gets the selected
        // shape and white text, and every other tab a white background with black88 text.
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setSelected(i == index);
            if (i == index) {
                titleViews[i].setBackgroundResource(R.drawable.shape_shabi);
                titleViews[i].setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                titleViews[i].setBackgroundResource(R.color.white);
                titleViews[i].setTextColor(ContextCompat.getColor(context, R.color.black88));
            }
            lineViews[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
            lineViews[i].setVisibility(View.GONE);
        }
        // setTabTitle passes false here, so rebuilding the tabs never reports tab 0 to the
        // listener.
        if (!isNeedCallBack) return;
        if (listener == null) return;
        listener.onTabSelected(index);
    }

    /**
     * Needs setTabTitle first; index must be within the titles given there.
     */
    public void setTagVisible(int index, boolean visible) {
        tagViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only changes colour and the disabled list; a disabled tab that is currently selected stays
     * selected.
     */
    public void setTabEnabled(int index, boolean flag) {
        if (flag) {
            titleViews[index].setTextColor(0xff333333);
            // A later selectTab repaints every title colour, so the colours set here last only
            // until the selection next changes.
            disabledIndexes.remove(String.valueOf(index));
        } else {
            titleViews[index].setTextColor(0xff999999);

            disabledIndexes.add(String.valueOf(index));
        }
    }

    /**
     * Returns -1 before the first setTabTitle, and otherwise the last index that selectTab
     * accepted.
     */
    public int getOptionTabPosition() {
        return selectedIndex;
    }

    public void setOnTabOptionListener(OnTabOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Called only from selectTab when isNeedCallBack is true, which includes every tap, and
     * receives the tab index.
     */
    public interface OnTabOptionListener {
        void onTabSelected(int index);
    }
}
