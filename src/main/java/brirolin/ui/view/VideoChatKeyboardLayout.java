/*
 * A chat input bar for a video consultation. It holds a text field whose send button replaces the
 * more button while the field has non-blank text, service and video buttons, and a more panel with
 * camera and image entries. setViewInit must be called with the Activity before the more button is
 * tapped, since it creates the InputLimiter used there and whose keyboard callbacks drive
 * animateKeyboard. moreVisible and keyboardShown together decide whether the service and video
 * labels shrink to zero width while the keyboard is up and grow back when it hides.
 */
package brirolin.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brirolin.R;
import modulebase.ui.util.InputLimiter;
import modulebase.common.utils.ToastUtil;

/**
 *
 * 视频服务/聊天输入框
 *
 */
public class VideoChatKeyboardLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout bottomLayout;
    private RelativeLayout chatLayout;
    private View videoLayout;
    private TextView serviceView, videoTypeView;
    private TextView videoHintView;
    private EditText inputEdit;
    private RelativeLayout moreLayout;
    private ImageView moreIcon, sendIcon;
    private View unavailableView;
    private TextView cameraView, imageView;
    private InputLimiter keyboardHelper;

    /**
     * True while the more panel is meant to be open. While it is set, animateKeyboard does
     * nothing.
     */
    private boolean moreVisible; //more layout可视
    /**
     * Holds the last state animateKeyboard animated to, so a repeated call for the same state is
     * skipped.
     */
    private boolean keyboardShown = false; //软件盘可视
    /**
     * Captured before each run and restored at its end, because the labels are blanked while they
     * resize.
     */
    private String videoTypeText, serviceText, inputText;
    private ValueAnimator animator;
    private LinearLayout moreKeyboardLayout; // more面板VIEW

    private boolean unavailable; //不可回复
    /**
     * Toasted when the unavailable overlay is tapped. An empty hint suppresses the toast.
     */
    private String unavailableHint = "抱歉，您暂时无法回复";
    private OnVideoKeyboardListener keyboardListener;
    /**
     * -1 means not yet read. The first animation captures each label's current width and reuses it
     * in every later run.
     */
    private int videoWidth = -1, serviceWidth = -1;


    public VideoChatKeyboardLayout(Context context) {
        super(context);
        initViews();
    }


    public VideoChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoChatKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_video_keyboard, this);

        videoHintView = findViewById(R.id.video_hint_tv);
        chatLayout = findViewById(R.id.chat_layout);
        bottomLayout = findViewById(R.id.ll);

        serviceView = findViewById(R.id.chat_service_tv);
        videoLayout = findViewById(R.id.chat_video_ll);
        videoTypeView = findViewById(R.id.chat_video_tv);
        inputEdit = findViewById(R.id.chat_et);
        unavailableView = findViewById(R.id.chat_tv);
        moreLayout = findViewById(R.id.chat_more_rl);
        moreIcon = findViewById(R.id.chat_more_iv);
        sendIcon = findViewById(R.id.chat_send_iv);

        moreKeyboardLayout = findViewById(R.id.more_ll);
        cameraView = findViewById(R.id.chat_camera_tv);
        imageView = findViewById(R.id.chat_image_tv);

        findViewById(R.id.chat_camera_tv).setOnClickListener(this);
        findViewById(R.id.chat_image_tv).setOnClickListener(this);
        findViewById(R.id.chat_service_ll).setOnClickListener(this);
        findViewById(R.id.chat_video_ll).setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        unavailableView.setOnClickListener(this);

        hideExtras();
    }

    //隐藏控件
    private void hideExtras() {
        // hideExtras is called only from initViews, so each instance registers exactly one
        // watcher.
        inputEdit.addTextChangedListener(new InputWatcher());
        moreLayout.setVisibility(View.GONE);
        moreKeyboardLayout.setVisibility(View.GONE);
        // Send starts hidden, and InputWatcher shows it once the field holds non-blank text.
        sendIcon.setVisibility(View.GONE);
    }

    public void setViewInit(Activity act) {
        keyboardHelper = new InputLimiter();
        keyboardHelper.attach(act);
        keyboardHelper.setOnKeyboardListener(new KeyboardVisibilityListener());

    }

    public void hideVideoLayout() {
        videoLayout.setVisibility(View.GONE);
    }

    public void setVideoHint(Spanned hint) {
        videoHintView.setText(hint);
    }

    public void setVideoHint(String hint) {
        videoHintView.setText(hint);
    }

    public void setVideoTypeHint(String hint) {
        videoTypeView.setText(hint);
    }


    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        // While visible, the overlay's taps only toast unavailableHint and never reach the
        // listener.
        int vi = unavailable ? View.VISIBLE : View.GONE;
        unavailableView.setVisibility(vi);
    }

    public void setUnavailableHint(String tip) {
        this.unavailableHint = tip;
    }


    private String getChatMsg() {
        // The text is trimmed and the field cleared. Sending "  hi " passes "hi" and empties the
        // input, so InputWatcher swaps back to the more button.
        String value = inputEdit.getText().toString().trim();
        inputEdit.setText("");
        return value;
    }

    //切换按钮样式
    private void setChatSend(boolean canSend) {
        if (canSend) {
            sendIcon.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
        } else {
            sendIcon.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_tv) {
            if (TextUtils.isEmpty(unavailableHint)) {
                return;
            }
            ToastUtil.showToast(unavailableHint);
            return;
        }

        if (id == R.id.chat_et) {
            // Only the panel view is hidden and moreVisible is kept. When the keyboard later
            // hides, the toggle callback shows the panel again if the flag is still set.
            moreKeyboardLayout.setVisibility(View.GONE);
            return;
        }

        if (id == R.id.chat_more_iv) {
            // With the keyboard up, the flag is set first and then the keyboard is hidden. The
            // resulting hide callback shows the panel, and animateKeyboard returns early, so the
            // labels stay at zero width.
            if (keyboardHelper.isKeyboardShown()) {
                moreVisible = true;
                InputLimiter.hideKeyboard(inputEdit);
            } else {
                // With the keyboard down, the tap toggles the panel. After the path above
                // keyboardShown is still true, so closing the panel here grows the labels back.
                moreVisible = !moreVisible;
                int vis = moreVisible ? View.VISIBLE : View.GONE;
                moreKeyboardLayout.setVisibility(vis);
                if (!moreVisible) {
                    //此时可以显示 软件盘
                    animateKeyboard(false);
                }
            }
            return;
        }

        // Only the send, service, video, camera and image taps need a listener; without one they
        // are ignored.
        if (keyboardListener == null) {
            return;
        }
        if (id == R.id.chat_send_iv) {
            keyboardListener.onSend(0, getChatMsg());
        } else if (id == R.id.chat_service_ll) {
            keyboardListener.onSend(3, "");
        } else if (id == R.id.chat_video_ll) {
            keyboardListener.onSend(4, "");
        } else if (id == R.id.chat_camera_tv) {
            keyboardListener.onSend(2, "");
        } else if (id == R.id.chat_image_tv) {
            keyboardListener.onSend(1, "");
        }
    }


    /**
     * Returns true only when it closed an open panel, letting the caller know the event was used.
     */
    public boolean closeMorePanel() {
        if (moreVisible) {
            moreVisible = false;
            // moreVisible is cleared before animateKeyboard, because that method returns early
            // while the flag is set.
            animateKeyboard(false);
            moreKeyboardLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    //监听
    class KeyboardVisibilityListener implements InputLimiter.OnKeyboardListener {
        @Override
        public void onKeyboardToggle(boolean shown, int height) {
            // Keyboard up hides the panel view, and keyboard down restores it from moreVisible.
            // animateKeyboard then runs with the new state.
            if (shown) {
                moreKeyboardLayout.setVisibility(View.GONE);
            }
            if (!shown) {
                int vis = moreVisible ? View.VISIBLE : View.GONE;
                moreKeyboardLayout.setVisibility(vis);
            }
            animateKeyboard(shown);
        }

    }


    //执行动画
    private void animateKeyboard(boolean show) {
        if (moreVisible)// 说明more已经打开了
        {
            return;
        }
        if (keyboardShown && show) {
            //说明已经打开了
            return;
        }
        if (!keyboardShown && !show) {
            //说明已经关闭了
            return;
        }
        keyboardShown = show;

        if (videoWidth == -1) {
            videoWidth = videoTypeView.getWidth();
        }
        if (serviceWidth == -1)
            serviceWidth = serviceView.getWidth();
        videoTypeText = videoTypeView.getText().toString();
        serviceText = serviceView.getText().toString();
        inputText = inputEdit.getText().toString().trim();
        if (animator == null) {
            // A single animator is reused, and each run removes the previous update and lifecycle
            // listeners so they do not pile up.
            animator = ValueAnimator.ofInt();
        }
        if (show) {
            // setFloatValues replaces the empty int setup, so getAnimatedValue returns a Float
            // that the update listener casts. Showing shrinks the video label from its saved width
            // to 0, and hiding grows it back.
            animator.setFloatValues(videoWidth, 0);
        } else {
            animator.setFloatValues(0, videoWidth);
        }
        animator.setDuration(500);
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setViewWidth((int) value, videoTypeView);
                // The service label follows the same fraction. With videoWidth 200 and
                // serviceWidth 120, a value of 50 gives rate 0.25 and a service width of 30.
                float tempRate = value / videoWidth;
                float tempWidth = serviceWidth * tempRate;
                setViewWidth((int) tempWidth, serviceView);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both labels are blanked while they resize, and their saved text is put back in
                // onAnimationEnd.
                videoTypeView.setText("");
                serviceView.setText("");
                if (!show) {
                    int vi = moreVisible ? View.VISIBLE : View.GONE;
                    moreLayout.setVisibility(vi);
                    // Hiding the keyboard clears the typed text. Only a show puts the saved
                    // inputText back at the end.
                    inputEdit.setText("");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    setViewWidth(videoWidth, videoTypeView);
                    setViewWidth(serviceWidth, serviceView);
                    int vi = moreVisible ? VISIBLE : GONE;
                    moreLayout.setVisibility(vi);
                } else {
                    setViewWidth(0, videoTypeView);
                    setViewWidth(0, serviceView);
                    // After a show, the more area is made visible regardless of moreVisible.
                    moreLayout.setVisibility(VISIBLE);
                    inputEdit.setText(inputText);
                }
                videoTypeView.setText(videoTypeText);
                serviceView.setText(serviceText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    //改变视图宽度
    private void setViewWidth(int width, TextView view) {
        // New params are created each frame with the parent's full height. They replace any
        // margins or weight the label had in its layout.
        LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
    }

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, so the more button stays.
            String value = s.toString().trim();
            boolean canSend = !TextUtils.isEmpty(value);
            setChatSend(canSend);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void setOnVideoKeyboardListener(OnVideoKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface OnVideoKeyboardListener {
        /**
         * type is 0 for text, with msg set, and 1 to 4 for the image, camera, service and video
         * buttons, with an empty msg.
         */
        void onSend(int type, String msg);
    }


}
