/*
 * Full-area panel with an icon and a message that shows one of three states (loading, failed or
 * empty) and hides itself on success. Each state goes through show, which also records whether a
 * click may retry. A retry click switches back to loading and then calls the listener.
 */
package com.library.baseui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载视图：加载中、失败（点击重试）、空页面，成功时隐藏
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {

    public interface OnResetLoadingListener {
        void onRetry(int requestType);
    }

    protected ImageView iconIv;
    protected TextView msgTv;
    /**
     * Both are 0 unless a subclass sets them, and an id of 0 hides the icon.
     */
    protected int loadingIconId, failedIconId;
    private OnResetLoadingListener listener;
    private boolean retryEnabled;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfff5f5f5);
        iconIv = new ImageView(context);
        addView(iconIv);
        msgTv = new TextView(context);
        msgTv.setTextColor(0xff666666);
        msgTv.setGravity(Gravity.CENTER);
        addView(msgTv);
        setOnClickListener(this);
    }

    public void setOnResetLoagding(OnResetLoadingListener listener) {
        this.listener = listener;
    }

    private void show(int iconId, String msg, boolean retry) {
        // An icon id of 0 hides the image instead of setting a resource.
        if (iconId != 0) iconIv.setImageResource(iconId);
        iconIv.setVisibility(iconId == 0 ? GONE : VISIBLE);
        msgTv.setText(msg);
        retryEnabled = retry;
        setVisibility(VISIBLE);
    }

    public void startLoading() {
        // The loading state turns retry off, so clicks while loading do nothing.
        show(loadingIconId, "加载中...", false);
    }

    public void loadingSucceed() {
        setVisibility(GONE);
    }

    public void loadingFailed() {
        show(failedIconId, "加载失败，点击重试", true);
    }

    public void loadingEmpty(int iconId, String msg, boolean retry) {
        show(iconId, msg, retry);
    }

    @Override
    public void onClick(View v) {
        // Only a failed page, or an empty page with retry on, reacts to clicks, and only when a
        // listener is set.
        if (!retryEnabled || listener == null) return;
        // Switching to loading first turns retry off, so a second tap cannot start another
        // request.
        startLoading();
        // The request type passed is always 1.
        listener.onRetry(1);
    }
}
