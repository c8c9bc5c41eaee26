/*
 * Lists second-level drug categories, and each row holds one text view per third-level category,
 * built on every bind. A tap on a third-level entry reports the second-level position together
 * with the tapped third-level object. The second-level name itself has no click handler.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugTypeListRes;

import java.util.ArrayList;

/**
 * 二级分类，每项下列出其三级分类；点击三级分类回调 (二级位置, 三级分类)
 */
public class DrugSecondClassAdapter extends RecyclerView.Adapter<DrugSecondClassAdapter.ViewHolder> {

    private ArrayList<DrugTypeListRes.FirstDrug.SecondDrug> list;
    private Resources resources;
    private Context context;
    private DrugSecondClassListener listener;

    public DrugSecondClassAdapter(ArrayList<DrugTypeListRes.FirstDrug.SecondDrug> list, Resources res, Context context) {
        this.list = list;
        this.resources = res;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its XML layout
        // parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drug_second_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DrugTypeListRes.FirstDrug.SecondDrug second = list.get(position);
        holder.nameText.setText(second.name);
        // Cleared first because a recycled row still holds the previous category's third-level
        // views.
        holder.thirdLayout.removeAllViews();
        if (second.threeDrugsClassificationList == null) {
            // With no third-level list, the row shows just the second-level name.
            return;
        }
        // Each entry gets its own listener, which captures both the row position and that entry.
        for (final DrugTypeListRes.FirstDrug.SecondDrug.ThirdDrug third : second.threeDrugsClassificationList) {
            TextView thirdText = (TextView) View.inflate(context, R.layout.item_drug_third_class, null);
            thirdText.setText(third.name);
            thirdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The third-level entry goes out as an Object, so the receiver must cast
                        // it back to ThirdDrug.
                        listener.onItemClick(position, third);
                    }
                }
            });
            holder.thirdLayout.addView(thirdText);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(DrugSecondClassListener listener) {
        this.listener = listener;
    }

    public interface DrugSecondClassListener {
        /**
         * position is the second-level index; obj is the ThirdDrug that was tapped.
         */
        void onItemClick(int position, Object obj);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout thirdLayout;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            thirdLayout = itemView.findViewById(R.id.ll_third);
        }
    }
}
