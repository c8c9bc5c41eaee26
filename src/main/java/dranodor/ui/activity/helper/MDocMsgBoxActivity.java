/*
 * Fetches the user's messages page by page and hands the growing list to PatMessageFragment.
 * onCreate builds the page and requests the first page; each loadMore call asks for the page after
 * the last one loaded, appends its entries and passes the full list with the lastPage flag.
 * pageNum is the state that ties the calls together.
 */
package dranodor.ui.activity.helper;

import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.manager.nurse.PatMessageListTask;
import dranodor.net.req.nurse.PatMessageReq;
import dranodor.net.res.nurse.PatMessageRes;
import dranodor.ui.patientmsg.PatMessageFragment;
import modulebase.common.utils.ToastUtil;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.base.BaseActivity;

/**
 * The message box: the user's messages a page at a time, shown by PatMessageFragment.
 */
public class MDocMsgBoxActivity extends BaseActivity {
    private PatMessageFragment page;
    /**
     * Holds every page loaded so far; it is only appended to, never cleared, and the same list
     * object is passed to the fragment each time.
     */
    private final ArrayList<PatMessageRes.PatMessageDetails> messages = new ArrayList<>();
    /**
     * Count of pages loaded successfully; starting at 0, the first request asks for page 1.
     */
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "消息");
        page = new PatMessageFragment(this);
        page.setActivity(this);
        ((FrameLayout) findViewById(R.id.plain_args_tv).getParent()).addView(page.getView());
        loadMore();
    }

    public void loadMore() {
        UserPat user = application.getUserPat();
        // With no logged-in user nothing is requested and pageNum stays unchanged.
        if (user == null) return;
        PatMessageListTask task = new PatMessageListTask(this);
        PatMessageReq req = task.newRequest();
        req.setLoginUserId(user.id);
        req.setPageNum(String.valueOf(pageNum + 1));
        req.setUserType("PAT");
        req.setMsgType("2");
        task.setCallback(new PatMessageListTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                PatMessageRes res = (PatMessageRes) data;
                if (res.getCode() != 0) {
                    ToastUtil.showToast(res.getMsg());
                    return;
                }
                // Incremented only after a code of 0, so a failed page is asked for again on the
                // next call: after pages 1 and 2 load, pageNum is 2 and the next request is for
                // "3".
                pageNum++;
                // A null datas still counts as a loaded page.
                if (res.getObj().getDatas() != null) messages.addAll(res.getObj().getDatas());
                page.setDetails(messages, res.getObj().lastPage);
            }

            @Override
            public void onError(String tips) {
                ToastUtil.showToast(tips);
            }
        });
        task.doRequest();
    }
}
