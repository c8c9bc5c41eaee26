/*
 * Form screen that collects a name, ID card number and mobile and posts them through
 * AddDrugPersonTask. On result code 0 it posts a DrugPersonEvent on EventBus and closes. The
 * patient id comes from the string extra arg0, and the user id comes from the application's
 * logged-in user. The loading indicator is shown just before the request and hidden in both
 * callbacks, so every outcome clears it.
 */
package mroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import mroom.R;
import mroom.net.manager.drug.AddDrugPersonTask;
import mroom.net.req.drug_person.AddDrugPersonReq;
import mroom.net.res.drug_person.GetDrugPersonTipsRes;
import mroom.ui.event.DrugPersonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加代开药人；参数 {就诊人id}
 */
public class AddDrugPersonActivity extends BaseActivity {
    private EditText nameEt;
    private EditText idcardEt;
    private EditText mobileEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_add_drug_person);
        setBarColor();
        setBarBack();
        setBarTvText(1, "添加代开药人");
        nameEt = findViewById(R.id.et_name);
        idcardEt = findViewById(R.id.et_idcard);
        mobileEt = findViewById(R.id.et_mobile);
        // The activity is passed as the click listener, and onViewClick acts only on the submit
        // id.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_submit) {
            return;
        }
        String name = nameEt.getText().toString().trim();
        String idcard = idcardEt.getText().toString().trim();
        // Mobile is optional; only name and ID card block submission. Because of trim, input that
        // is only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            ToastUtil.showToast("请填写姓名和身份证号");
            return;
        }
        AddDrugPersonTask task = new AddDrugPersonTask(this);
        AddDrugPersonReq req = task.getRequest();
        // Needs a logged-in user, because the id is read from the application's user patient.
        req.loginUserId = application.getUserPat().id;
        req.userCommonPatId = getStringArg("arg0");
        req.name = name;
        req.idcard = idcard;
        req.mobile = mobileEt.getText().toString().trim();
        task.setListener(new AddDrugPersonTask.AddDrugPersonListener() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                GetDrugPersonTipsRes res = (GetDrugPersonTipsRes) o;
                // A non-zero code shows the server's message and keeps the screen open with its
                // fields, so the user can edit and submit again.
                if (res.code != 0) {
                    ToastUtil.showToast(res.msg);
                    return;
                }
                // The event carries no data, so subscribers must fetch the list again themselves.
                EventBus.getDefault().post(new DrugPersonEvent());
                finish();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        // The loading indicator is shown before the request starts, so a fast callback cannot hide
        // it before it appears.
        showLoading();
        task.doRequest();
    }
}
