/*
 * Shows a list of image addresses as fixed-size square cells. Each cell is an ImageView built in
 * code and filled by ImageLoader, with a default drawable as placeholder.
 */
package modulebase.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.R;
import modulebase.utils.image.ImageLoader;

/**
 * 图片网格
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * Held by reference; the owner must call the notify methods after changing it.
     */
    private final ArrayList<String> images;
    private final Activity activity;
    private final int size;

    public ImageAdapter(ArrayList<String> images, Resources res, Activity activity) {
        this.images = images;
        this.activity = activity;
        // Converts 64 dp to pixels with truncation: a density of 3.0 gives 192 and a density of
        // 1.75 gives 112.
        size = (int) (64 * res.getDisplayMetrics().density);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(activity);
        iv.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // CENTER_CROP fills the square and trims the overflow, keeping the aspect ratio.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(iv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageViews.
        ImageLoader.loadImage(activity, images.get(position), R.drawable.mbase_image_default, (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView v) {
            super(v);
        }
    }
}
