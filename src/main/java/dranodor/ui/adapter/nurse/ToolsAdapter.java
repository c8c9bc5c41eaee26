/*
 * Lists consumables with name and price and, only when type is 1, a check icon that toggles the
 * item's choosed flag. The flag lives on each ToolsDetails object, so choices survive recycling
 * and the caller reads them back from its own list. After each toggle, the list is redrawn and the
 * listener's onChooseChange runs; a tap on the name reports onItemClick with the position.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.GetToolsRes;

/**
 * 耗材：类型 1 为可选耗材，可勾选；点名称看耗材详情
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {

    private ArrayList<GetToolsRes.ToolsDetails> list;
    private Activity activity;
    /**
     * Only 1 shows the check icons; the default 0, or any other value, hides them. Set it before
     * the rows are bound.
     */
    private int type;
    private ItemClickListener listener;

    public ToolsAdapter(ArrayList<GetToolsRes.ToolsDetails> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final GetToolsRes.ToolsDetails details = list.get(position);
        holder.nameText.setText(details.getConsumablesName());
        holder.priceText.setText("￥" + details.getPrice());
        holder.checkIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The icon is set on every bind from the item's flag, so a reused holder never keeps the
        // previous item's state.
        holder.checkIcon.setImageResource(details.isChoosed() ? R.drawable.icon_search_item_checked_true : R.drawable.icon_search_item_checked_false);
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and the list redrawn before onChooseChange runs, so the
                // listener sees the new state, for example when totalling the chosen items'
                // prices.
                details.setChoosed(!details.isChoosed());
                notifyDataSetChanged();
                if (listener != null) listener.onChooseChange();
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name taps reach the listener whatever the type, so detail viewing also works
                // when the check icons are hidden.
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText, priceText;
        ImageView checkIcon;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            priceText = view.findViewById(R.id.tv_price);
            checkIcon = view.findViewById(R.id.iv_check);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int pos);

        void onChooseChange();
    }
}
