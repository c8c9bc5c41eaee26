/*
 * A two-button prompt. The constructor inflates the layout and hides the title, and the setMsg
 * overloads fill in the title, message and button texts. A click on either button dismisses the
 * dialog and then reports request code 0 to the listener.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;

/**
 * 提示框：标题、内容、左右两个按钮；左按钮结果 1，右按钮结果 2
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleTv, msgTv, leftTv, rightTv;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_common);
        titleTv = findViewById(R.id.dialog_title_tv);
        msgTv = findViewById(R.id.dialog_msg_tv);
        leftTv = findViewById(R.id.dialog_left_tv);
        rightTv = findViewById(R.id.dialog_right_tv);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setVisibility(View.GONE);
    }

    public void setMsg(String msg) {
        msgTv.setText(msg);
    }

    public void setMsg(String title, String msg) {
        titleTv.setText(title);
        // The title shows only when a non-empty one is given; passing null or "" hides it again.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        setMsg(msg);
    }

    public void setMsg(String title, String msg, String leftText, String rightText) {
        setMsg(title, msg);
        setBtnsText(leftText, rightText);
    }

    public void setBtnsText(String leftText, String rightText) {
        leftTv.setText(leftText);
        rightTv.setText(rightText);
    }

    public void setBtnColors(int leftColor, int rightColor) {
        leftTv.setTextColor(leftColor);
        rightTv.setTextColor(rightColor);
    }

    public void setMsgGravity(int gravity) {
        msgTv.setGravity(gravity);
    }

    public void setMsgColor(int color) {
        msgTv.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this click listener; any click other than the left button
        // counts as 2.
        int resultCode = v.getId() == R.id.dialog_left_tv ? 1 : 2;
        dismiss();
        // The empty String[] selects the String... overload, so a listener has to override that
        // overload to hear the clicks.
        if (onDialogBackListener != null) onDialogBackListener.onDialogBack(0, resultCode, new String[0]);
    }
}
