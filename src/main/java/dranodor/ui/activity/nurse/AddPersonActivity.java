/*
 * Form for adding a person to serve, or editing one when a PersonDetails arrives in the "bean"
 * extra. onCreate fills the fields in edit mode; a save click checks the name, fills one
 * AddPatientReq taken from either PatientSaveApi or PatientUpdateApi, and both routes end in
 * onSaved, which posts OrderSavedEvent and closes on code 0 or shows a toast otherwise.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.PatientSaveApi;
import dranodor.net.disease.PatientUpdateApi;
import dranodor.net.req.nurse.AddPatientReq;
import dranodor.net.res.nurse.PersonRes;
import dranodor.net.res.nurse.RelationshipRes;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增服务对象；带着 PersonDetails 打开时为修改
 */
public class AddPersonActivity extends BaseActivity {

    /**
     * Null in add mode; it alone selects the title, the prefill and which API is used.
     */
    private PersonRes.PersonDetails person;
    private EditText nameEdit, ageEdit, phoneEdit, relationEdit;
    private RadioButton maleRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        person = (PersonRes.PersonDetails) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, person == null ? "添加患者" : "修改患者");
        nameEdit = findViewById(R.id.et_name);
        ageEdit = findViewById(R.id.et_age);
        phoneEdit = findViewById(R.id.et_phone);
        relationEdit = findViewById(R.id.et_relation);
        maleRadio = findViewById(R.id.rb_male);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // Sex "1" checks the male button; any other value, null included, checks female.
        if (person != null) {
            nameEdit.setText(person.getName());
            // age is an int, so a missing value shows as 0.
            ageEdit.setText("" + person.getAge());
            phoneEdit.setText(person.getPhone());
            relationEdit.setText(person.getDictionariesName());
            ((RadioButton) findViewById(TextUtils.equals("1", person.getSex()) ? R.id.rb_male : R.id.rb_female)).setChecked(true);
        }
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_save) return;
        String name = nameEdit.getText().toString().trim();
        // Only the name is required; age, phone and relation go out as trimmed text even when
        // empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        AddPatientReq req;
        PatientSaveApi saveApi = null;
        PatientUpdateApi updateApi = null;
        if (person == null) {
            saveApi = new PatientSaveApi(this);
            req = saveApi.getRequest();
        } else {
            updateApi = new PatientUpdateApi(this);
            req = updateApi.getRequest();
            // Only edit mode sets the patient id on the request.
            req.setPatientId(person.getId());
        }
        req.setLoginUserId(application.getUserPat().id);
        req.setName(name);
        // Written back as "1" or "2", matching the "1" check used when prefilling.
        req.setSex(maleRadio.isChecked() ? "1" : "2");
        req.setAge(ageEdit.getText().toString().trim());
        req.setPhone(phoneEdit.getText().toString().trim());
        req.setDictionariesName(relationEdit.getText().toString().trim());
        if (saveApi != null) {
            saveApi.setListener(new PatientSaveApi.ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    onSaved((RelationshipRes) obj);
                }

                @Override
                public void onError(String error) {
                    // Errors arrive as null, so onSaved shows the generic 保存失败 toast.
                    onSaved(null);
                }
            });
            saveApi.doRequest();
        } else {
            updateApi.setListener(new PatientUpdateApi.ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    onSaved((RelationshipRes) obj);
                }

                @Override
                public void onError(String error) {
                    onSaved(null);
                }
            });
            updateApi.doRequest();
        }
        // showLoading follows doRequest; onSaved always calls hideLoading, whether on success, a
        // server failure or an error.
        showLoading();
    }

    private void onSaved(RelationshipRes res) {
        hideLoading();
        if (res != null && res.getCode() == 0) {
            // Only code 0 posts the event and finishes; a non-zero code keeps the form open and
            // shows the server's msg.
            EventBus.getDefault().post(new OrderSavedEvent());
            finish();
        } else {
            ToastUtil.showToast(res == null ? "保存失败" : res.getMsg());
        }
    }
}
