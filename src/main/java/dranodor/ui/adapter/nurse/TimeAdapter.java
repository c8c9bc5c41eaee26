/*
 * Shows the available service time slots as single-choice rows and keeps the chosen row's index in
 * selectedIndex. A tap replaces the selection and redraws every row, so only one row is ever
 * marked selected. getSelectedIndex reports the choice and resetSelection clears it.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.AcceptServiceTimeRes.TimeResObj.TimeDate.TimeDetails;

/**
 * 服务时间段：单选，getSelectedIndex 为 -1 表示未选
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.Holder> {

    private ArrayList<TimeDetails> list;
    private Activity activity;
    /**
     * -1 means nothing is chosen; this is also the starting value.
     */
    private int selectedIndex = -1;

    public TimeAdapter(ArrayList<TimeDetails> list, Resources res, Activity activity, RecyclerView recyclerView) {
        this.list = list;
        this.activity = activity;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void resetSelection() {
        // The index is not adjusted when the list changes, so this is the way to drop a choice
        // that no longer matches the data.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_time, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.timeText.setText(list.get(position).getShowTime());
        holder.timeText.setSelected(position == selectedIndex);
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected keeps it selected; there is no toggle
                // off. The full refresh redraws both the old and the new row.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView timeText;

        Holder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
        }
    }
}
