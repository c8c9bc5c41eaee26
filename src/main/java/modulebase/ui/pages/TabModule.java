/*
 * A ViewPager page that also acts as an ApiContext. It keeps its context, the hosting activity and
 * the application. getView builds the view lazily through initViews. Loading calls and request
 * results are passed to the activity when it is a SessionBaseActivity. The lifecycle hooks are
 * empty for subclasses to fill.
 */
package modulebase.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.retrofits.net.base.ApiContext;

import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.SessionBaseActivity;

/**
 * ViewPager 里的一页：第一次要视图时 initViews；接口结果默认交给所在页面处理服务端消息
 */
public class TabModule implements ApiContext {
    protected Context context;
    protected Activity activity;
    protected AppApplication application;
    protected View view;

    public TabModule(Context context) {
        this.context = context;
        if (context instanceof Activity) setActivity((Activity) context);
        // Falls back to the application singleton when the context is not an Activity or its
        // application is not an AppApplication.
        if (application == null) application = AppApplication.getInstance();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity.getApplication() instanceof AppApplication)
            application = (AppApplication) activity.getApplication();
    }

    /**
     * 页面视图，第一次调用时创建
     */
    public View getView() {
        if (view == null) {
            initViews();
            // If initViews sets no view, an empty FrameLayout stands in, so getView never returns
            // null and the pager always gets a view.
            if (view == null) view = new FrameLayout(context);
        }
        return view;
    }

    protected void initViews() {
    }

    public void setContentView(int layoutId) {
        // Inflating with a null root ignores the layout parameters on the layout's root element.
        view = LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Uses view directly, so call it only after setContentView or getView.
        return (T) view.findViewById(id);
    }

    public void showLoading() {
        if (activity instanceof SessionBaseActivity) ((SessionBaseActivity) activity).showLoading();
    }

    public void hideLoading() {
        if (activity instanceof SessionBaseActivity) ((SessionBaseActivity) activity).hideLoading();
    }

    /**
     * 切到这一页
     */
    public void onSelected() {
    }

    /**
     * 离开这一页
     */
    public void reset() {
    }

    public void loadData() {
    }

    public void doRequest() {
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Results are dropped when the host is not a SessionBaseActivity.
        if (activity instanceof SessionBaseActivity)
            ((SessionBaseActivity) activity).handleServerMessage(what, result, msg, other);
    }

    @Override
    public void onProgress(int what, String url, String path, long total, long current) {
    }

    protected void onPause() {
    }

    /**
     * 页面关闭时释放
     */
    public void release() {
    }
}
