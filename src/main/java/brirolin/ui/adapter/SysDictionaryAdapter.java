/*
 * Supplies the tag views for a TagFlowLayout from a list of SysDictionary entries. Each entry
 * becomes a padded TextView showing its dicValue, and the layout calls onSelectChanged to swap the
 * opaque background and text colours as a tag is selected or cleared.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import brirolin.net.res.SysDictionary;
import brirolin.ui.view.tagflowlayout.TagAdapter;
import brirolin.ui.view.tagflowlayout.TagFlowLayout;

/**
 * 评价标签
 */
public class SysDictionaryAdapter extends TagAdapter<SysDictionary> {
    private final Activity activity;

    public SysDictionaryAdapter(List<SysDictionary> list, Activity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(TagFlowLayout parent, int position, SysDictionary tag) {
        TextView view = new TextView(activity);
        // Converts 8dp to pixels: at a density of 2.0 this gives 16px of vertical padding and 32px
        // of horizontal padding.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(tag.dicValue);
        return view;
    }

    @Override
    public void onSelectChanged(int position, View view, boolean selected) {
        view.setBackgroundColor(selected ? 0xFF1AA5B0 : 0xFFEEEEEE);
        ((TextView) view).setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
    }
}
