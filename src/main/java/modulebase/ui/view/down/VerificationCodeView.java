/*
 * Requests and checks SMS or voice verification codes for a phone number, and runs the inherited
 * countdown while a send is pending. Callers choose the operation through requestCode's type.
 * requestCode fills one lazily built CodeManager with the phone, code or CID and starts it.
 * CodeCallback handles each reply: it keeps the returned CaptchaVo, saves its CID in StoredData,
 * shows a toast and reports verify results or errors to codeListener. verifyCode sends the CID
 * from the last send, so a send must succeed first.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.baseui.view.code.CodeRequestView;
import com.retrofits.net.base.ApiContext;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.code.CodeManager;
import modulebase.net.res.code.CaptchaVo;

public class VerificationCodeView extends CodeRequestView {

    /**
     * Set by sendCodeWithSource and read only for type 7 requests; it stays set for later calls.
     */
    public String sourceTag;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeView(Context context) {
        super(context);
    }

    /**
     * Falls back to the CID that StoredData holds from the last successful send when captcha is
     * null, for example on a newly created view; once captcha exists the stored value is not read
     * again.
     */
    public String getCodeCid() {
        if (captcha == null) {
            captcha = new CaptchaVo();
            captcha.cid = StoredData.get(StoredData.CODE_CID);
        }
        return captcha.cid;
    }

    /**
     * Only empties the in-memory CID, so later calls to getCodeCid return an empty string; the
     * copy in StoredData stays, and a null captcha is left untouched.
     */
    public void clearCodeCid() {
        if (captcha == null) {
            return;
        }
        captcha.cid = "";
    }

    public void setCodeCid(String cid){
        if (captcha == null) {
            captcha = new CaptchaVo();
        }
        captcha.cid = cid;
    }


    /**
     * Sent only with type 8 requests.
     */
    private String commpatId;

    public void setCommpatId(String commpatId) {
        this.commpatId = commpatId;
    }

    /**
     * Holds the CID that verifyCode sends; each successful send replaces it with the CaptchaVo
     * from the reply.
     */
    private CaptchaVo captcha;

    /**
     * Restarts the countdown without sending anything.
     */
    public void resetView() {
        startCountdown();
    }

    public void sendCode(String phone, int type) {
        requestCode(phone, "", type);
    }

    public void sendVoiceCode(String phone, int type) {
        requestCode(phone, "", type);
    }


    public void sendCodeWithSource(String phone, int type, String sourceTag) {
        this.sourceTag = sourceTag;
        requestCode(phone, "", type);
    }

    public void verifyCode(String code) {
        requestCode("", code, 0);
    }

    /**
     * Built on first use and then reused, so every request reports to the same callback.
     */
    private CodeManager codeRequest;

    private CodeCallback callback = new CodeCallback();

    /**
     * type: 0 校验验证码；1、3~8 获取验证码；11 获取语音验证码
     */
    public void requestCode(String phone, String code, int type) {
        if (codeRequest == null) {
            codeRequest = new CodeManager(callback);
        }
        // Types 0 and 11 return before startCountdown. For example, type 5 calls setData(phone,
        // true, "5"), then request("1"), then starts the countdown. Unlisted types send nothing
        // but still reach startCountdown.
        switch (type) {
            case 0:
                codeRequest.setVerifyData(code, getCodeCid());
                codeRequest.request("2");
                return;
            case 1:
                codeRequest.setData(phone, "1");
                codeRequest.request("1");
                break;
            case 11:
                codeRequest.setData(phone, "11");
                codeRequest.request("11");
                return;
            case 3:
                codeRequest.setData(phone, "3");
                codeRequest.request("1");
                break;
            case 4:
                codeRequest.setData(phone, "4");
                codeRequest.request("1");
                break;
            case 5:
                codeRequest.setData(phone, true, "5");
                codeRequest.request("1");
                break;
            case 6:
                codeRequest.setData(phone, true, "6");
                codeRequest.request("1");
                break;
            case 7:
                codeRequest.setData(phone, true, "7", "", sourceTag);
                codeRequest.request("1");
                break;
            case 8:
                codeRequest.setData(phone, true, "8", commpatId);
                codeRequest.request("1");
                break;
            default:
                break;
        }
        startCountdown();
    }


    class CodeCallback implements ApiContext {

        @Override
        public void onProgress(int what, String url, String path, long total, long current) {

        }

        @Override
        public void onRequestBack(int flag, Object res, String message, String tag) {
            String msg;
            // The tags "1", "11" and "2" are the same strings requestCode passes to request.
            switch (flag) {
                case 600:
                    if ("1".equals(tag)) {
                        captcha = (CaptchaVo) res;
                        StoredData.put(StoredData.CODE_CID, captcha.cid);
                        msg = "验证码已发送";
                    } else if ("11".equals(tag)) {
                        captcha = (CaptchaVo) res;
                        StoredData.put(StoredData.CODE_CID, captcha.cid);
                        msg = "请耐心等待语音拨号";
                    } else if ("2".equals(tag)) {
                        // After a successful check the stored CID is emptied, while captcha keeps
                        // its value in memory.
                        StoredData.put(StoredData.CODE_CID, "");
                        codeListener.onVerifyResult(true, tag);
                        msg = "";
                    } else {
                        msg = tag;
                    }
                    break;
                case 601:
                case 602:
                    // A failed check only reports false. A failed send also calls onRequestError,
                    // stops the countdown and sets the failure text.
                    if ("2".equals(tag)) {
                        codeListener.onVerifyResult(false, "");
                        msg = "";
                    } else {
                        codeListener.onRequestError(flag);
                        stopCountdown();
                        msg = "验证码获取失败";
                    }
                    break;
                default:
                    msg = tag;
                    break;
            }
            // 服务端返回的提示优先
            if (!TextUtils.isEmpty(message)) {
                msg = message;
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
        }
    }
}
