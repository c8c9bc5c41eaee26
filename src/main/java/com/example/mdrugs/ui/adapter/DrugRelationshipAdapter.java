/*
 * Shows a single-choice list of relationship labels, with one RadioButton per row.
 * selectedPosition is the only selection state, and -1 means none. Each bind checks the matching
 * row, and a click or setSelectedPosition changes the value and redraws every row. Clicks are
 * reported to the listener by position, and the owner reads the label from its own list.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;

import java.util.ArrayList;

public class DrugRelationshipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnRelationshipSelectedListener listener;

    Resources resources;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The caller's list, held by reference, so the owner can refill it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<String> relationships = new ArrayList<>();
    private int selectedPosition = -1;

    public DrugRelationshipAdapter(ArrayList<String> relationships, Resources res, Context context, RecyclerView recyclerView) {
        this.relationships = relationships;
        this.context = context;
        resources = res;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // getItemViewType only ever returns 111, so this case always builds the holder.
            case 111:
                View itemView = View.inflate(context, R.layout.item_drug_relationship, null);
                holder = new RelationshipViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RelationshipViewHolder) {
            String item = relationships.get(position);
            RelationshipViewHolder relationshipHolder = (RelationshipViewHolder) holder;
            relationshipHolder.radioButton.setText(item);

            //是否选中
            if (selectedPosition == position) {
                relationshipHolder.radioButton.setChecked(true);
            } else {
                relationshipHolder.radioButton.setChecked(false);
            }

            /*选择框点击事件*/
            relationshipHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RecyclerView throws if it is notified while computing a layout, so the
                    // update is posted to run after the layout finishes.
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                selectedPosition = position;
                                //刷新数据显示选中与非选中的效果
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }

                    // The listener is called at once, even when the redraw is deferred.
                    if (listener != null) {
                        listener.onRelationshipSelected(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return relationships.size();
    }

    public void setListener(OnRelationshipSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Pass -1 to clear the selection. Every row is redrawn either way.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    public static class RelationshipViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public RelationshipViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_self);
        }
    }

    public interface OnRelationshipSelectedListener {
        void onRelationshipSelected(int position);
    }
}
