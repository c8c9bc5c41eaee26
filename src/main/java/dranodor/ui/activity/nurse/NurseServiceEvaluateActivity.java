/*
 * Loads evaluation tags from the server and shows each one as a check box. On submit, it sends the
 * order id from arg0, the typed text and the ids of the ticked tags through EvaluateSaveTask. The
 * tags list and the check boxes in tagsLayout are filled together in one loop, so index i of one
 * matches child i of the other, and submit relies on that pairing. A save with code 0 closes the
 * screen; any other code or a network error shows its message and keeps the input.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.EvaluateSaveTask;
import dranodor.net.disease.EvaluateTagListApi;
import dranodor.net.disease.ResultListener;
import dranodor.net.req.nurse.MarkReq;
import dranodor.net.res.nurse.NurseEvaluateMarkerRes;
import dranodor.net.res.nurse.RelationshipRes;

/**
 * 服务评价：arg0 为订单 id；选标签、写评价后提交
 */
public class NurseServiceEvaluateActivity extends BaseActivity {

    private LinearLayout tagsLayout;
    private EditText contentEdit;
    /**
     * Holds the markers in the same order as the check boxes in tagsLayout. It is only appended
     * to, once, when the tag request succeeds.
     */
    private ArrayList<NurseEvaluateMarkerRes.Marker> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_service_evaluate);
        setBarColor();
        setBarBack();
        setBarTvText(1, "服务评价");
        tagsLayout = findViewById(R.id.ll_tags);
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        EvaluateTagListApi tagListApi = new EvaluateTagListApi(this);
        tagListApi.setListener(new EvaluateTagListApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                NurseEvaluateMarkerRes res = (NurseEvaluateMarkerRes) obj;
                // A null list leaves both the layout and tags empty, and submit then sends an
                // empty tag id list.
                if (res.list == null) return;
                tags.addAll(res.list);
                for (NurseEvaluateMarkerRes.Marker tag : res.list) {
                    CheckBox box = new CheckBox(NurseServiceEvaluateActivity.this);
                    box.setText(tag.name);
                    tagsLayout.addView(box);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
        tagListApi.doRequest();
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_submit) return;
        String content = contentEdit.getText().toString().trim();
        // The comment text is required; tags are optional, so a submit with no box ticked still
        // goes through with an empty id list.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入评价内容");
            return;
        }
        EvaluateSaveTask saveTask = new EvaluateSaveTask(this);
        MarkReq req = saveTask.getRequest();
        req.orderId = getStringArg("arg0");
        req.content = content;
        req.tagIds = new ArrayList<>();
        // Maps ticks back to tag ids by position. For example, with tags [A, B, C] and only the
        // second box ticked, tagIds becomes [B.id]. This holds only while tagsLayout contains
        // nothing but these boxes in this order. If the tag request has not finished yet, tags is
        // empty and no ids are sent.
        for (int i = 0; i < tags.size(); i++)
            if (((CheckBox) tagsLayout.getChildAt(i)).isChecked()) req.tagIds.add(tags.get(i).id);
        saveTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                RelationshipRes res = (RelationshipRes) obj;
                // Code 0 is treated as success. Otherwise the server message is shown and the
                // screen stays open so the user can try again.
                if (res.getCode() == 0) {
                    ToastUtil.showToast("评价成功");
                    finish();
                } else {
                    ToastUtil.showToast(res.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        saveTask.doRequest();
        // The loading indicator is dismissed in both callbacks, on success and on error.
        showLoading();
    }
}
