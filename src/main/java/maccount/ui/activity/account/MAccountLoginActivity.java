/*
 * Login screen. The code view's request callback checks the phone before asking the view to send
 * an SMS code. The login tap checks both fields, then sends a fresh LoginRequest with the phone,
 * the code and the code view's cid. The LOGIN_OK reply is handled here, and every other result
 * goes to the base class.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.library.baseui.view.code.CodeRequestView;

import org.greenrobot.eventbus.EventBus;

import maccount.R;
import maccount.net.manager.account.LoginRequest;
import modulebase.common.utils.ToastUtil;
import modulebase.net.base.NetConfig;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;
import modulebase.ui.view.down.VerificationCodeView;

/**
 * Login with the phone and the SMS code sent to it; on success the user and token are stored,
 * LoginEvent is posted and the screen closes.
 */
public class MAccountLoginActivity extends BaseActivity {
    private EditText phoneEt, codeEt;
    private VerificationCodeView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_login);
        setBarColor();
        setBarBack();
        setBarTvText(1, "登录");
        phoneEt = findViewById(R.id.login_phone_et);
        codeEt = findViewById(R.id.login_code_et);
        codeView = findViewById(R.id.login_code_vc);
        findViewById(R.id.login_tv).setOnClickListener(this);
        codeView.setOnRequestCode(new CodeRequestView.CodeRequestListener() {
            @Override
            public void onCodeRequest(CodeRequestView v) {
                String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                codeView.sendCode(phone, 1);
            }

            // Request errors and verify results are not handled on this screen.
            @Override
            public void onRequestError(int code) {
            }

            @Override
            public void onVerifyResult(boolean successful, Object object) {
            }
        });
    }

    @Override
    protected void onViewClick(int id) {
        // Other ids fall back to the base class so its own views keep working.
        if (id != R.id.login_tv) {
            super.onViewClick(id);
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // A new LoginRequest is made per tap, with this screen as its context, so the reply
        // arrives in onRequestBack.
        LoginRequest request = new LoginRequest(this);
        // The cid is read from the code view at tap time, not stored when the code was requested.
        request.setData(phone, code, codeView.getCodeCid());
        showLoading();
        request.doRequest();
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        hideLoading();
        if (what == LoginRequest.LOGIN_OK) {
            LoginRequest.LoginRes res = (LoginRequest.LoginRes) result;
            // Token and user are stored before LoginEvent is posted, so subscribers see the
            // logged-in state; the return skips super on success.
            NetConfig.setToken(res.token);
            application.setUserPat(res.pat);
            EventBus.getDefault().post(new LoginEvent());
            finish();
            return;
        }
        super.onRequestBack(what, result, msg, other);
    }
}
