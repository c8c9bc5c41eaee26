/*
 * Base ListView adapter that answers count, item and id from one list and leaves row building to
 * subclasses through getItemView. A row can give its child views an ItemClickListener, which
 * reports that row's position and the clicked view's id to onChildClick.
 */
package com.list.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> data = new ArrayList<>();

    public void setData(List<T> list) {
        // Null becomes an empty list so getCount never sees null; a non-null list is kept by
        // reference, so later edits to it show after the next notify.
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row's place and not its item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 行内子控件点击
     */
    protected void onChildClick(int position, int viewId) {
    }

    public class ItemClickListener implements View.OnClickListener {
        private final int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onChildClick(position, v.getId());
        }
    }
}
