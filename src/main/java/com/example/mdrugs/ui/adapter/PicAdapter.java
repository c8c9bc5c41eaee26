/*
 * Shows symptom images, one per string in the list, loaded through the shared ImageLoader together
 * with a drawable; rows have no click handling.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;

import java.util.ArrayList;

import modulebase.utils.image.ImageLoader;

/**
 * 症状图片
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    private ArrayList<String> list;
    private Activity activity;

    public PicAdapter(ArrayList<String> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout parameters are ignored.
        return new ViewHolder(View.inflate(activity, R.layout.item_drug_pic, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reloads the image for the current position, so a recycled view does not keep
        // the previous picture; the icon_drug_pic drawable is passed along with the address.
        ImageLoader.loadImage(activity, list.get(position), R.drawable.icon_drug_pic, holder.picView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;

        ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
