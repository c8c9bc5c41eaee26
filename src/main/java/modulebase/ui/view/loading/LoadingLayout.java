/*
 * A loading view whose icons come from the caller. setLoadingIds uses tailorId when loadingId is 0
 * and stores the failure icon.
 */
package modulebase.ui.view.loading;

import android.app.Activity;
import android.content.Context;

import com.library.baseui.view.loading.LoadingView;

/**
 * 各模块样式的加载视图
 */
public class LoadingLayout extends LoadingView {

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * @param loadingId 加载中图标
     * @param tailorId  加载中图标（无加载中图标时用）
     * @param failureId 失败图标
     */
    public void setLoadingIds(Activity activity, int loadingId, int tailorId, int failureId) {
        loadingIconId = loadingId != 0 ? loadingId : tailorId;
        failedIconId = failureId;
    }
}
