/*
 * Adds a bottom gap of 8 density-independent pixels below every item, converted to pixels and
 * truncated. For example, at density 2.75 the gap is 22 pixels.
 */
package dranodor.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap below each item of a list.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density);
    }
}
