/*
 * Text button that calls the listener's onCodeRequest when it is clicked while idle. The caller
 * starts the countdown with startCountdown; while it runs, clicks are ignored and the text counts
 * down each second. textColors and bgIcons hold the idle look at index 0 and the counting look at
 * index 1. resetText returns to the idle look when the timer ends or stopCountdown is called.
 */
package com.library.baseui.view.code;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码按钮：点击请求验证码，发送后倒计时
 */
public class CodeRequestView extends AppCompatTextView implements View.OnClickListener {

    public interface CodeRequestListener {
        /**
         * 点击获取验证码
         */
        void onCodeRequest(CodeRequestView v);

        /**
         * 验证码获取失败
         */
        void onRequestError(int code);

        /**
         * 验证码校验结果
         */
        void onVerifyResult(boolean successful, Object object);
    }

    protected CodeRequestListener codeListener;
    private int[] textColors = {0xFF0893FF, 0xFF939699};
    private int[] bgIcons;
    private CountDownTimer timer;
    private boolean counting;
    protected int countSeconds = 60;

    public CodeRequestView(Context context) {
        this(context, null);
    }

    public CodeRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        resetText();
    }

    public void setOnRequestCode(CodeRequestListener listener) {
        codeListener = listener;
    }

    /**
     * [可点击, 倒计时] 的文字颜色
     */
    public void setTextColors(int[] colors) {
        textColors = colors;
        // Applies the colour for the current state at once, so the array needs two entries.
        setTextColor(textColors[counting ? 1 : 0]);
    }

    /**
     * [可点击, 倒计时] 的背景
     */
    public void setBgIcons(int[] icons) {
        bgIcons = icons;
        // Follows the same two-entry rule as the colours.
        setBackgroundResource(bgIcons[counting ? 1 : 0]);
    }

    /**
     * 回到可点击状态
     */
    public void resetText() {
        counting = false;
        setText("获取验证码");
        setTextColor(textColors[0]);
        // bgIcons stays null until setBgIcons is called, so the background is left alone until
        // then.
        if (bgIcons != null) setBackgroundResource(bgIcons[0]);
    }

    public boolean isCounting() {
        return counting;
    }

    protected void startCountdown() {
        // A running timer is cancelled first, so two timers never count at once.
        if (timer != null) timer.cancel();
        counting = true;
        setTextColor(textColors[1]);
        if (bgIcons != null) setBackgroundResource(bgIcons[1]);
        setText(countSeconds + "s");
        // Runs for countSeconds seconds and ticks each second; 60 gives 60000 ms.
        timer = new CountDownTimer(countSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 58400 ms left shows as 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                resetText();
            }
        };
        timer.start();
    }

    protected void stopCountdown() {
        if (timer != null) timer.cancel();
        timer = null;
        resetText();
    }

    @Override
    public void onClick(View v) {
        // Clicks while counting, or with no listener set, do nothing.
        if (counting || codeListener == null) return;
        codeListener.onCodeRequest(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach, so the timer stops updating a view that has left the window.
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }
}
