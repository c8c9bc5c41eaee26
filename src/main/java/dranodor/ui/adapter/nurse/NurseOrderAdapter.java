/*
 * Flattens a list of orders, each holding a list of service details, into one row per detail.
 * getItemCount sums the detail counts, and onBindViewHolder maps a flat position back to an order
 * index and a detail index. The three click callbacks of OnOrderActionListener report that pair.
 * The list is shared with the caller by reference, so the caller must notify the adapter after
 * changing it.
 */
package dranodor.ui.adapter.nurse;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.GetOrderListRes.OrderList;
import dranodor.net.res.nurse.GetOrderListRes.OrderList.SunOrderList;

/**
 * 护理订单：每条服务明细一行，回调带订单位置和明细位置
 */
public class NurseOrderAdapter extends RecyclerView.Adapter<NurseOrderAdapter.Holder> {

    private ArrayList<OrderList> list;
    private Context context;
    /**
     * Optional; with no listener set, taps are ignored.
     */
    private OnOrderActionListener listener;

    public NurseOrderAdapter(ArrayList<OrderList> list, Resources res, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_nurse_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int parent = 0, child = position;
        while (child >= size(parent)) child -= size(parent++);
        final int parentPosition = parent, childPosition = child;
        SunOrderList order = list.get(parent).getHomeOrderDetailVoList().get(child);
        holder.nameText.setText(order.getServiceName() + "  " + order.getPatientName());
        holder.timeText.setText(order.getDoorDate() + "  ￥" + order.getActualPayableChange());
        int status = order.getStatus();
        // Statuses 0, 3 and 8 get fixed action labels: pay, evaluate, and book again. Every other
        // status shows the status name from the server.
        holder.statusText.setText(status == 0 ? "去支付" : status == 3 ? "去评价" : status == 8 ? "再次预约" : order.getStatusName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(parentPosition, childPosition);
            }
        });
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStatusClick(parentPosition, childPosition);
            }
        });
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onActionClick(parentPosition, childPosition);
            }
        });
    }

    private int size(int parent) {
        ArrayList<SunOrderList> details = list.get(parent).getHomeOrderDetailVoList();
        // A null detail list counts as zero, so such orders contribute no rows and are passed over
        // when positions are mapped.
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) count += size(i);
        return count;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText, timeText, statusText, actionText;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            timeText = view.findViewById(R.id.tv_time);
            statusText = view.findViewById(R.id.tv_status);
            actionText = view.findViewById(R.id.tv_action);
        }
    }

    /**
     * Every callback receives the order index and the detail index within that order, not the flat
     * adapter position.
     */
    public interface OnOrderActionListener {
        void onItemClick(int parentPosition, int position);

        void onStatusClick(int parentPosition, int position);

        void onActionClick(int parentPosition, int position);
    }
}
