/*
 * Video consult page that follows the same flow as BriroLinDetailsActivity, with its own title,
 * and attaches the fragment through setVideoActivity.
 */
package brirolin.ui.activity;

import brirolin.ui.chat.ConsultChatFragment;

/**
 * 视频问诊
 */
public class BriroLinDetailsVideoActivity extends BriroLinDetailsActivity {

    @Override
    protected String getBarTitle() {
        return "视频咨询";
    }

    @Override
    protected void attach(ConsultChatFragment fragment) {
        fragment.setVideoActivity(this);
    }
}
