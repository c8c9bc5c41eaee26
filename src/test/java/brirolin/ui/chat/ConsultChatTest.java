/*
 * End-to-end test of the consult chat screen. After login it opens consult C10 and checks the
 * patient header and the countdown notice. It sends a text reply and checks the request the server
 * got. It then pushes custom prescription messages, one with data and one without, into the chat
 * fragment, and finally taps the questionnaire entry.
 */
package brirolin.ui.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brirolin.R;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.activity.BriroLinDetailsPhoneActivity;
import brirolin.ui.activity.pre.WebConsultActivity;
import brirolin.ui.event.TencentCustomObj;
import standin.StandIn;
import standin.server.StandInServer;

import static brirolin.ConsultTests.login;
import static brirolin.ConsultTests.open;
import static brirolin.ConsultTests.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {

    @Test
    public void consultShowsThePatientSendsTextDrawsPrescriptionsAndOpensTheQuestionnaire() {
        StandInServer server = StandIn.server();
        login();
        BriroLinDetailsPhoneActivity screen = open(BriroLinDetailsPhoneActivity.class, null, "C10");
        // The chat layout exists only after the consult data loads, so the test waits for it.
        assertTrue(StandIn.await(() -> screen.findViewById(R.id.chat_layout) != null));
        ChatLayout chat = screen.findViewById(R.id.chat_layout);
        assertEquals("患者资料：李明   男   36岁", ((TextView) chat.findViewById(R.id.tv_pat_info)).getText().toString());
        assertTrue(chat.getNoticeLayout().getContent().getText().toString().startsWith("医生已安排咨询在"));
        assertEquals("距离开始还有15分钟", chat.getNoticeLayout().getContentExtra().getText().toString());

        ((TextView) chat.getInputLayout().getChildAt(0)).setText("请问需要复查吗");
        chat.getInputLayout().getChildAt(1).performClick();
        // Waits until the last request carries replyContent, which marks the text reply being
        // sent.
        assertTrue(StandIn.await(() -> server.received.get(server.received.size() - 1).has("replyContent")));
        JsonObject reply = server.received.get(server.received.size() - 1);
        assertEquals("C10", reply.get("consultId").getAsString());
        assertEquals("TEXT", reply.get("replyContentType").getAsString());
        assertEquals("请问需要复查吗", reply.get("replyContent").getAsString());

        GetPreHistoryRes rx = new GetPreHistoryRes();
        rx.prescriptionNumber = "RX20260002";
        TencentCustomObj custom = new TencentCustomObj();
        // Custom type 1 with the prescription JSON in datas is drawn as a prescription card.
        custom.messageType = 1;
        custom.datas = new Gson().toJson(rx);
        // The chat fragment is the first fragment of the activity.
        ConsultChatFragment fragment = (ConsultChatFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.sendMessage(MessageInfoUtil.buildCustomMessage(new Gson().toJson(custom)));
        ViewGroup list = chat.getMessageLayout();
        // Two rows: the text just sent and the card.
        assertTrue(StandIn.await(() -> list.getChildCount() == 2));
        TextView number = list.getChildAt(1).findViewById(R.id.tv_no);
        assertEquals("RX20260002", number.getText().toString());
        ((View) number.getParent().getParent()).performClick();
        Intent page = opened();
        assertEquals(WebConsultActivity.class.getName(), page.getComponent().getClassName());
        // With datas null the message still adds a row. Its tap is not checked for any screen, so
        // it only has to not throw.
        custom.datas = null;
        fragment.sendMessage(MessageInfoUtil.buildCustomMessage(new Gson().toJson(custom)));
        assertTrue(StandIn.await(() -> list.getChildCount() == 3));
        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();

        chat.findViewById(R.id.rl_question).performClick();
        // The questionnaire entry opens an activity from another package, checked by class name
        // only.
        assertEquals("dranodor.ui.activity.nurse.DiseaseQuestionShowActivity", opened().getComponent().getClassName());
    }
}
