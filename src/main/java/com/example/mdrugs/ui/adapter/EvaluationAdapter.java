/*
 * Shows paged drug reviews on top of LoadMoreAdapter, one row per review with user, star count,
 * text and time; rows have no click handling.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugDetailsRes.DetailsRes.Evaluate.EvaluateDetail;

import java.util.ArrayList;

/**
 * 药品评价
 */
public class EvaluationAdapter extends LoadMoreAdapter {

    private ArrayList<EvaluateDetail> list;

    public EvaluationAdapter(ArrayList<EvaluateDetail> list, Resources res, Activity activity) {
        super(activity);
        this.list = list;
    }

    @Override
    protected int getDataCount() {
        // Counts reviews only; the base class adds the footer row while loading.
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        // Inflated with no parent, so XML layout parameters on the item root are ignored.
        return new ViewHolder(View.inflate(context, R.layout.item_drug_evaluation, null));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        EvaluateDetail evaluate = list.get(position);
        // Name and rating share one line, e.g. user "user1" with star 5 reads "user1  5星", with
        // two spaces between.
        holder.nameText.setText(evaluate.userName + "  " + evaluate.star + "星");
        holder.contentText.setText(evaluate.content);
        holder.timeText.setText(evaluate.createTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, contentText, timeText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
