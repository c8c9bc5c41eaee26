/*
 * Base for screens that work on one selected patient and their card records. onCreate takes the
 * patient from "bean" if present; doRequest then fetches either that patient's detail or, with no
 * id, the patient list. Both go through one PatCardTask, and onRequestBack picks the patient,
 * calls onPatChange and then onDataReady. The selection lives in selectedPat and commonPatId,
 * which setPat always updates together. Subclasses react through empty hooks, and the EventBus
 * registration in onCreate is matched by unregistering in onDestroy.
 */
package lorrizo.ui.activity.cards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lorrizo.net.manager.card.PatCardTask;
import lorrizo.ui.event.CardChangeEvent;

import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserCommonPatRecord;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.PatChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 就诊人与就诊卡选择的基类。
 * "bean" 传入就诊人时以其 id 作为 commonPatId；否则加载就诊人列表并选中默认（或第一个）就诊人。
 * 绑卡成功（CardChangeEvent type 1）后回调 onEventBack(2)。
 */
public class PatCardBaseActivity extends BaseActivity {

    /**
     * Id of the selected patient; null or empty makes doRequest load the list instead of a detail.
     */
    protected String commonPatId;
    protected String selectedDisease;
    protected IllPatRes selectedPat;
    private String hosId;
    /**
     * Patients from the last list reply; a null result is swapped for an empty list, so this is
     * never null.
     */
    private List<IllPatRes> pats = new ArrayList<>();
    private PatCardTask patCardTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object bean = getObjectExtra("bean");
        if (bean instanceof IllPatRes) {
            selectedPat = (IllPatRes) bean;
            commonPatId = selectedPat.id;
        } else {
            // Without a patient extra, an empty IllPatRes keeps getPat() non-null while
            // commonPatId stays null, so doRequest goes to the list.
            selectedPat = new IllPatRes();
        }
        patCardTask = new PatCardTask(this);
        EventBus.getDefault().register(this);
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    protected void doPatDetailRequest() {
        patCardTask.setPatId(commonPatId);
        patCardTask.doRequest();
    }

    protected void doPatListRequest() {
        // The list request reuses the detail task with an empty id; the reply code tells the two
        // apart in onRequestBack.
        patCardTask.setPatId("");
        patCardTask.doRequest();
    }

    @Override
    public void doRequest() {
        if (TextUtils.isEmpty(commonPatId)) {
            doPatListRequest();
        } else {
            doPatDetailRequest();
        }
    }

    //重新加载当前就诊人
    protected void reloadPat() {
        // Takes the id from the current selection, so a patient chosen through setPat is the one
        // fetched again.
        commonPatId = getPat().id;
        doPatDetailRequest();
    }

    public IllPatRes getPat() {
        return selectedPat;
    }

    public void setPat(IllPatRes pat) {
        selectedPat = pat;
        commonPatId = pat.id;
    }

    protected UserCommonPatRecord getPatRecord(int index) {
        // Throws IndexOutOfBoundsException if index is outside the selected patient's records.
        return getPat().userCommonPatRecords.get(index);
    }

    //切换就诊人
    protected void onPatChange(IllPatRes pat) {
        // A null patient, for example from an empty list or a null detail, leaves the selection
        // unchanged and skips onPatSelected.
        if (pat == null) {
            return;
        }
        setPat(pat);
        onPatSelected(pat);
    }

    protected void showPatSelect() {
        // With no list yet the list is requested instead; its reply then selects the default
        // patient rather than opening this dialog.
        if (pats.size() == 0) {
            doPatListRequest();
            return;
        }
        String[] names = new String[pats.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pats.get(i).commpatName;
        }
        new AlertDialog.Builder(this).setTitle("选择就诊人").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, matching the names array built from pats in the same
                // order.
                onPatChange(pats.get(which));
            }
        }).show();
    }

    //选择就诊卡，选中后 onCardChange(CardChangeEvent{type 2, index})
    protected void showCardOption(List<UserCommonPatRecord> records) {
        String[] cards = new String[records.size()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = records.get(i).compatRecord;
        }
        new AlertDialog.Builder(this).setTitle("选择就诊卡").setItems(cards, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CardChangeEvent event = new CardChangeEvent();
                // Type 2 with the tapped row index goes straight to onCardChange, not through
                // EventBus, so other screens never see it.
                event.type = 2;
                event.index = which;
                onCardChange(event);
            }
        }).show();
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        switch (what) {
            case PatCardTask.PAT_LIST:
                pats = (List<IllPatRes>) result;
                if (pats == null) {
                    pats = new ArrayList<>();
                }
                // The default is the first patient, replaced by any with self set. For [A,
                // B(self), C] B is chosen, and with several self entries the last one wins.
                IllPatRes pat = pats.size() == 0 ? null : pats.get(0);
                for (IllPatRes item : pats) {
                    if (item.self) {
                        pat = item;
                    }
                }
                onPatChange(pat);
                onDataReady();
                break;
            case PatCardTask.PAT_DETAIL:
                onPatChange((IllPatRes) result);
                onDataReady();
                break;
            case PatCardTask.PAT_FAILED:
                loadingFailed();
                break;
        }
        super.onRequestBack(what, result, msg, other);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardChangeEvent event) {
        if (event.type == 1) {
            // A bind (type 1) first reports onEventBack(2); then every event type, bind included,
            // reaches onCardChange.
            onEventBack(2);
        }
        onCardChange(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChangeEvent event) {
        onPatEvent(event);
    }

    protected void onDataReady() {
    }

    protected void onEventBack(int code) {
    }

    protected void onPatSelected(IllPatRes pat) {
    }

    protected void onCardChange(CardChangeEvent event) {
    }

    protected void onPatEvent(PatChangeEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
