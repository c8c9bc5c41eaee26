/*
 * Shows expected due dates as a single-column list in a dialog and returns the tapped string.
 * setData fills the list, and showLocation sizes and opens the window. A tap wraps the string in a
 * DateSelectedEvent, closes the dialog and passes the event to onDialogBackListener.
 */
package com.elvitec.pat.msupportworker.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.ui.event.DateSelectedEvent;

import java.util.List;

import modulebase.ui.win.dialog.BaseDialog;

/**
 * 选择预产期：选中后回调 onDialogBack(1119, 0, DateSelectedEvent)
 */
public class ExpectDateDialog extends BaseDialog {

    private ArrayAdapter<String> adapter;

    public ExpectDateDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.support_dialog_list);
        // The same layout serves the two-column StartTimeDialog; hiding the right list leaves the
        // left one as the only column.
        findViewById(R.id.dialog_right_lv).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.dialog_left_lv);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DateSelectedEvent event = new DateSelectedEvent();
                event.expectDate = adapter.getItem(position);
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed.
                dismiss();
                onDialogBackListener.onDialogBack(1119, 0, event);
            }
        });
    }

    public void setData(List<String> dates) {
        // Clearing first makes each call replace the earlier dates rather than append to them.
        adapter.clear();
        adapter.addAll(dates);
    }

    public void showLocation(int gravity) {
        getWindow().setGravity(gravity);
        // Full width and content height, set before show so the window opens with this size and
        // gravity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
