/*
 * A pull-to-refresh view with the default look; it adds nothing to BaseRefreshView beyond its two
 * constructors.
 */
package modulebase.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 默认样式的下拉刷新
 */
public class YPXNormalRefreshView extends BaseRefreshView {

    public YPXNormalRefreshView(Context context) {
        super(context);
    }

    public YPXNormalRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
