/*
 * Second step of the phone change: takes a new number and a fresh code, then submits the binding.
 * The CaptchaVo passed under the "bean" extra carries the cid and value already verified for the
 * old number. Both code pairs go into PhoneBindingRequest. A successful reply (code 30101) stores
 * the new number, updates the cached user, posts a PatChangeEvent and closes the screen.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.utils.string.ColorTextBuilder;
import com.library.baseui.view.code.CodeRequestView;

import maccount.R;
import maccount.net.manager.account.PhoneBindingRequest;

import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;
import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.event.PatChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改绑定手机
 * 1.手机号码有效性校验
 */
public class MAccountPhoneBindingNewActivity extends MABasePhoneBindingActivity {

    private PhoneBindingRequest bindingRequest;

    CaptchaVo captcha;

    @Override
    protected void initViews() {
        // Supplied by the old-number step; its cid and value are sent alongside the new code in
        // setBindingParams.
        captcha=(CaptchaVo) getObjectExtra("bean");
        hideOldPhoneLayout();
        nextButton.setText("确定");
        bindingRequest=new PhoneBindingRequest(this);
    }

    @Override
    protected void onViewClick(int id) {
        if(id==R.id.phone_next_tv){
            // An empty cid from the widget stops submission with a prompt to request a code first.
            String cid=codeView.getCodeCid();
            if(TextUtils.isEmpty(cid)){
                ToastUtil.showToast("请先获取验证码");
                return;
            }
            String phone=phoneEditText.getText().toString();
            String code=codeEditText.getText().toString();
            if(!ColorTextBuilder.isPhoneNumber(phone)){
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }

            if(TextUtils.isEmpty(code)){
                ToastUtil.showToast("请输入验证码");
                return;
            }

            // Argument order is old cid, old code, new cid, new code, new phone.
            bindingRequest.setBindingParams(captcha.cid,captcha.value,cid,code,phone);

            showLoading();
            bindingRequest.requestBinding(phone);
        }
    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int count, int after) {
        // The button is marked selected only when the number passes isPhoneNumber and a code has
        // been typed; onViewClick checks these again rather than relying on the selection.
        String phone=phoneEditText.getText().toString();
        String code=codeEditText.getText().toString();

        if(ColorTextBuilder.isPhoneNumber(phone) && !TextUtils.isEmpty(code)){
            nextButton.setSelected(true);
        }else {
            nextButton.setSelected(false);
        }
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        // Any other code skips straight to hiding the loading indicator and the base handler,
        // still with other cleared.
        switch (requestCode){
            case 30101:
                // On success, other holds the new number. The cached user is updated before the
                // change is announced.
                StoredData.put(StoredData.KEY_PHONE,other);
                UserPat userPat=application.getUserPat();
                userPat.setPatMobile(other);
                application.setUserPat(userPat);
                notifyPhoneChanged();
                finish();
                // The base handler receives the success text in msg, and an empty other.
                msg="修改成功";
                break;
        }

        hideLoading();
        super.onRequestBack(requestCode,result,msg,"");
    }

    /**
     * Posts a change event of type 11 on the default bus, naming two target screens by class name.
     */
    private void notifyPhoneChanged(){
        PatChangeEvent event=new PatChangeEvent();
        event.type=11;
        event.setClassNames("MAccountUserDataActivity","BoundBaseActivity");
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCodeRequested(CodeRequestView v) {
        String phone=phoneEditText.getText().toString();
        // The number is validated before a code is sent; the old-number step passes 5 instead of 6
        // to the same call.
        if(!ColorTextBuilder.isPhoneNumber(phone)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        codeView.sendVoiceCode(phone,6);
    }

    @Override
    protected void onCodeResult(boolean successful, Object object) {
    }
}
