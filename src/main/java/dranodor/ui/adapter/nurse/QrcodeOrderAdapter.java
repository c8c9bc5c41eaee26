/*
 * Lists the orders found by a QR code, one row per order, showing the prescription number, a pay
 * button and a detail button. Taps go to an OnItemClickListener as onPayClick or onDetailClick
 * with the row position. The pay button's label and enabled state are recomputed on every bind
 * from the order's complete flag.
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
import dranodor.net.res.nurse.GetInfoQrcodeRes;

/**
 * 二维码查到的订单：每行可缴费（已缴费的不能再点）、看详情
 */
public class QrcodeOrderAdapter extends RecyclerView.Adapter<QrcodeOrderAdapter.Holder> {

    private ArrayList<GetInfoQrcodeRes.GetInfoQrcodeObj> list;
    private Activity activity;
    private OnItemClickListener listener;

    public QrcodeOrderAdapter(ArrayList<GetInfoQrcodeRes.GetInfoQrcodeObj> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_qrcode_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        GetInfoQrcodeRes.GetInfoQrcodeObj obj = list.get(position);
        holder.expidText.setText("处方号：" + obj.expid);
        // Only complete equal to "1" counts as paid; null or any other value counts as unpaid.
        // Calling equals on the literal means a null flag does not throw.
        boolean complete = "1".equals(obj.complete);
        holder.payText.setText(complete ? "已缴费" : "缴费");
        // A disabled view does not deliver clicks, so paid rows never reach onPayClick. Holders
        // are reused, so enabled must be set both ways on every bind, or a recycled paid row would
        // stay disabled for an unpaid order.
        holder.payText.setEnabled(!complete);
        holder.payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPayClick(position);
            }
        });
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView expidText, payText, detailText;

        Holder(View view) {
            super(view);
            expidText = view.findViewById(R.id.tv_expid);
            payText = view.findViewById(R.id.tv_pay);
            detailText = view.findViewById(R.id.tv_detail);
        }
    }

    public interface OnItemClickListener {
        void onPayClick(int position);

        void onDetailClick(int position);
    }
}
