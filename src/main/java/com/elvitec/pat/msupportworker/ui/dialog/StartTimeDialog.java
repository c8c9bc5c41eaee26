/*
 * Lets the user pick a service start time in two steps: a date on the left, then one of that
 * date's times on the right. setData loads the dates and empties the times. A date tap stores its
 * DateObj in date and fills the right list from its timeList. A time tap closes the dialog and
 * returns the matching TimeObj.
 */
package com.elvitec.pat.msupportworker.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.res.StartTimeRes;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.win.dialog.BaseDialog;

/**
 * 选择服务开始时间：先选日期再选时间，选中后回调 onDialogBack(1111, 0, TimeObj)
 */
public class StartTimeDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView dateView, timeView;
    private ArrayAdapter<String> dateAdapter, timeAdapter;
    /**
     * Parallel to dateAdapter: entry i is the object behind row i of the left list.
     */
    private List<StartTimeRes.DateObj> dates = new ArrayList<>();
    /**
     * The date whose times fill the right list; it stays null until a date row is tapped.
     */
    private StartTimeRes.DateObj date;

    public StartTimeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.support_dialog_list);
        dateView = findViewById(R.id.dialog_left_lv);
        timeView = findViewById(R.id.dialog_right_lv);
        dateAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        timeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        dateView.setAdapter(dateAdapter);
        timeView.setAdapter(timeAdapter);
        dateView.setOnItemClickListener(this);
        timeView.setOnItemClickListener(this);
    }

    public void setData(List<StartTimeRes.DateObj> list) {
        dates = list;
        dateAdapter.clear();
        for (StartTimeRes.DateObj obj : list) {
            dateAdapter.add(obj.showDate);
        }
        // Times from an earlier list no longer match, so the right column stays empty until a date
        // is picked again.
        timeAdapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compared by identity, because the dialog is the click listener for both lists.
        if (parent == dateView) {
            date = dates.get(position);
            timeAdapter.clear();
            for (StartTimeRes.TimeObj obj : date.timeList) {
                timeAdapter.add(obj.showTime);
            }
        } else {
            dismiss();
            // The right list was filled from date.timeList in the same order, so the tapped
            // position selects the matching TimeObj.
            onDialogBackListener.onDialogBack(1111, 0, date.timeList.get(position));
        }
    }

    public void showLocation(int gravity) {
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
