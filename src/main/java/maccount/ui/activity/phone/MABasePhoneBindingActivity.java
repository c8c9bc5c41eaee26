/*
 * Shared screen for changing the bound phone number. It lays out an old-number row, a new-number
 * input, a code input, a verification-code widget and a next button, and leaves the flow to
 * subclasses. onCreate finds and wires every view and only then calls initViews, so subclasses can
 * use the protected views there. Widget events pass through BindingCallback to onCodeRequested and
 * onCodeResult, and a widget request error only hides the loading indicator.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.view.code.CodeRequestView;

import maccount.R;

import modulebase.ui.base.BaseActivity;
import modulebase.ui.view.down.VerificationCodeView;

public class MABasePhoneBindingActivity extends BaseActivity {

    private LinearLayout oldPhoneLayout;
    private TextView oldPhoneText;

    private LinearLayout newPhoneLayout;

    protected EditText phoneEditText;
    protected EditText codeEditText;
    protected VerificationCodeView codeView;
    protected TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);

        setBarColor();
        setBarBack();
        setBarTvText(1, 0xFF333333, "修改绑定手机号");

        oldPhoneLayout = findViewById(R.id.phone_old_ll);
        oldPhoneText = findViewById(R.id.phone_old_tv);

        newPhoneLayout = findViewById(R.id.phone_new_ll);
        phoneEditText = findViewById(R.id.phone_new_et);
        codeEditText = findViewById(R.id.phone_code_et);
        codeView = findViewById(R.id.code_vc);
        nextButton = findViewById(R.id.phone_next_tv);
        // The activity itself is the click listener for the next button.
        nextButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(new BaseCompatActivity.TextChangeListener());
        codeEditText.addTextChangedListener(new BaseCompatActivity.TextChangeListener());
        codeView.setTextColors(new int[]{0xFF0893FF, 0xFF939699});
        codeView.setTextSize(15.0F);
        codeView.resetText();
        codeView.setOnRequestCode(new BindingCallback());
        // Called last, so subclass setup sees every view found and the code widget already wired.
        initViews();
    }

    /**
     * Forwards code-widget events to overridable hooks, so subclasses never replace the listener
     * themselves.
     */
    class BindingCallback implements CodeRequestView.CodeRequestListener {

        @Override
        public void onCodeRequest(CodeRequestView v) {
            onCodeRequested(v);
        }

        @Override
        public void onRequestError(int code) {
            hideLoading();
        }

        @Override
        public void onVerifyResult(boolean successful, Object object) {
            onCodeResult(successful, object);
        }
    }

    /**
     * 显示绑定的旧手机号
     */
    protected void showOldPhone(String mobile) {
        // Old-number mode: shows the number and hides the whole new-number block, though
        // phoneEditText still exists.
        oldPhoneText.setText(mobile);
        newPhoneLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏旧手机号
     */
    protected void hideOldPhoneLayout() {
        // New-number mode: only the old-number row is hidden.
        oldPhoneLayout.setVisibility(View.GONE);
    }

    /**
     * Hook run at the end of onCreate; empty by default.
     */
    protected void initViews() {

    }

    protected void onCodeRequested(CodeRequestView v) {

    }

    protected void onCodeResult(boolean successful, Object object) {

    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int count, int after) {

    }
}
