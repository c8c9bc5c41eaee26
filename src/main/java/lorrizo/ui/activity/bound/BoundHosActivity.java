/*
 * Shows, for the patient passed as "bean", the hospitals and card numbers bound to them, loaded by
 * CardListTask and grouped into BoundHosItem rows by BoundHosAdapter. A row's add action opens
 * BoundRestActivity for that hospital. Its remove action stores the hospital and card, asks for
 * confirmation in a CommonDialog and sends the unbind through CardBoundTask. A successful unbind
 * removes the card locally, while a CardChangeEvent of type 1 from the bind screen reloads the
 * whole list; results from both tasks return through onRequestBack.
 */
package lorrizo.ui.activity.bound;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import lorrizo.net.manager.card.CardBoundTask;
import lorrizo.net.manager.card.CardListTask;
import lorrizo.net.req.hos.CardBoundReq;
import lorrizo.net.res.hos.Hzxx;
import lorrizo.ui.bean.BoundHosItem;
import lorrizo.ui.bound.BoundHosAdapter;
import lorrizo.ui.event.CardChangeEvent;

import modulebase.common.utils.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.win.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import patcard.res.R;

/**
 * 绑定管理："bean" 为就诊人，列出其绑定的医院和就诊卡，可添加、解绑
 */
public class BoundHosActivity extends BaseActivity {

    private IllPatRes pat;
    private BoundHosAdapter adapter;
    private CardListTask listTask;
    private CardBoundTask boundTask;
    private CommonDialog dialog;
    /**
     * Hospital id and card number chosen for unbinding, kept between the dialog and the server
     * reply; a later remove tap overwrites them, so the reply removes whichever pair was stored
     * last.
     */
    private String removeHosId, removeKh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "绑定管理");
        // pat must be present, since doRequest and the unbind request both read pat.id.
        pat = (IllPatRes) getObjectExtra("bean");
        adapter = new BoundHosAdapter(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        listTask = new CardListTask(this);
        boundTask = new CardBoundTask(this);
        // Registered here and unregistered in onDestroy, so bind events posted while this screen
        // exists trigger a reload.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    public void doRequest() {
        listTask.setPatId(pat.id);
        listTask.doRequest();
    }

    /**
     * @param action 1 添加就诊卡，2 解绑 card 位置的卡
     */
    public void onCardAction(int action, int position, int card) {
        BoundHosItem item = adapter.getItem(position);
        if (action == 1) {
            ActivityNavigator.startActivity(BoundRestActivity.class, pat, "2", item.hosId);
            return;
        }
        removeHosId = item.hosId;
        // card is an index into that hospital's card list; for example position 0 with card 1
        // picks the second card of the first row.
        removeKh = item.cards.get(card);
        // The dialog is built once and reused; later taps only change its message.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setOnDialogBackListener(this);
        }
        dialog.setMsg("提示", "确定解绑就诊卡" + removeKh + "？", "取消", "解绑");
        dialog.show();
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, String... data) {
        super.onDialogBack(requestCode, resultCode, data);
        dialog.dismiss();
        // Only resultCode 2 sends the unbind; any other result just closes the dialog.
        if (resultCode == 2) {
            CardBoundReq req = boundTask.getRequest();
            req.patvisitId = pat.id;
            req.hosId = removeHosId;
            req.medcardno = removeKh;
            showLoading();
            boundTask.unbound();
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        hideLoading();
        switch (what) {
            case CardListTask.CARD_LIST:
                // Each Hzxx is one card. addCard is tried first, and only when it returns false is
                // a new hospital row made with that card as its first entry. The empty list goes
                // to setData before the loop and rows are appended to it afterwards.
                List<BoundHosItem> items = new ArrayList<>();
                adapter.setData(items);
                for (Hzxx hzxx : (List<Hzxx>) result) {
                    if (!adapter.addCard(hzxx)) {
                        BoundHosItem item = new BoundHosItem();
                        item.hosId = hzxx.yyid;
                        item.hosName = hzxx.yymc;
                        item.cards.add(hzxx.kh);
                        items.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                loadingSucceed();
                break;
            // A result one above CARD_LIST shows the failed-load state.
            case CardListTask.CARD_LIST + 1:
                loadingFailed();
                break;
            case CardBoundTask.UNBOUND:
                // Removes the pair stored in onCardAction from the adapter without reloading the
                // list.
                adapter.removeCard(removeHosId, removeKh);
                break;
        }
        super.onRequestBack(what, result, msg, other);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardChangeEvent event) {
        // Type 1 is what BoundRestActivity posts after a successful bind; other types are ignored
        // here.
        if (event.type == 1) {
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
