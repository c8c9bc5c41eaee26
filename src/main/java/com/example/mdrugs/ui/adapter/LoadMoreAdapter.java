/*
 * Base for paged lists: subclasses supply the data count, the row holder and the row binding. This
 * class appends one footer row while loadingMore is set. The footer reads 没有更多了 when lastPage is
 * set and 加载中... otherwise.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;

/**
 * 分页列表：加载更多时数据之后加一行页脚，加载中或没有更多
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer; all data rows use type 0, so subclasses get a single row type.
     */
    private static final int TYPE_FOOTER = 999;
    protected Context context;
    private boolean loadingMore;
    private boolean lastPage;

    protected LoadMoreAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh by itself; the footer text changes on its next bind, such as after
     * setLoadingMore.
     */
    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public int getItemCount() {
        // With 10 items and loading on, the count is 11, and position 10 is the footer.
        return loadingMore ? getDataCount() + 1 : getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? 0 : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(View.inflate(context, R.layout.item_drug_footer, null)) {
            };
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the data can only be the footer, which matches getItemViewType.
        if (position < getDataCount()) {
            onBindItem(holder, position);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_footer)).setText(lastPage ? "没有更多了" : "加载中...");
        }
    }
}
