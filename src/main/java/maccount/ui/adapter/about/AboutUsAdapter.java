/*
 * Shows a list of AboutUsRes rows in a RecyclerView with one title per row, and passes taps on to
 * an optional listener as a row position. The list reference is kept as given, so the caller's
 * list is what binding and getItemCount read.
 */
package maccount.ui.adapter.about;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import maccount.R;
import maccount.net.res.user.AboutUsRes;

/**
 * 关于我们列表
 */
public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.Holder> {

    private List<AboutUsRes> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private ItemClickListener listener;

    public AboutUsAdapter(List<AboutUsRes> list, Resources resources, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_account_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.titleView.setText(list.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the tap happens rather than captured at bind
                    // time, so a row that has moved since binding reports where it is now.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleView;

        Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title_tv);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
