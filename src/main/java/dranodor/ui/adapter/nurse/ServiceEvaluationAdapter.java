/*
 * Lists service evaluations and can add a trailing placeholder row that reads 加载中... while more
 * are loading. getItemCount adds one slot when loadMore is true, and onBindViewHolder uses the
 * position just past the data to fill that placeholder with the same row layout.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.ServiceEvaluationRes.ServiceEvaluationDetails;

/**
 * 服务评价：加载更多时末尾显示提示行
 */
public class ServiceEvaluationAdapter extends RecyclerView.Adapter<ServiceEvaluationAdapter.Holder> {

    private ArrayList<ServiceEvaluationDetails> list;
    private Activity activity;
    private boolean loadMore;

    public ServiceEvaluationAdapter(ArrayList<ServiceEvaluationDetails> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // Turning the flag on or off changes the item count, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_evaluation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // This position exists only when loadMore adds its extra slot. For example, with 10 items
        // it is position 10, out of a count of 11.
        if (position == list.size()) {
            holder.nameText.setText("加载中...");
            // The content is blanked because the holder may have shown an evaluation before.
            holder.contentText.setText("");
            return;
        }
        ServiceEvaluationDetails details = list.get(position);
        holder.nameText.setText(details.patientName + "  " + details.createTime);
        // Tags, when not null, go on a new line under the content. A null content shows as the
        // text "null".
        holder.contentText.setText(details.content + (details.tags == null ? "" : "\n" + details.tags));
    }

    @Override
    public int getItemCount() {
        return list.size() + (loadMore ? 1 : 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText, contentText;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            contentText = view.findViewById(R.id.tv_content);
        }
    }
}
