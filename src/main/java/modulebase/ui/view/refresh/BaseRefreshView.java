/*
 * A pull-to-refresh container that forwards the SwipeRefreshLayout refresh callback to this
 * module's own RefreshListener.
 */
package modulebase.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 */
public class BaseRefreshView extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public BaseRefreshView(Context context) {
        super(context);
    }

    public BaseRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must not be null. It is only called when a refresh happens, and a null listener
     * would throw at that point.
     */
    public void setRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
