/*
 * Binds a new card number for the patient in "bean" at the hospital read from "arg1". The commit
 * tap checks the input, fills the task's CardBoundReq and calls bound(). On the BOUND reply it
 * posts CardChangeEvent type 1 and PatCardUpdateEvent so open list screens reload, then closes.
 */
package lorrizo.ui.activity.bound;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import lorrizo.net.manager.card.CardBoundTask;
import lorrizo.net.req.hos.CardBoundReq;
import lorrizo.ui.event.CardChangeEvent;
import lorrizo.ui.event.PatCardUpdateEvent;

import modulebase.common.utils.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import patcard.res.R;

/**
 * 绑定就诊卡："bean" 为就诊人，arg1 为医院id；成功后发 CardChangeEvent{type 1}
 */
public class BoundRestActivity extends BaseActivity {

    private IllPatRes pat;
    private String hosId;
    private EditText cardEdit;
    private CardBoundTask boundTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_rest);
        setBarColor();
        setBarBack();
        setBarTvText(1, "绑定就诊卡");
        pat = (IllPatRes) getObjectExtra("bean");
        hosId = getStringArg("arg1");
        ((TextView) findViewById(R.id.bound_pat_tv)).setText(pat.commpatName);
        cardEdit = findViewById(R.id.bound_card_et);
        findViewById(R.id.bound_commit_tv).setOnClickListener(this);
        boundTask = new CardBoundTask(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.bound_commit_tv) {
            // Input is trimmed, so a value of only spaces counts as empty and no request is sent.
            String kh = cardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(kh)) {
                ToastUtil.showToast("请输入就诊卡号");
                return;
            }
            // The request object comes from the task and is filled field by field before bound():
            // the patient supplies visit id, patient id and ID card, and the extra supplies the
            // hospital.
            CardBoundReq req = boundTask.getRequest();
            req.patvisitId = pat.id;
            req.hzid = pat.patId;
            req.idcard = pat.commpatIdcard;
            req.hosId = hosId;
            req.medcardno = kh;
            showLoading();
            boundTask.bound();
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        hideLoading();
        // Events go out before finish() so subscribers such as BoundHosActivity refresh as this
        // screen closes; any other result is left to super.
        if (what == CardBoundTask.BOUND) {
            CardChangeEvent event = new CardChangeEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new PatCardUpdateEvent());
            ToastUtil.showToast("绑定成功");
            finish();
        }
        super.onRequestBack(what, result, msg, other);
    }
}
