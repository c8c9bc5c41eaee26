/*
 * A linear layout manager with auto-measure turned on, so the list measures to all of its content.
 */
package modulebase.ui.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在滚动视图里、按全部内容测量的列表布局
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
