/*
 * Collects a name, an ID number and a relationship, and saves them as a medication user. It
 * creates a new user, or edits an existing one when the intent carries a "bean" extra. The
 * relationship is one shared string with two sources that exclude each other: four fixed radio
 * buttons, and a server-loaded list shown through DrugRelationshipAdapter. Choosing from one
 * source clears the other. The list is fetched in onCreate, and in edit mode the stored
 * relationship is reselected once the list arrives. Saving checks the three inputs and sends them
 * with UserInfoSaveApi; on code 0 it posts DrugUserSavedEvent and closes.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.DrugConfigApi;
import com.example.mdrugs.net.api.UserInfoSaveApi;
import com.example.mdrugs.net.req.DrugGetUserListReq;
import com.example.mdrugs.net.res.DrugGetConfigRes;
import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.net.res.DrugSaveUserInfoRes;
import com.example.mdrugs.ui.adapter.DrugRelationshipAdapter;
import com.example.mdrugs.ui.event.DrugUserSavedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import modulebase.ui.base.BaseActivity;
import modulebase.common.utils.ToastUtil;

public class DrugAddUserActivity extends BaseActivity {

    private RadioButton selfRadio;
    private RadioButton relationshipRadio;
    private RadioButton friendRadio;
    private RadioButton otherRadio;

    private RecyclerView relationshipRecycler;

    private EditText nameEdit;
    private EditText idNumberEdit;

    /**
     * Holds the current choice from either source. Empty means nothing is picked, and onViewClick
     * rejects that. Every radio listener and the list listener overwrite it.
     */
    public String relationship = "";

    private DrugRelationshipAdapter relationshipAdapter;

    /**
     * Handed by reference to the adapter, so loadRelationshipConfig refills this same list in
     * place instead of assigning a new one.
     */
    public ArrayList<String> relationshipList = new ArrayList<>();

    /**
     * Null when adding. When editing, it supplies the prefilled fields, the preselected
     * relationship and the id sent with the save.
     */
    private DrugGetUserListRes.DrugUseInfoObj editingUser;//当前修改用户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_add_user);
        setBarColor();
        setBarBack();
        setBarTvText(1, "新增用药人信息");

        // A missing extra gives null, which keeps the activity in add mode with the add title.
        editingUser = (DrugGetUserListRes.DrugUseInfoObj) getIntent().getSerializableExtra("bean");

        if (editingUser != null) {
            setBarTvText(1, "修改用药人信息");
        }

        nameEdit = findViewById(R.id.et_name);
        idNumberEdit = findViewById(R.id.et_id_number);

        selfRadio = findViewById(R.id.rb_self);
        relationshipRadio = findViewById(R.id.rb_relationship);
        friendRadio = findViewById(R.id.rb_friend);
        otherRadio = findViewById(R.id.rb_other);

        relationshipRecycler = findViewById(R.id.rc_relationship);
        //纵向布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Four spans, so list entries fill rows of four and wrap downward.
        relationshipRecycler.setLayoutManager(layoutManager);

        //适配器
        relationshipAdapter = new DrugRelationshipAdapter(relationshipList, getResources(), this, relationshipRecycler);
        relationshipRecycler.setAdapter(relationshipAdapter);
        relationshipAdapter.setListener(new DrugRelationshipAdapter.OnRelationshipSelectedListener() {
            @Override
            public void onRelationshipSelected(int position) {
                // The label is taken before the group is cleared. Clearing only fires the radio
                // listeners with isChecked false, which they ignore, so this value is kept.
                relationship = relationshipList.get(position);
                ((RadioGroup) selfRadio.getParent()).clearCheck();
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(this);

        //获取关系列表
        loadRelationshipConfig();

        // Each radio stores a fixed label and clears the list selection with -1, the adapter's
        // no-selection value. The redraw that follows unchecks the list rows without firing the
        // list listener, because that listener reacts only to clicks.
        selfRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    relationship = "本人";
                    relationshipAdapter.setSelectedPosition(-1);
                }
            }
        });

        relationshipRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    relationship = "亲属";
                    relationshipAdapter.setSelectedPosition(-1);
                }
            }
        });

        friendRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    relationship = "朋友";
                    relationshipAdapter.setSelectedPosition(-1);
                }
            }
        });

        otherRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    relationship = "其他";
                    relationshipAdapter.setSelectedPosition(-1);
                }
            }
        });

        // Only the text fields are filled here. The relationship is restored in
        // loadRelationshipConfig once the list exists.
        if (editingUser != null) {
            //初始化数据
            nameEdit.setText(editingUser.patName);
            idNumberEdit.setText(editingUser.patIdcard);
        }
    }

    /**
     * Fetches the relationship labels. On code 0 with a non-empty list, it replaces the shared
     * list's contents and redraws. A null obj or an empty list leaves the old entries and shows no
     * message. Any other code shows the server message.
     */
    private void loadRelationshipConfig() {
        DrugConfigApi api = new DrugConfigApi(this);
        api.setListener(new DrugConfigApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                DrugGetConfigRes res = (DrugGetConfigRes) result;

                if (res.code == 0) {
                    if (res.obj != null) {
                        ArrayList<String> list = res.obj.relationshipList;
                        if (list != null && list.size() > 0) {
                            relationshipList.clear();
                            relationshipList.addAll(list);
                            relationshipAdapter.notifyDataSetChanged();

                            //设置编辑之前的关系
                            if (editingUser != null) {
                                // In edit mode the first entry equal to the stored relationship is
                                // selected and copied into relationship. If none matches, nothing
                                // is selected and relationship keeps its current value.
                                for (int i = 0; i < relationshipList.size(); i++) {
                                    if (relationshipList.get(i).equals(editingUser.relationship)) {
                                        //选中i
                                        relationshipAdapter.setSelectedPosition(i);
                                        relationship = relationshipList.get(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(res.msg);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
    }

    @Override
    protected void onViewClick(int id) {
        // Checks name, then ID number, then relationship, and stops at the first empty one with a
        // toast. Both text fields are trimmed, so input made only of spaces counts as empty.
        if (id == R.id.tv_save) {
            String name = nameEdit.getText().toString().trim();
            String idNumber = idNumberEdit.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                ToastUtil.showToast("请填写身份证号码");
                return;
            }

            // The relationship shown picked, from the radio buttons or the list, is the one saved.
            if (TextUtils.isEmpty(relationship)) {
                ToastUtil.showToast("请选择关系");
                return;
            }

            UserInfoSaveApi api = new UserInfoSaveApi(this);
            DrugGetUserListReq req = api.getRequest();
            // The record is tied to the logged-in account taken from the application object.
            req.loginUserId = application.getUserPat().id;
            req.patIdcard = idNumber;
            req.patName = name;
            req.relationship = relationship;
            // Only in edit mode is the existing record's id sent and the API switched to modify.
            // Otherwise the request carries no userInfoId.
            if (editingUser != null) {
                req.userInfoId = editingUser.id;
                api.markAsModify();
            }
            api.setListener(new UserInfoSaveApi.ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // Loading is dismissed on both outcomes. The activity finishes only on code 0,
                    // after posting DrugUserSavedEvent.
                    hideLoading();

                    DrugSaveUserInfoRes res = (DrugSaveUserInfoRes) result;
                    // The server message is shown whatever the code is.
                    ToastUtil.showToast(res.msg);

                    if (res.code == 0) {
                        EventBus.getDefault().post(new DrugUserSavedEvent());
                        finish();
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.showToast(error);
                }
            });
            api.doRequest();

            // The loading indicator is shown after doRequest() is issued. Both callbacks dismiss it.
            showLoading();
        } else {
            super.onViewClick(id);
        }
    }
}
