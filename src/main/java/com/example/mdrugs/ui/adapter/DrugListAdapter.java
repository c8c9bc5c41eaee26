/*
 * Shows paged drug search results on top of LoadMoreAdapter, which adds the footer row. Each row
 * shows name, spec, price and sales. The row body and its add-to-cart button report the row
 * position through two separate callbacks.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugSearchListRes.DrugSearchListDetail.DrugSearchListDetailContent;

import java.util.ArrayList;

/**
 * 药品搜索结果
 */
public class DrugListAdapter extends LoadMoreAdapter {

    private ArrayList<DrugSearchListDetailContent> list;
    private DrugListItemListener listener;

    public DrugListAdapter(ArrayList<DrugSearchListDetailContent> list, Resources res, Activity activity) {
        super(activity);
        this.list = list;
    }

    /**
     * Turning loading on adds the footer row after the results and redraws the whole list; turning
     * it off removes that row.
     */
    public void setLoading(boolean loading) {
        setLoadingMore(loading);
    }

    public void setItemListener(DrugListItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDataCount() {
        // Counts results only; the footer row is added by the base class.
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new ViewHolder(View.inflate(context, R.layout.item_drug_list, null));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder h, final int position) {
        ViewHolder holder = (ViewHolder) h;
        DrugSearchListDetailContent drug = list.get(position);
        // An OTC drug gets a suffix, e.g. "Vitamin C" becomes "Vitamin C [OTC]"; other drugs show
        // the bare name.
        holder.nameText.setText(drug.drugName + (drug.otcFlag ? " [OTC]" : ""));
        holder.specText.setText(drug.spec);
        // Price and sales are shown as given by the server, e.g. ￥12.00 and 销量 30.
        holder.priceText.setText("￥" + drug.strPrice);
        holder.salesText.setText("销量 " + drug.salesVolume);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // The button has its own click listener, so a tap on it reports add-to-cart and not a row
        // click.
        holder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddToCart(position);
                }
            }
        });
    }

    public interface DrugListItemListener {
        void onItemClick(int position);

        void onAddToCart(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, specText, priceText, salesText, addText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            specText = itemView.findViewById(R.id.tv_spec);
            priceText = itemView.findViewById(R.id.tv_price);
            salesText = itemView.findViewById(R.id.tv_sales);
            addText = itemView.findViewById(R.id.tv_add_cart);
        }
    }
}
