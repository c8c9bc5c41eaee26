/*
 * Shows the titles of the user's messages from a list shared with the caller. While loadMore is
 * set, the last row also shows a "more" label. setLoadMore redraws all rows, so the label appears
 * or disappears at once. Clicks are passed on as the row's position in that list.
 */
package dranodor.ui.adapter.nurse;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.PatMessageRes;

/**
 * The user's messages; the last row says whether more are loading.
 */
public class PatMessageAdapter extends RecyclerView.Adapter<PatMessageAdapter.Holder> {
    private final ArrayList<PatMessageRes.PatMessageDetails> list;
    private final Context context;
    /**
     * When true, only the row at the final index shows the more label.
     */
    private boolean loadMore;
    private OnItemClickListener listener;

    public PatMessageAdapter(ArrayList<PatMessageRes.PatMessageDetails> list, Resources res, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.title.setText(list.get(position).title);
        // For example, with five messages and loadMore true, only position 4 shows the label. With
        // an empty list there is no row to show it on.
        holder.more.setVisibility(loadMore && position == list.size() - 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The reported position is the one captured at bind time. It matches the list index as
            // long as the list is redrawn after each change.
            if (listener != null) listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, more;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_msg_title_tv);
            more = view.findViewById(R.id.item_msg_more_tv);
        }
    }
}
