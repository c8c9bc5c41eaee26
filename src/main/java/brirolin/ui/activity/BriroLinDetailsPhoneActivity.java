/*
 * Phone consult page that follows the same flow as BriroLinDetailsActivity, with its own title,
 * and attaches the fragment through setPhoneActivity.
 */
package brirolin.ui.activity;

import brirolin.ui.chat.ConsultChatFragment;

/**
 * 电话问诊
 */
public class BriroLinDetailsPhoneActivity extends BriroLinDetailsActivity {

    @Override
    protected String getBarTitle() {
        return "电话咨询";
    }

    @Override
    protected void attach(ConsultChatFragment fragment) {
        fragment.setPhoneActivity(this);
    }
}
