/*
 * Renders each cart or order group as one row with a hospital name, a freight line, an editable
 * buyer message and a nested list of drug rows that is rebuilt by hand on each bind. Display flags
 * set from outside decide whether quantities can change, how freight reads and whether the message
 * is read-only. Message edits are written straight back into the group objects of the shared list.
 * Drug clicks and quantity changes are reported through CartListener with the group and drug
 * indexes.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.FreightDetail;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.ShoppingCartInfos;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.ShoppingCartInfos.DrugsInfo;

import java.util.ArrayList;

/**
 * 购物车/订单的分组（医院），每组列出药品、运费和买家留言
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private ArrayList<ShoppingCartInfos> list;
    private Activity activity;
    private CartListener listener;
    private boolean editable;//可修改数量
    private boolean showFreight = true;//在线支付运费时显示运费
    private String status;//订单状态，有状态时留言只读

    public CartAdapter(ArrayList<ShoppingCartInfos> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * "2" 立即购买：可修改数量
     */
    public void setType(String type) {
        // Only the exact string "2" enables the quantity buttons: setType("2") gives true, while
        // "1" or null gives false.
        editable = TextUtils.equals("2", type);
    }

    /**
     * Unlike setShowFreight, this and setStatus do not refresh the list, so they only affect rows
     * bound afterwards unless the caller notifies.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShowFreight(boolean showFreight) {
        this.showFreight = showFreight;
        notifyDataSetChanged();
    }

    /**
     * @param nowPay 运费在线支付
     */
    public void setFreightPaidNow(boolean nowPay) {
        // Paying freight on delivery (false) makes every row read 运费：到付 and not a fee.
        setShowFreight(nowPay);
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_drug_cart, parent, false));
        // The watcher is added once per holder, not once per bind. It writes to whichever group
        // holder.group points at now, so a recycled holder edits its current group.
        holder.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The range check skips writes before the first bind, when group is still -1, and
                // skips them after the list shrinks.
                if (holder.group >= 0 && holder.group < list.size()) {
                    list.get(holder.group).setBuyerMessage(editable.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShoppingCartInfos group = list.get(position);
        // This must be set before the message text below: setText fires the watcher, which would
        // otherwise copy this group's message into the group the holder showed before.
        holder.group = position;
        holder.hosText.setText(group.getSysHos() == null ? "" : group.getSysHos().hosName);
        FreightDetail freight = group.getFreightDetail();
        // Freight text is chosen in order: pay on delivery comes first; then no detail or a free
        // detail gives 包邮; otherwise the fee shows, e.g. 运费：￥8.00.
        if (!showFreight) {
            holder.freightText.setText("运费：到付");
        } else if (freight == null || freight.isFree()) {
            holder.freightText.setText("运费：包邮");
        } else {
            holder.freightText.setText("运费：￥" + freight.getStrFee());
        }
        holder.messageEdit.setText(group.getBuyerMessage());
        // Any non-null status, as for an existing order, locks the message.
        holder.messageEdit.setEnabled(status == null);
        // Recycled holders still carry the previous group's drug rows, so they are cleared before
        // rebuilding.
        holder.drugsLayout.removeAllViews();
        ArrayList<DrugsInfo> drugs = group.getDrugsInfo();
        for (int i = 0; drugs != null && i < drugs.size(); i++) {
            holder.drugsLayout.addView(drugView(position, i, drugs.get(i)));
        }
    }

    private View drugView(final int cartIndex, final int drugIndex, final DrugsInfo drug) {
        View view = View.inflate(activity, R.layout.item_drug_cart_drug, null);
        // The amount is captured at bind time, and the listener gets this value plus or minus one.
        // The row must be rebound before a second tap can report a new value.
        final int amount = drug.getDrugSummary().getAmount();
        ((TextView) view.findViewById(R.id.tv_drug_name)).setText(drug.getDrug().drugName);
        ((TextView) view.findViewById(R.id.tv_drug_price)).setText("￥" + drug.getDrugSummary().getStrTotalPayable());
        ((TextView) view.findViewById(R.id.tv_drug_amount)).setText("x" + amount);
        View minus = view.findViewById(R.id.tv_minus);
        View add = view.findViewById(R.id.tv_add);
        minus.setVisibility(editable ? View.VISIBLE : View.GONE);
        add.setVisibility(editable ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (v.getId() == R.id.tv_add) {
                    listener.onAmountChange(cartIndex, drugIndex, amount + 1);
                } else if (v.getId() == R.id.tv_minus) {
                    // Minus stops at one: with amount 1 no callback is made, so a quantity never
                    // drops to zero from here.
                    if (amount > 1) {
                        listener.onAmountChange(cartIndex, drugIndex, amount - 1);
                    }
                } else {
                    // Any click not on the plus or minus button, that is on the row itself, opens
                    // the drug.
                    listener.onDrugClick(cartIndex, drugIndex, drug);
                }
            }
        };
        minus.setOnClickListener(click);
        add.setOnClickListener(click);
        view.setOnClickListener(click);
        return view;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CartListener {
        void onAmountChange(int cartIndex, int drugIndex, int amount);

        void onDrugClick(int cartIndex, int drugIndex, DrugsInfo drugsInfo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * -1 marks a holder that has not been bound yet.
         */
        int group = -1;
        TextView hosText, freightText;
        LinearLayout drugsLayout;
        EditText messageEdit;

        ViewHolder(View itemView) {
            super(itemView);
            hosText = itemView.findViewById(R.id.tv_hos_name);
            freightText = itemView.findViewById(R.id.tv_freight);
            drugsLayout = itemView.findViewById(R.id.ll_drugs);
            messageEdit = itemView.findViewById(R.id.et_message);
        }
    }
}
