/*
 * Shows paged drug orders on top of LoadMoreAdapter, each row with order number, status title and
 * total. Its buttons are shown or hidden by the status code string. A single click listener per
 * row dispatches by view id to one of five callbacks, all with the row position. Anything that is
 * not a button counts as a click on the order itself.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugSubmitOrderRes.DrugSubmitOrderDetails;

import java.util.ArrayList;

/**
 * 药品订单；按状态显示操作按钮
 */
public class OrderListAdapter extends LoadMoreAdapter {

    private ArrayList<DrugSubmitOrderDetails> list;
    private OrderItemClickListener listener;

    public OrderListAdapter(ArrayList<DrugSubmitOrderDetails> list, Resources res, Context context) {
        super(context);
        this.list = list;
    }

    public void setOnItemClickListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * True makes the loading footer read 没有更多了; the text changes on the footer's next bind.
     */
    public void setNoMoreData(boolean noMoreData) {
        setLastPage(noMoreData);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new ViewHolder(View.inflate(context, R.layout.item_drug_order, null));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder h, final int position) {
        ViewHolder holder = (ViewHolder) h;
        DrugSubmitOrderDetails order = list.get(position);
        // Status is compared as a string; an unknown or null value hides the main action, cancel,
        // buy-again and logistics buttons.
        String status = order.getStatus();
        holder.numberText.setText("订单号：" + order.getOrderNumber());
        holder.statusText.setText(order.getTitle());
        holder.priceText.setText("￥" + order.getOrderSummary().getStrTotalPayable());
        //0去付款 2确认收货 3去评价 5、6删除订单
        String action = null;
        if (TextUtils.equals("0", status)) {
            action = "去付款";
        } else if (TextUtils.equals("2", status)) {
            action = "确认收货";
        } else if (TextUtils.equals("3", status)) {
            action = "去评价";
        } else if (TextUtils.equals("5", status) || TextUtils.equals("6", status)) {
            action = "删除订单";
        }
        // With no action, the button is hidden and its text set to null, so a recycled row never
        // shows a stale label.
        holder.actionText.setVisibility(action == null ? View.GONE : View.VISIBLE);
        holder.actionText.setText(action);
        // Cancel shows for status 0 and 10, buy-again for 4, 5 and 6, and logistics for 2 only.
        holder.cancelText.setVisibility(TextUtils.equals("0", status) || TextUtils.equals("10", status) ? View.VISIBLE : View.GONE);
        holder.againText.setVisibility(TextUtils.equals("4", status) || TextUtils.equals("5", status) || TextUtils.equals("6", status) ? View.VISIBLE : View.GONE);
        holder.logisticsText.setVisibility(TextUtils.equals("2", status) ? View.VISIBLE : View.GONE);
        // Built on each bind so it captures this row's position; the same instance serves the row
        // and all four buttons.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (listener == null) {
                    return;
                }
                // The action button sends onActionClick for every status label, so the receiver
                // must check the status itself to tell pay, confirm, review and delete apart.
                if (id == R.id.tv_action) {
                    listener.onActionClick(position);
                } else if (id == R.id.tv_cancel) {
                    listener.onCancelClick(position);
                } else if (id == R.id.tv_again) {
                    listener.onBuyAgainClick(position);
                } else if (id == R.id.tv_logistics) {
                    listener.onLogisticsClick(position);
                } else {
                    // Any other id, that is the row itself, opens the order.
                    listener.onItemClick(position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.actionText.setOnClickListener(click);
        holder.cancelText.setOnClickListener(click);
        holder.againText.setOnClickListener(click);
        holder.logisticsText.setOnClickListener(click);
    }

    /**
     * All methods take the row position in the order list.
     */
    public interface OrderItemClickListener {
        void onItemClick(int position);

        void onActionClick(int index);

        void onCancelClick(int index);

        void onBuyAgainClick(int index);

        void onLogisticsClick(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberText, statusText, priceText, actionText, cancelText, againText, logisticsText;

        ViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_order_number);
            statusText = itemView.findViewById(R.id.tv_status);
            priceText = itemView.findViewById(R.id.tv_price);
            actionText = itemView.findViewById(R.id.tv_action);
            cancelText = itemView.findViewById(R.id.tv_cancel);
            againText = itemView.findViewById(R.id.tv_again);
            logisticsText = itemView.findViewById(R.id.tv_logistics);
        }
    }
}
