/*
 * Lets the user rate a consult or a prescription and submit the rating. onCreate reads the consult
 * id, type and doctor id, builds the views and starts loading tags, and the tag list arrives as
 * action 89843 and fills the tag layout. The rating listener shows the label and the text box,
 * plus either the tags or the feedback link. The bar's right button calls submit, which joins the
 * chosen tags and text and posts them through EvaluateSubmitter. Code 8021 then notifies the
 * related pages and closes this one.
 */
package brirolin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.TagListLoader;
import brirolin.net.manager.EvaluateSubmitter;
import brirolin.net.manager.ServicePhoneLoader;
import brirolin.net.res.SysDictionary;
import brirolin.ui.adapter.SysDictionaryAdapter;
import brirolin.ui.dialog.CallPhoneDialog;
import brirolin.ui.util.SpanUtils;
import brirolin.ui.view.CountNumImportView;
import brirolin.ui.view.tagflowlayout.TagFlowLayout;

import modulebase.common.utils.DebugLog;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.RefreshEvent;
import modulebase.ui.event.FinishEvent;

import com.retrofits.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价
 */

public class BriroLinEvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    /**
     * Set only in setupTags; submit() reads it only for selected tags, which require loaded tags.
     */
    SysDictionaryAdapter adapter;
    private NestedScrollView scrollView;
    private RatingBar ratingBar;
    private TagFlowLayout tagFlowLayout;
    private CountNumImportView contentEdit;
    private TextView unfairTextView, accessText;
    private EvaluateSubmitter submitter;//提交评价
    /**
     * Made once in onCreate and reused, so repeated taps on the feedback link share one loader.
     */
    private ServicePhoneLoader phoneLoader;
    /**
     * Created lazily by loadData, so a second load reuses it.
     */
    private TagListLoader tagLoader;//评价标签
    /**
     * Created on first use and reused, with its number refreshed before each show.
     */
    private CallPhoneDialog phoneDialog;
    /**
     * Read from arg0 to arg3 in onCreate. consultType is compared only against "1" and "2", so any
     * other value calls neither submitter setter before doRequest.
     */
    private String consultId, consultType, docId, extraArg;
    /**
     * Cached customer service number; empty means it has not been fetched yet.
     */
    private String servicePhone = "";
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_brirolin_evaluate2);
        setBarColor();
        setBarBack();
        setBarTvText(1, "评价");
        // arg1 decides which evaluation is submitted: "1" for a consult, "2" for a prescription.
        consultId = getStringArg("arg0");
        consultType = getStringArg("arg1");
        docId = getStringArg("arg2");
        extraArg = getStringArg("arg3");
        // initViews must run before the rating listener can fire, since onRatingChanged touches
        // the views it finds.
        initViews();
        submitter = new EvaluateSubmitter(this);
        phoneLoader = new ServicePhoneLoader(this);
        // Starts the tag request last, after the views exist, so the 89843 result has a layout to
        // fill.
        loadData();
    }

    private void initViews() {
        scrollView = findViewById(R.id.content_view);
        ratingBar = findViewById(R.id.access_rb);
        accessText = findViewById(R.id.access_tv);
        unfairTextView = findViewById(R.id.unfair_tv);
        tagFlowLayout = findViewById(R.id.tgl_access_item);
        contentEdit = findViewById(R.id.access_content_ed);
        // Registers this activity as the listener, and the unfair_tv case in onViewClick handles
        // the tap.
        unfairTextView.setOnClickListener(this);
        // Span 16–20 colors 联系客服: the first line takes indices 0–12, the newline is 13 and 点击 is
        // 14–15.
        SpanUtils.setColorSpan("遇到什么问题？请向我们反馈" + "\n" + "点击联系客服", "#2AB6B3",
                16, 20, unfairTextView);
        ratingBar.setOnRatingBarChangeListener(this);
        // Same 200-character limit that submit() checks before submitting.
        contentEdit.setNumLimit(200);
        contentEdit.setHintText("您可以填写具体评价（选填）");
        contentEdit.setTextStyle(16, 0xFF333333);
        contentEdit.setCountTxt(16);
    }
    private void loadData() {
        if (tagLoader == null) {
            tagLoader = new TagListLoader(this);
        }
        tagLoader.setParams();
        tagLoader.doRequest();
    }

    protected void submit() {
        // Trimmed first, so text made only of spaces counts as empty and the 200 limit applies to
        // the trimmed length.
        String contentMsg = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(contentMsg)) {
            if (contentMsg.length() > 200) {
                ToastUtil.showToast("评论不能超过200字");
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        // The cast drops fractions, so 3.5 stars sends 3; zero stars blocks submission.
        int star = (int) ratingBar.getRating();
        if (star == 0) {
            ToastUtil.showToast("请评分");
            return;
        }
        // Selected positions index into adapter. Tags A and B with text "good" give "A,B,good";
        // with no tags only the text is sent, which may be empty.
        List<Integer> list = new ArrayList<>(tagFlowLayout.getSelectedList());
        if (list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                SysDictionary tagObj = adapter.getItem(list.get(i));
                builder.append(tagObj.dicValue);
                if (i < list.size() - 1) {
                    builder.append(",");
                }
            }
            //如果不为空就加上content
            if (!TextUtils.isEmpty(contentMsg)) {
                // The text follows the last tag after a comma, so when there is no text there is
                // no trailing comma.
                builder.append("," + contentMsg);
            }
        } else {
            builder.append(contentMsg);
        }
        // docId is sent only for consult evaluations; prescription evaluations send consultId
        // alone.
        if ("1".equals(consultType)) {
            submitter.setConsultEvaluate(docId, consultId, star, builder.toString());
        }
        if ("2".equals(consultType)) {
            submitter.setPrescriptionEvaluate(consultId, star, builder.toString());
        }
        submitter.doRequest();
        // Hidden again by handleServerMessage, which calls hideLoading for every action code.
        showLoading();
    }

    /**
     * 设置标签
     */
    private void setupTags(List<SysDictionary> list){
        // Every tag may be selected at once.
        tagFlowLayout.setMaxSelectCount(list.size());
        DebugLog.log("taggg", JsonUtil.toJson(list));
        // A new adapter is made on each call, so adapter always matches the list the layout shows.
        adapter = new SysDictionaryAdapter(list, this);
        tagFlowLayout.setAdapter(adapter);
    }
    /**
     * 显示联系客服对话框
     */
    public void showPhoneDialog() {
        if (phoneDialog == null) {
            phoneDialog = new CallPhoneDialog(this);
        }
        // Set before every show so the dialog always uses the latest cached number.
        phoneDialog.setPhoneNumber(servicePhone);
        phoneDialog.show();
    }
    @Override
    public void handleServerMessage(int resCode, Object result, String msg, String showError) {
        switch (resCode) {
            // Action codes come from the loaders: tag list loaded, tag load failed, service number
            // received, evaluation submitted.
            case 89843:
                // Unchecked cast, since the loader returns the response's list field, which is a
                // list of SysDictionary.
                setupTags((List<SysDictionary>) result);
                loadingSucceed();
                break;
            case 97247:
                loadingFailed();
                break;
            //联系客服接口.
            case 6200:
                // Cached so later taps skip the request, but an empty number would be fetched
                // again on the next tap.
                servicePhone = (String) result;
                showPhoneDialog();
                break;
            case 8021://提交成功
                // A consult evaluation closes the consult pages for this id; a prescription
                // evaluation refreshes its detail page instead.
                if ("1".equals(consultType)) {
                    FinishEvent finishEvent = new FinishEvent();
                    finishEvent.type = 6;
                    finishEvent.id = consultId;
                    finishEvent.setClassNames("MDocQueryConsultMePager", "BriroLinDetailsActivity");
                    // The event carries type 6, this consult id and the two class names. Receivers
                    // use isTarget and the id to decide whether to close, as
                    // BriroLinDetailsActivity.onBack does.
                    EventBus.getDefault().post(finishEvent);
                }
                if ("2".equals(consultType)) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.type = 1;
                    refreshEvent.id = consultId;
                    refreshEvent.setClassNames(new String[]{"DrugPreDetailsActivity"});
                    EventBus.getDefault().post(refreshEvent);
                }
                // Closes in both cases, after the event is posted.
                finish();//活动关闭
                break;
        }
        // Runs for every action, handled or not, so no loading dialog stays open.
        hideLoading();
        // Passed on after local handling, including codes this switch ignores.
        super.handleServerMessage(resCode, result, msg, showError);
    }
    /**
     * 联系客服
     */
    @Override
    protected void onViewClick(int id) {
        if (id == R.id.unfair_tv) {
            // The number is fetched once; later taps reuse the cached value.
            if (TextUtils.isEmpty(servicePhone)) {
                phoneLoader.setParams();// 联系客服
                phoneLoader.doRequest();
            } else {
                showPhoneDialog();
            }
        } else if (id == R.id.bar_right_tv) {
            // submit repeats the zero-rating check itself, so a tap before any rating only shows a
            // toast.
            submit();
        }
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The publish button appears only once a rating above zero is set.
        if (rating > 0) {
            setBarTvText(2, "发布");
        } else {
            setBarTvText(2, "");
        }
        // The text box and the label become visible on the first rating change and stay visible.
        contentEdit.setVisibility(View.VISIBLE);
        accessText.setVisibility(View.VISIBLE);
        accessText.setText(ratingLabel(rating));
        // Ratings of 2 or less hide the tags and clear their selection, so hidden tags are never
        // submitted.
        if (rating <= 2) {//非常不满隐藏
            unfairTextView.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
            tagFlowLayout.clearSelected();
        } else {
            unfairTextView.setVisibility(View.GONE);
            // Any selections made before a low rating were cleared at that point, so raising the
            // rating shows the tags unselected.
            tagFlowLayout.setVisibility(View.VISIBLE);
        }
    }
    /*标签星星获取*/
    public String ratingLabel(float rating) {
        // Maps 1 to 5 onto labels from 不满意 to 满意, and a rating of 0 gives an empty label.
        String result = "";
        // The cast truncates, so 2.5 gives the label for 2; values outside 1–5 give an empty
        // label.
        switch ((int) rating) {
            case 1:
                result = "不满意";
                break;
            case 2:
                result = "不太满意";
                break;
            case 3:
                result = "一般";
                break;
            case 4:
                result = "比较满意";
                break;
            case 5:
                result = "满意";
                break;
        }
        return result;
    }
}
