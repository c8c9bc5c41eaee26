/*
 * Base activity that wraps each page in a RelativeLayout, with a title bar on top, the content
 * below it and an optional loading view. It registers itself with ActivityManager from onCreate to
 * onDestroy. Every setContentView overload ends in the View version, which builds the layout and
 * then calls the initTitleBar and onLayoutCreated hooks. The title bar helpers look up the left,
 * title and right TextViews by id. The loading helpers forward to loadingView, which nothing here
 * assigns, and extras come from the intent given to setIntentData before the activity's own.
 */
package com.library.baseui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.library.baseui.utile.app.ActivityManager;
import com.library.baseui.view.loading.LoadingView;
import com.library.baseui.watcher.TextWatchers;

import java.io.Serializable;

import modulebase.R;

/**
 * 页面基类：标题栏 + 内容 + 加载视图
 */
public class BaseCompatActivity extends AppCompatActivity {
    protected View titleBarView;
    protected View contentView;
    protected LoadingView loadingView;
    private Handler mainHandler;
    private Intent intentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain setContentView also goes through the wrapper, with the default bar and no loading
        // view.
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean loading) {
        setContentView(layoutResID, R.layout.mbase_action_bar, loading);
    }

    public void setContentView(int layoutResID, int barLayoutId, boolean loading) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), barLayoutId, loading);
    }

    public void setContentView(View view, int barLayoutId, boolean loading) {
        RelativeLayout root = new RelativeLayout(this);
        // Inflated with root as the parent but not attached, so its layout params come from the
        // bar layout; it is added explicitly on the next line.
        titleBarView = LayoutInflater.from(this).inflate(barLayoutId, root, false);
        // The BELOW rule needs a real id, so a bar layout without one gets mbase_title_bar and the
        // content can sit under it.
        if (titleBarView.getId() == View.NO_ID) titleBarView.setId(R.id.mbase_title_bar);
        root.addView(titleBarView);
        contentView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleBarView.getId());
        root.addView(contentView, params);
        // Called after the content is added, so any view added here draws on top of the content.
        if (loading) addLoadingView(root);
        super.setContentView(root);
        // The hooks run after super.setContentView, so findViewById already sees the bar and the
        // content.
        initTitleBar();
        onLayoutCreated(root);
    }

    /**
     * 标题栏和内容都已设置
     */
    protected void initTitleBar() {
    }

    protected void onLayoutCreated(RelativeLayout viewGroup) {
    }

    /**
     * Empty here, so loadingView stays null and the loading methods do nothing unless a subclass
     * assigns it.
     */
    protected void addLoadingView(RelativeLayout viewGroup) {
    }

    protected int[] getLoadingLayoutIds() {
        return null;
    }

    /**
     * 标题栏默认样式：白底深色字
     */
    public void setBarColor() {
        if (titleBarView == null) return;
        titleBarView.setBackgroundColor(0xffffffff);
        // Only views that are TextViews get the dark text; ids that are missing from the bar are
        // skipped.
        for (int id : new int[]{R.id.bar_left_tv, R.id.bar_title_tv, R.id.bar_right_tv}) {
            View v = titleBarView.findViewById(id);
            if (v instanceof TextView) ((TextView) v).setTextColor(0xff333333);
        }
    }

    /**
     * 左侧显示返回，点击关闭页面
     */
    public void setBarBack() {
        TextView back = getBarTextView(0);
        if (back == null) return;
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so a subclass that overrides it also handles the
                // bar's back button.
                onBackPressed();
            }
        });
    }

    /**
     * @param index 0 左，1 标题，2 右
     */
    public void setBarTvText(int index, String text) {
        TextView tv = getBarTextView(index);
        if (tv == null) return;
        tv.setText(text);
        // Null or empty text hides the view instead of showing it blank.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // An activity that implements OnClickListener receives clicks on the right text; the
        // listener is set again on every call with index 2.
        if (index == 2 && this instanceof View.OnClickListener)
            tv.setOnClickListener((View.OnClickListener) this);
    }

    public void setBarTvText(int index, int color, String text) {
        setBarTvText(index, text);
        // Looks the view up again after setting the text; if the view is missing, the colour is
        // skipped.
        TextView tv = getBarTextView(index);
        if (tv != null) tv.setTextColor(color);
    }

    private TextView getBarTextView(int index) {
        if (titleBarView == null) return null;
        // Any index other than 0 or 1 maps to the right text, so 5 behaves like 2.
        int id = index == 0 ? R.id.bar_left_tv : index == 1 ? R.id.bar_title_tv : R.id.bar_right_tv;
        View v = titleBarView.findViewById(id);
        return v instanceof TextView ? (TextView) v : null;
    }

    public void loadingStart() {
        if (loadingView != null) loadingView.startLoading();
    }

    public void loadingSucceed() {
        if (loadingView != null) loadingView.loadingSucceed();
    }

    public void loadingFailed() {
        if (loadingView != null) loadingView.loadingFailed();
    }

    /**
     * @param enabled 显示空页面（否则隐藏加载视图）
     * @param retry   点击空页面重新请求
     */
    protected void setLoadingEmpty(boolean enabled, int iconId, String text, boolean retry) {
        if (loadingView == null) return;
        // Turning the empty page off hides the loading view through loadingSucceed.
        if (enabled) loadingView.loadingEmpty(iconId, text, retry);
        else loadingView.loadingSucceed();
    }

    /**
     * 重新请求数据
     */
    protected void doRequest() {
    }

    protected void onLoadingRetry(int requestType) {
    }

    public Handler getMainHandler() {
        // Created on first use and then reused; anything posted to it runs on the main thread.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public void setIntentData(Intent intent) {
        // Passing null here makes the getters fall back to getIntent again.
        intentData = intent;
    }

    private Intent getIntentData() {
        return intentData != null ? intentData : getIntent();
    }

    public String getStringArg(String key) {
        Intent it = getIntentData();
        return it == null ? null : it.getStringExtra(key);
    }

    public Serializable getObjectExtra(String key) {
        Intent it = getIntentData();
        return it == null ? null : it.getSerializableExtra(key);
    }

    protected void onInputChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 输入变化交给 onInputChanged
     */
    public class TextChangeListener extends TextWatchers.SimpleTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An inner class, so each watcher calls back into this activity's onInputChanged.
            onInputChanged(s, start, before, count);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so ActivityManager's list drops the page when it is
        // destroyed.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
