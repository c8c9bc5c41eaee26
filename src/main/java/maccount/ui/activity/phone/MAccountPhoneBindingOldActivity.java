/*
 * First step of the phone change. It sends a voice code to the currently bound number and verifies
 * the typed code through the widget. On success it passes the widget's cid and the typed code as a
 * CaptchaVo to MAccountPhoneBindingNewActivity and finishes itself.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.view.code.CodeRequestView;

import maccount.R;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.res.code.CaptchaVo;

public class MAccountPhoneBindingOldActivity extends MABasePhoneBindingActivity {

    private String oldPhone;

    private String inputCode;

    @Override
    protected void initViews() {
        // The number comes from the cached user on the application.
        oldPhone = application.getUserPat().getPatMobile();
        showOldPhone(oldPhone);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.phone_next_tv) {
            // Kept in a field so onCodeResult can forward the verified code to the next step.
            inputCode = codeEditText.getText().toString();
            if (TextUtils.isEmpty(inputCode)) {
                ToastUtil.showToast("请输入验证码");
                return;
            }

            showLoading();
            codeView.verifyCode(inputCode);
        }
    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int count, int after) {
        String code = codeEditText.getText().toString();

        if (!TextUtils.isEmpty(code)) {
            nextButton.setSelected(true);
        } else {
            nextButton.setSelected(false);
        }
    }

    @Override
    protected void onCodeRequested(CodeRequestView v) {
        codeView.sendVoiceCode(oldPhone, 5);
    }

    @Override
    protected void onCodeResult(boolean successful, Object object) {
        // A failed verification only hides the loading indicator, leaving the screen open to try
        // again.
        hideLoading();
        if (!successful) {
            return;
        }

        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.cid = codeView.getCodeCid();
        captchaVo.value = inputCode;
        ActivityNavigator.startActivity(MAccountPhoneBindingNewActivity.class, captchaVo);

        finish();
    }
}
