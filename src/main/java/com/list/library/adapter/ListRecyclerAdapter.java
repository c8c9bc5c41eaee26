/*
 * Adds an item list to the RecyclerView base adapter; setData swaps in a new list, or an empty one
 * for null, and redraws every row.
 */
package com.list.library.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据为列表的 RecyclerView 适配器
 */
public abstract class ListRecyclerAdapter<T> extends BaseRecyclerAdapter {
    protected List<T> data = new ArrayList<>();

    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
