/*
 * Shows service-day options as a RecyclerView list, each row a TextView with the option's dicValue
 * followed by 天. Selection is visual state held in selectedPosition. A tap only reports the row's
 * position to the OnDayClickListener, and the row looks selected only after the listener calls
 * setSelectedPosition.
 */
package com.elvitec.pat.msupportworker.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.res.SupportServiceDetailsRes;

import java.util.List;

/**
 * 月嫂服务天数选项
 */
public class ServiceDayAdapter extends RecyclerView.Adapter<ServiceDayAdapter.Holder> {

    /**
     * Held by reference, so changes to it appear only after the caller triggers a notify.
     */
    private List<SupportServiceDetailsRes.ServiceDayEntityDetail> list;
    private Context context;
    /**
     * -1 matches no row, so no item looks selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private OnDayClickListener listener;

    public ServiceDayAdapter(List<SupportServiceDetailsRes.ServiceDayEntityDetail> list, Resources resources, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, so the old selected row loses its selected state
        // as the new one gains it.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_service_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // For example, a dicValue of 26 shows as 26天.
        holder.dayView.setText(list.get(position).dicValue + "天");
        holder.dayView.setSelected(position == selectedPosition);
        holder.dayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than taken from bind time, so a
                    // row shifted since binding reports its current index; it can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    listener.onDayClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView dayView;

        Holder(View view) {
            super(view);
            dayView = view.findViewById(R.id.day_tv);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(int position);
    }
}
