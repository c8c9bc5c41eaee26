/*
 * Shows search suggestion words as a plain list and reports a tapped row by its position to the
 * listener, which looks the entry up by that index.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugKeySearchListRes;

import java.util.ArrayList;

/**
 * 搜索联想词
 */
public class DrugKeyWordAdapter extends RecyclerView.Adapter<DrugKeyWordAdapter.ViewHolder> {

    private ArrayList<DrugKeySearchListRes.KeyWordDetails> list;
    private Activity activity;
    private DrugKeyWordListener listener;

    public DrugKeyWordAdapter(ArrayList<DrugKeySearchListRes.KeyWordDetails> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML layout parameters of the item root are ignored.
        return new ViewHolder(View.inflate(activity, R.layout.item_drug_key_word, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the drug name of each suggestion is shown.
        holder.nameText.setText(list.get(position).getDrugName());
        // A new listener is set on every bind, so the captured position matches the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clicks always use the one-argument callback; this adapter never calls the
                    // overload that takes a way string.
                    listener.onKeyWordClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(DrugKeyWordListener listener) {
        this.listener = listener;
    }

    public interface DrugKeyWordListener {
        void onKeyWordClick(int position);

        void onKeyWordClick(int position, String way);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
