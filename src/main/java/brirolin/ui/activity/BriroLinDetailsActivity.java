/*
 * Hosts a consult chat. onCreate requests the consult's details for the id in arg0. When action
 * 800 delivers them, a ConsultChatFragment is created with the details as its argument, attached
 * through attach and placed in chat_fl. Messages the fragment reports through onMessageSent are
 * saved with a new ConsultReplyManager, and a matching FinishEvent closes the page. Subclasses
 * change only the title and how the fragment is attached.
 */
package brirolin.ui.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brirolin.R;
import brirolin.net.manager.ConsultDetailsManager;
import brirolin.net.manager.ConsultReplyManager;
import brirolin.net.res.ConsultInfoDTO;
import brirolin.ui.chat.ConsultChatFragment;
import modulebase.config.ExtraKeys;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.FinishEvent;

/**
 * 图文问诊: 载入 arg0 的问诊, 在 ConsultChatFragment 里聊天, 发出的消息交给服务器保存
 */
public class BriroLinDetailsActivity extends BaseActivity {
    protected String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brirolin_details);
        setBarColor();
        setBarBack();
        setBarTvText(1, getBarTitle());
        // consultId is read once here and reused for each reply and for matching FinishEvents.
        consultId = getStringArg("arg0");
        ConsultDetailsManager manager = new ConsultDetailsManager(this);
        manager.setConsultId(consultId);
        manager.doRequest();
        showLoading();
        EventBus.getDefault().register(this);
    }

    protected String getBarTitle() {
        return "图文咨询";
    }

    /*聊天页告诉宿主*/
    protected void attach(ConsultChatFragment fragment) {
        fragment.setDetailsActivity(this);
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        if (what == 800) {
            hideLoading();
            ConsultChatFragment fragment = new ConsultChatFragment();
            Bundle args = new Bundle();
            args.putSerializable(ExtraKeys.CONSULT_INFO, (ConsultInfoDTO) result);
            fragment.setArguments(args);
            // attach runs before the transaction is committed, so the fragment already has its
            // host when it is shown.
            attach(fragment);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_fl, fragment).commit();
        } else if (what == 301) {
            hideLoading();
        }
        super.onRequestBack(what, result, msg, other);
    }

    /**
     * @param type 1 文字, 2 图片, 3 语音
     */
    public void onMessageSent(int type, String content) {
        ConsultReplyManager manager = new ConsultReplyManager(this);
        manager.setReply(consultId, type, content);
        manager.doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(FinishEvent event) {
        // Both the target class and the consult id must match, so events meant for another consult
        // leave this page open.
        if (event.isTarget(BriroLinDetailsActivity.class) && consultId.equals(event.id)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
