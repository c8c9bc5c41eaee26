/*
 * Gives every grid item the same 6 dp margin on all four sides, converted to pixels once in the
 * constructor. At density 2 that is 12 px on each side, so two neighbouring items end up 24 px
 * apart.
 */
package dranodor.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 时间段格子之间留白
 */
public class TimeItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public TimeItemDecoration(Context context) {
        space = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
