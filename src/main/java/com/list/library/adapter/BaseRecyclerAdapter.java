/*
 * Base RecyclerView adapter that uses one plain holder type for every row and leaves creating and
 * binding it to subclasses through onCreateHolder and onBindHolder. ItemClickListener stores a
 * group position and an optional child position, and its click calls onItemChildClick with the
 * clicked view and both positions, which subclasses override to react.
 */
package com.list.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    protected abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(BaseViewHolder holder, int position);

    /**
     * 行（或行内控件）点击；childPosition 没有时为 -1
     */
    public void onItemChildClick(View v, int groupPosition, int childPosition) {
    }

    public class ItemClickListener implements View.OnClickListener {
        /**
         * Both positions are fixed when the listener is built, so a listener made during binding
         * reports the position it was bound at, even if rows move later.
         */
        private final int groupPosition, childPosition;

        public ItemClickListener(int groupPosition) {
            this(groupPosition, -1);
        }

        public ItemClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            onItemChildClick(v, groupPosition, childPosition);
        }
    }
}
