/*
 * Renders each HelpRes as one title row in a ListView, and inflates the row layout only when no
 * recycled view is handed in.
 */
package maccount.ui.adapter.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.BaseListAdapter;

import maccount.R;
import maccount.net.res.help.HelpRes;

/**
 * 帮助信息列表
 */
public class HelpAdapter extends BaseListAdapter<HelpRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has this layout, so only its title text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(data.get(position).title);
        return convertView;
    }
}
