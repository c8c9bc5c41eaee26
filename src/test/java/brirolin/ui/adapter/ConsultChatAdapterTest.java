/*
 * Exercises ConsultChatAdapter and the chat keyboard outside any chat screen, calling getView
 * directly with a FrameLayout parent. Each row is a ConsultReplyRes whose message comes from the
 * adapter's own buildMessage and is then edited. Each test therefore sets only what it varies:
 * sender type, level, content type or content. The cases cover title formatting, which layout each
 * sender uses, starting and stopping voice playback, tapping a local image, clearing a recycled
 * prescription card and the keyboard's send callback.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brirolin.R;
import brirolin.net.res.ConsultMessage;
import brirolin.net.res.ConsultReplyRes;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.view.VideoChatKeyboardLayout;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultChatAdapterTest {

    /**
     * Builds a TEXT message, then overrides replierType and msgLevel, so one helper makes patient,
     * doctor and system rows. doc goes into userDocVo and may be null. A separate adapter is used
     * only to build the message.
     */
    private static ConsultReplyRes reply(String replierType, String level, String text, DocRes doc) {
        ConsultReplyRes res = new ConsultReplyRes();
        res.consultMessage = new ConsultChatAdapter(AppApplication.getInstance()).buildMessage("TEXT", text, 0);
        res.consultMessage.replierType = replierType;
        res.consultMessage.msgLevel = level;
        res.userDocVo = doc;
        return res;
    }

    @Test
    public void titleShowsTheUnitWithoutASubtitle() {
        // A null second argument still gives HTML that contains the third.
        assertTrue(ConsultChatAdapter.formatTitleHtml("王建国", null, "心内科").toString().contains("心内科"));
    }

    @Test
    public void patientMessagesRightDoctorsLeftSystemInTheMiddle() {
        UserPat pat = new UserPat();
        pat.patName = "李明";
        DocRes doc = new DocRes();
        doc.docName = "王建国";
        ConsultChatAdapter adapter = new ConsultChatAdapter(AppApplication.getInstance());
        adapter.setPatient(pat);
        // PAT with USER uses the right-hand layout, DOC with USER the left-hand one with the
        // doctor's name, and DOC with SYS the prompt text.
        List<ConsultReplyRes> list = new ArrayList<>(Arrays.asList(reply("PAT", "USER", "医生好", null),
                reply("DOC", "USER", "您好", doc), reply("DOC", "SYS", "咨询已结束", null)));
        adapter.setData(list);
        FrameLayout parent = new FrameLayout(AppApplication.getInstance());
        // A null convertView makes the adapter inflate a fresh row.
        View mine = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_chat_msg_right_il).getVisibility());
        assertEquals("医生好", ((TextView) mine.findViewById(R.id.item_right_msg_tv)).getText().toString());
        View doctor = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.item_chat_msg_left_il).getVisibility());
        // startsWith, since the name view may show more after the doctor's name.
        assertTrue(((TextView) doctor.findViewById(R.id.item_left_name_tv)).getText().toString().startsWith("王建国"));
        View system = adapter.getView(2, null, parent);
        assertEquals("咨询已结束", ((TextView) system.findViewById(R.id.msg_prompt_tv)).getText().toString());
    }

    @Test
    public void voiceRowPlaysThroughTheMediaPlayerAndASecondTapStopsIt() {
        String url = "http://127.0.0.1/voice.mp3";
        // Registers the URL so the media player shadow can prepare it, with a 5000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Empty text, because the content is replaced with the audio URL below.
        ConsultReplyRes voice = reply("DOC", "USER", "", new DocRes());
        voice.consultMessage.replyContentType = "AUDIO";
        voice.consultMessage.replyContent = url;
        ConsultChatAdapter adapter = new ConsultChatAdapter(AppApplication.getInstance());
        adapter.setData(new ArrayList<>(Arrays.asList(voice)));
        FrameLayout parent = new FrameLayout(AppApplication.getInstance());
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.item_left_voice_rl).performClick();
        // Idling lets the player's prepare and start callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
        // Rebinding the same view as convertView makes the adapter redraw the icon for the playing
        // state.
        adapter.getView(0, row, parent);
        assertTrue(((ImageView) row.findViewById(R.id.item_left_voice_tv)).getDrawable() instanceof AnimationDrawable);
        // A second tap stops playback, and the rebind puts back a still image.
        row.findViewById(R.id.item_left_voice_rl).performClick();
        adapter.getView(0, row, parent);
        assertFalse(((ImageView) row.findViewById(R.id.item_left_voice_tv)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void tappingAJustSentImageShowsItsLocalFile() {
        UserPat pat = new UserPat();
        pat.patName = "李明";
        ConsultChatAdapter adapter = new ConsultChatAdapter(AppApplication.getInstance());
        adapter.setPatient(pat);
        ConsultReplyRes pic = new ConsultReplyRes();
        // A message just built with buildMessage holds the local file path as its content.
        pic.consultMessage = adapter.buildMessage("PIC", "/sdcard/chat/1.jpg", 0);
        adapter.setData(new ArrayList<>(Arrays.asList(pic)));
        List<String> shown = new ArrayList<>();
        adapter.setActionListener(new ConsultChatAdapter.ConsultActionListener() {
            @Override
            public void onMessageResend(ConsultMessage message) {
            }

            @Override
            public void onImagesClick(ArrayList<String> imageUrls) {
                shown.addAll(imageUrls);
            }
        });
        adapter.getView(0, null, new FrameLayout(AppApplication.getInstance())).findViewById(R.id.item_right_msg_iv).performClick();
        // The image callback gets exactly the local path, once.
        assertEquals(Arrays.asList("/sdcard/chat/1.jpg"), shown);
    }

    @Test
    public void aPrescriptionWithoutInfoShowsNoCardInARecycledRow() {
        GetPreHistoryRes info = new GetPreHistoryRes();
        info.prescriptionNumber = "RX20260002";
        ConsultReplyRes full = reply("DOC", "USER", "", new DocRes());
        full.consultMessage.replyContentType = "PRESCRIPTION";
        full.consultMessage.prescriptionInfo = info;
        ConsultReplyRes empty = reply("DOC", "USER", "", new DocRes());
        empty.consultMessage.replyContentType = "PRESCRIPTION";
        ConsultChatAdapter adapter = new ConsultChatAdapter(AppApplication.getInstance());
        adapter.setData(new ArrayList<>(Arrays.asList(full, empty)));
        FrameLayout parent = new FrameLayout(AppApplication.getInstance());
        // The first row binds a full prescription card.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_prescription232).getVisibility());
        // Rebinding that same view for a message without prescriptionInfo must hide the card
        // rather than leave the old one showing.
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.ll_prescription232).getVisibility());
    }

    @Test
    public void keyboardSendsTheTypedText() {
        // A started plain Activity is enough of a host for the keyboard view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoChatKeyboardLayout keyboard = new VideoChatKeyboardLayout(activity);
        keyboard.setViewInit(activity);
        String[] sent = new String[1];
        // The listener gets a type and the message. Typed text arrives as type 0, so the joined
        // string is 0 followed by the text.
        keyboard.setOnVideoKeyboardListener((type, msg) -> sent[0] = type + msg);
        ((TextView) keyboard.findViewById(R.id.chat_et)).setText("您好");
        keyboard.findViewById(R.id.chat_send_iv).performClick();
        assertEquals("0您好", sent[0]);
    }
}
