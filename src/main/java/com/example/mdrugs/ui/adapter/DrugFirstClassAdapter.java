/*
 * Lists first-level drug categories with one entry highlighted. Clicks are only reported to the
 * listener; the caller moves the highlight by calling setSelectedPosition, which redraws every
 * row.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugTypeListRes;

import java.util.ArrayList;

/**
 * 一级分类，单选
 */
public class DrugFirstClassAdapter extends RecyclerView.Adapter<DrugFirstClassAdapter.ViewHolder> {

    private ArrayList<DrugTypeListRes.FirstDrug> list;
    private Resources resources;
    private Context context;
    private DrugFirstClassListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    private int selectedPosition = 0;

    public DrugFirstClassAdapter(ArrayList<DrugTypeListRes.FirstDrug> list, Resources res, Context context) {
        this.list = list;
        this.resources = res;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout parameters from XML are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_drug_first_class, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameText.setText(list.get(position).name);
        // The selected state and the colour are both set on every bind, so a recycled row never
        // keeps an old highlight.
        holder.nameText.setSelected(position == selectedPosition);
        holder.nameText.setTextColor(resources.getColor(position == selectedPosition ? R.color.drug_price : R.color.drug_text_33));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap does not change the highlight by itself; the listener must call
                    // setSelectedPosition for that.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(DrugFirstClassListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed because both the old and the new selected rows change colour.
        notifyDataSetChanged();
    }

    public interface DrugFirstClassListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
