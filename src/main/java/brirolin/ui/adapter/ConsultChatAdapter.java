/*
 * Shows the rows of a consultation chat in a list. Each row is inflated from one layout that holds
 * a left bubble, a right bubble, a system prompt and a prescription card, and ViewHolder switches
 * which of them is visible so that its getters return the views for that side. getItemView picks
 * the side from the message type, the sender, privacy mode and any attached patient info, then
 * fills the widgets for the content type and shows send progress or failure. Outgoing messages
 * start from buildMessage with sendType 1, and updateSendType and markSendFailed later find them
 * by sendId and change that state. Tap handlers and player callbacks share the voice play state,
 * and every change redraws the list so that only the playing row animates.
 */
package brirolin.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.library.baseui.utils.media.ActivityManager;
import com.library.baseui.utils.string.ColorTextBuilder;
import com.library.baseui.utils.date.DateFormatter;
import com.list.library.adapter.BaseListAdapter;
import com.retrofits.util.JsonUtil;

import brirolin.R;
import brirolin.net.res.ConsultMessage;
import brirolin.net.res.ConsultReplyRes;
import brirolin.net.res.other.ChatExamine;
import brirolin.net.res.pre.GetDurgListRes;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.activity.pre.WebConsultActivity;
import brirolin.ui.adapter.pre.DrugAdapter;

import modulebase.utils.image.ImageLoader;
import modulebase.common.utils.ActivityNavigator;
import modulebase.utils.other.GenderIcons;
import modulebase.common.utils.ToastUtil;
import modulebase.data.ArticleBean;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

/**
 * Rows live in the inherited data list in display order, and every listener created here keeps an
 * index into that list.
 */
public class ConsultChatAdapter extends BaseListAdapter<ConsultReplyRes> {

    /**
     * isSentByPatient compares each row against this patient, and the patient's name, avatar and
     * gender fill the rows it sent. It must be set before any row is bound with fromPatient true,
     * because resolveSenderField reads its fields directly.
     */
    private UserPat patient;
    private ConsultActionListener actionListener;
    /**
     * privacyMode changes which side a row is drawn on, hides images behind a placeholder and
     * blocks the full-image view. voicePlaying is set only by VoicePlayListener callbacks, and a
     * row animates only while this flag is true and its index equals playingPosition.
     */
    private boolean privacyMode, voicePlaying;
    /**
     * -1 means no row is selected for playback. A tap sets this to the tapped row's index, and a
     * second tap on the same row, state 102 or an error resets it to -1.
     */
    private int playingPosition = -1;
    private AppApplication application;

    /**
     * Registers a listener on the shared player so that playback callbacks update this adapter's
     * voicePlaying and playingPosition and redraw the rows.
     */
    public ConsultChatAdapter(AppApplication application) {
        this.application = application;
        ActivityManager.getInstance().setListener(new VoicePlayListener());
    }

    public void setPatient(UserPat patient) {
        this.patient = patient;
    }

    public void setPrivacyMode(boolean privacyMode) {
        this.privacyMode = privacyMode;
    }

    /**
     * Inserts replies at index and shifts every later row down by replies.size(). For example,
     * index 0 puts older history above the rows already shown. A null list does nothing. An index
     * outside 0..size is rejected by List.addAll with IndexOutOfBoundsException. The full redraw
     * rebuilds each row's listeners, so their stored positions match the new order.
     */
    public void addMessagesAt(int index, List<ConsultReplyRes> replies) {
        if (replies == null)
            return;
        data.addAll(index, replies);
        notifyDataSetChanged();
    }

    /** 构建消息实例 */
    public ConsultMessage buildMessage(String contentType, String content, int second) {
        // Only the field that matches the content type gets content. TEXT and ARTICLE keep it as
        // replyContent, while PIC and AUDIO keep it as localityPath, and AUDIO also stores second
        // as a string such as "12". Any other type gets no content. The message is returned
        // without being added to the list.
        ConsultMessage message = new ConsultMessage();
        if ("TEXT".equals(contentType)) {
            message.replyContent = content;
        }
        if ("ARTICLE".equals(contentType)) {
            message.replyContent = content;
        }
        if ("PIC".equals(contentType)) {
            message.localityPath = content;
        }
        if ("AUDIO".equals(contentType)) {
            message.localityPath = content;
            message.duration = String.valueOf(second);
        }
        message.replyContentType = contentType;
        message.replierType = "PAT";
        // msgLevel "USER" makes getItemView fill in the name, avatar and time for this message.
        message.msgLevel = "USER";
        message.replyTime = new Date();
        // sendType 1 makes getItemView show the progress spinner until updateSendType or
        // markSendFailed changes it.
        message.sendType = 1;
        // sendId is the epoch milliseconds of replyTime, so a message built at 1700000000123 ms
        // gets "1700000000123". Two messages built in the same millisecond get the same id.
        message.sendId = String.valueOf(message.replyTime.getTime());
        return message;
    }

    /** 更新发送类型 */
    public void updateSendType(String sendId, int state) {
        // Scans every row from last to first without stopping, so each row whose sendId matches
        // gets the new state. getItemView reads that state as 0 for no indicator, 1 for the
        // spinner and 2 for the tappable failure view. sendId must be non-null, and every row must
        // have a consultMessage. Nothing is redrawn when the list is empty.
        if (data.size() == 0)
            return;
        //从后面的消息开始判断
        for (int i = data.size() - 1; i >= 0; i--) {
            ConsultMessage info = data.get(i).consultMessage;
            if (sendId.equals(info.sendId)) {
                info.sendType = state;
            }
        }
        notifyDataSetChanged();
    }

    /** 标记为发送失败 */
    public void markSendFailed(String sendId) {
        // Only the newest matching row changes, because findBySendId returns the first match it
        // finds scanning from the end. sendType 2 shows the failure view, and tapping it resends
        // the message.
        ConsultMessage info = findBySendId(sendId);
        if (info == null) return;
        info.is7NError = true;
        info.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * Returns the newest message whose sendId equals the argument, or null when no row matches. An
     * empty list also gives null.
     */
    public ConsultMessage findBySendId(String sendId) {
        //从后面的消息开始判断
        for (int i = data.size() - 1; i >= 0; i--) {
            ConsultMessage info = data.get(i).consultMessage;
            if (sendId.equals(info.sendId)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when a view is first inflated. Recycled views keep the visibility
        // and text from the row they last showed, so each content branch below hides the widgets
        // it does not use.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_consult22, null);
            holder.msgContainers[0] = convertView.findViewById(R.id.item_chat_msg_left_il);
            holder.timeViews[0] = convertView.findViewById(R.id.item_left_send_time_tv);
            holder.avatarViews[0] = convertView.findViewById(R.id.item_left_hend_iv);
            holder.nameViews[0] = convertView.findViewById(R.id.item_left_name_tv);
            holder.msgViews[0] = convertView.findViewById(R.id.item_left_msg_tv);
            holder.articleLayouts[0] = convertView.findViewById(R.id.item_left_article_ll);
            holder.articleViews[0] = convertView.findViewById(R.id.item_left_article_tv);
            holder.msgImageViews[0] = convertView.findViewById(R.id.item_left_msg_iv);
            holder.voiceLayouts[0] = convertView.findViewById(R.id.item_left_voice_rl);
            holder.voiceLengthViews[0] = convertView.findViewById(R.id.item_left_voice_length_tv);
            holder.voiceIcons[0] = convertView.findViewById(R.id.item_left_voice_tv);
            holder.examineLayout = convertView.findViewById(R.id.examine_ll);
            holder.examineTypeView = convertView.findViewById(R.id.examine_type_tv);
            holder.examineNameView = convertView.findViewById(R.id.examine_name_tv);
            holder.examineProjectView = convertView.findViewById(R.id.examine_project_tv);
            holder.msgContainers[1] = convertView.findViewById(R.id.item_chat_msg_right_il);
            holder.progressLayout = convertView.findViewById(R.id.item_right_progress_rl);
            holder.sendFailView = convertView.findViewById(R.id.item_right_send_fail_tv);
            holder.sendProgress = convertView.findViewById(R.id.item_send_pb);
            holder.timeViews[1] = convertView.findViewById(R.id.item_right_send_time_tv);
            holder.avatarViews[1] = convertView.findViewById(R.id.item_right_hend_iv);
            holder.nameViews[1] = convertView.findViewById(R.id.item_right_name_tv);
            holder.msgViews[1] = convertView.findViewById(R.id.item_right_msg_tv);
            holder.articleLayouts[1] = convertView.findViewById(R.id.item_right_article_ll);
            holder.articleViews[1] = convertView.findViewById(R.id.item_right_article_tv);
            holder.msgImageViews[1] = convertView.findViewById(R.id.item_right_msg_iv);
            holder.voiceLayouts[1] = convertView.findViewById(R.id.item_right_voice_rl);
            holder.voiceLengthViews[1] = convertView.findViewById(R.id.item_right_voice_length_tv);
            holder.voiceIcons[1] = convertView.findViewById(R.id.item_right_voice_tv);
            holder.msgContainers[2] = convertView.findViewById(R.id.item_chat_msg_head_il);
            holder.promptView = convertView.findViewById(R.id.msg_prompt_tv);
            holder.prescriptionLayout = convertView.findViewById(R.id.ll_prescription232);
            holder.diagnosisView = convertView.findViewById(R.id.tv_diagnose);
            holder.prescriptionNoView = convertView.findViewById(R.id.tv_no);
            holder.prescriptionStatusView = convertView.findViewById(R.id.tv_type);
            holder.detailsView = convertView.findViewById(R.id.tv_details);
            holder.drugListView = convertView.findViewById(R.id.rc_drug);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConsultReplyRes replyRes = data.get(position);
        //判断是否存在就诊人信息
        boolean hasUserPat = replyRes.userPat != null;
        //判断是否是患者提的问题
        boolean fromPatient = replyRes.isSentByPatient(patient);
        //设置消息的方向 左 右 还是系统提示
        int layoutType = 0;
        // A "SYS" type always uses the prompt layout, whatever the sender or privacy mode.
        if (replyRes.consultMessage.getMsgType().equals("SYS"))
            layoutType = ViewHolder.LAYOUT_PROMPT;

        else {
            //判断是否开启了隐私模式
            if (privacyMode)
                fromPatient = false;
            //消息是否是患者提的
            layoutType = fromPatient ? ViewHolder.LAYOUT_RIGHT : ViewHolder.LAYOUT_LEFT;
            //消息不是患者的，但是存在就诊人信息
            if (!fromPatient && hasUserPat)
                layoutType = ViewHolder.LAYOUT_RIGHT;
        }
        // setLayoutType must run before any holder getter, because the getters read the
        // layoutIndex it sets. For example, with privacy mode on and no userPat, the patient's own
        // message goes left. With privacy mode on and a userPat present, it goes right, but
        // fromPatient stays false, so the name and avatar come from the reply and the voice icon
        // uses the left-hand frames.
        holder.setLayoutType(layoutType);

        //设置发送人的名字，头像及性别,及点击跳转详情
        ConsultMessage chatMessage = replyRes.consultMessage;
        // Only USER-level rows set the name, avatar and time. Other rows leave those views as they
        // were. The three casts match the types that resolveSenderField returns for flags 1, 2 and
        // 3.
        if (chatMessage.msgLevel.equals("USER")) {
            holder.getNameView().setText((Spanned) resolveSenderField(replyRes, fromPatient, 1));
            ImageLoader.loadAvatar(application, (String) resolveSenderField(replyRes, fromPatient, 2), (Integer) resolveSenderField(replyRes, fromPatient, 3), holder.getAvatarView());
            holder.getAvatarView().setOnClickListener(new ReplyClickListener(position));
            //设置发送时间
            holder.getTimeView().setText(DateFormatter.format(chatMessage.replyTime, DateFormatter.DATE_TIME));
            // 第一个item 需要显示时间
            if (position == 0) {
                holder.getTimeView().setVisibility(View.VISIBLE);
            }
            if (position > 0) {
                Date time = data.get(position - 1).consultMessage.getReplyTime();
                // The time shows only when at least five minutes (300,000 ms) have passed since
                // the previous row. For example, a gap of 299,000 ms hides it and a gap of 300,000
                // ms shows it. A row older than the one before it gives a negative gap, so its
                // time is hidden too.
                int timeVisibility = chatMessage.getReplyTime().getTime() - time.getTime() < 5 * 60 * 1000 ? View.GONE : View.VISIBLE;
                holder.getTimeView().setVisibility(timeVisibility);
            }
        }

        // This is the same getMsgType value that chose the layout, so "SYS" content always lands
        // in the prompt view.
        String contentType = chatMessage.getMsgType();
        String bodyContent = chatMessage.replyContent;
        //系统信息
        if ("SYS".equals(contentType)) {
            if (TextUtils.isEmpty(bodyContent)) {
                holder.promptView.setText("系统消息错误");
            } else {
                // The text is split at the first "[" and the first "]" into three parts, which
                // ColorTextBuilder colors in order. For example, "ab原因cd[ef]gh" becomes before
                // "ab<br>原因cd", center "ef" and after "gh". The "<br>" is passed on as part of the
                // text. Text without both brackets is shown as it is.
                if (bodyContent.contains("[") && bodyContent.contains("]")) {
                    String before = bodyContent.substring(0, bodyContent.indexOf("["));
                    if (before.contains("原因"))
                        before = before.replace("原因", "<br>原因");

                    String center = bodyContent.substring(bodyContent.indexOf("[") + 1, bodyContent.indexOf("]"));
                    String after = bodyContent.substring(bodyContent.indexOf("]") + 1, bodyContent.length());
                    Spanned spanned = ColorTextBuilder.build(new String[]{"#ffffff", "#0083ff", "#ffffff"},
                            new String[]{before, center, after});
                    holder.promptView.setText(spanned);
                } else {
                    holder.promptView.setText(bodyContent);
                }
            }
        }
        //设置文本,可以复制
        if ("TEXT".equals(contentType)) {
            // A long press on this view copies the text, which is handled in onLongClick.
            TextView msgView = holder.getMsgView();
            msgView.setText(bodyContent);
            msgView.setOnLongClickListener(new ReplyClickListener(position));
            msgView.setVisibility(View.VISIBLE);

            // The other content widgets on this side are hidden because the recycled view may have
            // shown a different type.
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
        }
        //设置科普文章信息
        if ("ARTICLE".equals(contentType)) {
            ArticleBean article = chatMessage.getArticle();
            Spanned spanned = ArticleBean.getArticle(article.title, article.author);
            TextView textView = holder.getArticleTitleView();
            textView.setText(spanned);
            // Both listeners are attached, but only onClick has a branch for the article title
            // ids, and it opens the article. onLongClick does nothing for them.
            textView.setOnClickListener(new ReplyClickListener(position));
            textView.setOnLongClickListener(new ReplyClickListener(position));
            holder.getArticleLayout().setVisibility(View.VISIBLE);

            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImageView().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
        }
        //设置图片信息
        if ("PIC".equals(contentType)) {
            ImageView imageView = holder.getMsgImageView();
            // A non-empty local path takes precedence over replyContent. A message made by
            // buildMessage sets only localityPath, so its image still loads.
            String imageUrl = !TextUtils.isEmpty(chatMessage.localityPath) ? chatMessage.localityPath : bodyContent;
            // In privacy mode the loader gets an empty url and the privacy placeholder instead of
            // the image.
            imageUrl = privacyMode ? "" : imageUrl;
            int imageResId = privacyMode ? R.mipmap.default_privacy : R.mipmap.default_image;
            ImageLoader.loadImage(application, imageUrl, imageResId, imageView);
            imageView.setOnClickListener(new ReplyClickListener(position));
            imageView.setVisibility(View.VISIBLE);

            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
        }
        //设置语音信息
        if ("AUDIO".equals(contentType)) {
            ImageView voiceIcon = holder.getVoiceIcon();
            RelativeLayout relativeLayout = holder.getVoiceLayout();
            // The icon is handed to the listener, but playback state is drawn only on redraw,
            // through playingPosition and voicePlaying.
            relativeLayout.setOnClickListener(new ReplyClickListener(position, voiceIcon));
            relativeLayout.setVisibility(View.VISIBLE);
            holder.getVoiceLengthView().setText(chatMessage.getDuration());

            holder.getMsgView().setVisibility(View.GONE);
            holder.getMsgImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);

            // A row animates only if audio is playing and it is the selected row. Otherwise it
            // shows the still frame. The left frames are used whenever fromPatient is false.
            if (voicePlaying && playingPosition == position)
                startVoiceAnimation(!fromPatient, voiceIcon);
            else
                showVoiceIcon(!fromPatient, voiceIcon);

        }

        // 设置检验检查
        if ("INSPECT".equals(contentType) || "CHECK".equals(contentType)) {
            // Tapping the examine card shows a toast with the examine id, which is handled in
            // onClick.
            ChatExamine exam = chatMessage.getExamine();
            holder.examineTypeView.setText(exam.getType());
            holder.examineNameView.setText(exam.inspectionTypeName);
            holder.examineProjectView.setText(exam.inspectionItemName);
            holder.examineLayout.setVisibility(View.VISIBLE);
            holder.examineLayout.setOnClickListener(new ReplyClickListener(position));

            holder.getMsgView().setVisibility(View.GONE);
            holder.getMsgImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
        }
        //处方信息
        if ("PRESCRIPTION".equals(contentType)) {
            // This second call hides all three bubble containers and shows the prescription card,
            // which is hidden again below when the message carries no prescription info.
            // LAYOUT_PRESCRITION leaves layoutIndex as set at the first call in this bind.
            holder.setLayoutType(ViewHolder.LAYOUT_PRESCRITION);

            // A null prescriptionInfo hides the card, and since setLayoutType already hid every
            // bubble, the row shows none of its sections.
            GetPreHistoryRes prescriptionInfo = chatMessage.prescriptionInfo;

            if (prescriptionInfo != null) {
                holder.prescriptionLayout.setVisibility(View.VISIBLE);

                Log.e("prescriptionInfo ", JsonUtil.toJson(prescriptionInfo));

                // String concatenation turns a null prescriptionNumber into the text "null".
                holder.prescriptionNoView.setText(prescriptionInfo.prescriptionNumber + "");
                Log.e("prescriptionInfo ", "222");

                holder.prescriptionStatusView.setText("(" + prescriptionInfo.statusDesc + ")");
                ArrayList<GetPreHistoryRes.DiagnoseObj> diagnosisInfoList = prescriptionInfo.diagnosisInfoList;
                if (diagnosisInfoList != null) {
                    // Names are joined with a full-width comma. For example, "A", "B", "C" gives
                    // "A，B，C". If the first name is empty, the result is still empty at the next
                    // step, so the next name starts the list. When diagnosisInfoList is null,
                    // diagnosisView keeps its previous text.
                    String diagnosisNames = "";
                    for (final GetPreHistoryRes.DiagnoseObj diagnosis : diagnosisInfoList) {
                        if (TextUtils.isEmpty(diagnosisNames)) {
                            diagnosisNames = diagnosis.diagnosisName;
                        } else {
                            diagnosisNames += "，" + diagnosis.diagnosisName;
                        }
                    }
                    holder.diagnosisView.setText("诊断：" + diagnosisNames);
                }
                //适配器
                GetPreHistoryRes.DrugInfoObj drugInfo = prescriptionInfo.drugInfo;

                if (drugInfo != null) {

                    ArrayList<GetDurgListRes.DrugObj> drugList = drugInfo.drugList;
                    if (drugList != null) {
                        // Each bind creates a new layout manager and a new DrugAdapter for the
                        // card's nested list. A null drugList leaves the nested list as it was.
                        holder.drugListView.setLayoutManager(new LinearLayoutManager(application));
                        holder.drugListView.setAdapter(new DrugAdapter(drugList, application.getResources(), application));
                    }
                }
                //详情
                holder.detailsView.setOnClickListener(new ReplyClickListener(position));
            } else {
                holder.prescriptionLayout.setVisibility(View.GONE);
            }
        } else {
            holder.prescriptionLayout.setVisibility(View.GONE);
        }

        //处理会话发送状态
        if (chatMessage.sendType == 0)
            holder.progressLayout.setVisibility(View.INVISIBLE);

        // State 0 uses INVISIBLE rather than GONE, so the indicator keeps its space. 1 shows the
        // spinner, and 2 shows the failure view, whose tap resends. Any other value leaves the
        // indicator as the recycled view had it.
        if (chatMessage.sendType == 1) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.VISIBLE);
            holder.sendFailView.setVisibility(View.GONE);
        }
        if (chatMessage.sendType == 2) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            holder.sendFailView.setOnClickListener(new ReplyClickListener(position));
        }
        return convertView;
    }

    /**
     * Flag 1 returns the name as Spanned, 2 the avatar url as String, 3 the gender icon as
     * Integer, and any other flag null. When fromPatient is true, patient must already be set.
     */
    private Object resolveSenderField(ConsultReplyRes reply, boolean fromPatient, int flags) {
        Object value = null;
        switch (flags) {
            //名字
            case 1:
                // The patient's name goes through formatTitleHtml with empty sub and unit, so only
                // the colored title is produced. A name from the reply is returned as given.
                value = fromPatient ? formatTitleHtml(patient.patName, "", "") : reply.getReplyName();
                break;
            //头像
            case 2:
                value = fromPatient ? patient.patAvatar : reply.getReplyHead();
                break;
            //性别
            case 3:
                value = fromPatient ? GenderIcons.getGenderIcon(patient.patGender) : reply.getIcon();
                break;
        }
        return value;
    }

    /** 设置音频静态图标 */
    private void showVoiceIcon(boolean isLeft, ImageView imageView) {
        // Shows the last still frame for the side, left or right, and is used for every audio row
        // that is not playing.
        int imgRes = isLeft ? R.mipmap.play_voice_left_3 : R.mipmap.play_voice_right_3;
        imageView.setImageResource(imgRes);
    }

    private void startVoiceAnimation(boolean isLeft, ImageView imageView) {
        int voiceIcons = isLeft ? R.drawable.play_voice_left : R.drawable.play_voice_right;
        // getDrawable returns the drawable just set. The cast and start only work if that resource
        // is an AnimationDrawable.
        imageView.setImageResource(voiceIcons);
        //通过获取FrameAnimation里的drawable播放帧动画
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    public void setActionListener(ConsultActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Builds an HTML fragment and parses it. For example, ("Name", "Sub", "Unit") renders as "Name
     * Sub  |  Unit", with the last two parts smaller and gray. A null or empty sub or unit is left
     * out. The title is inserted without escaping, so any markup in it is interpreted.
     */
    public static Spanned formatTitleHtml(final String title, String sub, String unit) {
        sub = sub == null ? "" : sub;
        unit = unit == null ? "" : unit;
        String html = "<html><body>";
        html += "<font color=#333333>" + title + "</font>";
        if (!TextUtils.isEmpty(sub)) {
            html += "<small><font color=#666666>&nbsp;&nbsp;" + sub + "</font></small>";
        }
        if (!TextUtils.isEmpty(unit)) {
            html += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + unit + "</font></small>";
        }
        html += "</body></html>";
        return Html.fromHtml(html);
    }

    /**
     * 保存界面活动控件
     */
    public class ViewHolder {

        /**
         * Index 0 is the left bubble, 1 the right bubble and 2 the system prompt. The two-element
         * arrays below use only 0 (left) and 1 (right).
         */
        public View[] msgContainers = new View[3];

        public TextView[] nameViews = new TextView[2];

        public TextView[] timeViews = new TextView[2];

        public TextView[] msgViews = new TextView[2];

        public LinearLayout[] articleLayouts = new LinearLayout[2];

        public TextView[] articleViews = new TextView[2];

        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];

        public ImageView[] voiceIcons = new ImageView[2]; // 播放语音图标的控件

        public TextView[] voiceLengthViews = new TextView[2];

        public ImageView[] avatarViews = new ImageView[2];

        public ImageView[] msgImageViews = new ImageView[2];

        public LinearLayout examineLayout;

        public TextView examineTypeView, examineNameView, examineProjectView;

        public View prescriptionLayout;

        public TextView sendFailView;

        public ProgressBar sendProgress;

        public TextView promptView;

        public TextView diagnosisView;

        public TextView prescriptionStatusView, prescriptionNoView;

        public TextView detailsView;

        public RecyclerView drugListView;

        public RelativeLayout progressLayout;

        /**
         * Each constant is one of the cases in setLayoutType. No other value changes any
         * visibility.
         */
        public static final int LAYOUT_RIGHT = 1;
        public static final int LAYOUT_LEFT = 2;
        public static final int LAYOUT_PROMPT = 3;
        public static final int LAYOUT_PRESCRITION = 4;
        // 当前显示的布局下标
        private int layoutIndex;

        /**
         * Shows exactly one of the three containers, or only the prescription card. The left,
         * right and prompt cases set layoutIndex to 0, 1 and 2. The prescription case leaves it
         * unchanged, so the getters still point at the side chosen earlier in the same bind.
         */
        public void setLayoutType(int layoutType) {
            switch (layoutType) {
                case LAYOUT_LEFT:
                    msgContainers[0].setVisibility(View.VISIBLE);
                    msgContainers[1].setVisibility(View.GONE);
                    msgContainers[2].setVisibility(View.GONE);
                    layoutIndex = 0;
                    prescriptionLayout.setVisibility(View.GONE);
                    break;
                case LAYOUT_RIGHT:
                    msgContainers[0].setVisibility(View.GONE);
                    msgContainers[1].setVisibility(View.VISIBLE);
                    msgContainers[2].setVisibility(View.GONE);
                    layoutIndex = 1;
                    prescriptionLayout.setVisibility(View.GONE);
                    break;
                case LAYOUT_PROMPT:
                    msgContainers[0].setVisibility(View.GONE);
                    msgContainers[1].setVisibility(View.GONE);
                    msgContainers[2].setVisibility(View.VISIBLE);
                    layoutIndex = 2;
                    prescriptionLayout.setVisibility(View.GONE);
                    break;
                case LAYOUT_PRESCRITION:
                    msgContainers[0].setVisibility(View.GONE);
                    msgContainers[1].setVisibility(View.GONE);
                    msgContainers[2].setVisibility(View.GONE);
                    prescriptionLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * The getters are valid only when layoutIndex is 0 or 1. After LAYOUT_PROMPT they index
         * past the two-element arrays, so prompt rows must not call them.
         */
        public TextView getTimeView() {
            return timeViews[layoutIndex];
        }

        public TextView getNameView() {
            return nameViews[layoutIndex];
        }

        public TextView getMsgView() {
            return msgViews[layoutIndex];
        }

        public TextView getArticleTitleView() {
            return articleViews[layoutIndex];
        }

        public View getArticleLayout() {
            return articleLayouts[layoutIndex];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[layoutIndex];
        }

        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[layoutIndex];
        }

        public TextView getVoiceLengthView() {
            return voiceLengthViews[layoutIndex];
        }

        public ImageView getAvatarView() {
            return avatarViews[layoutIndex];
        }

        public ImageView getMsgImageView() {
            return msgImageViews[layoutIndex];
        }
    }

    /**** item按钮、图等事件监听 ****/
    class ReplyClickListener implements View.OnClickListener, View.OnLongClickListener {
        /**
         * position is the row index at bind time, and every branch reads data.get(position) when
         * the event fires. voiceView is set only by the two-argument constructor.
         */
        private int position;
        private ImageView voiceView;

        public ReplyClickListener(int position, ImageView voiceView) {
            this.position = position;
            this.voiceView = voiceView;
        }

        public ReplyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ConsultReplyRes replyBean = data.get(position);
            ConsultMessage messageInfo = replyBean.consultMessage;
            int viewId = v.getId();
            // 发送失败重发
            if (viewId == R.id.item_right_send_fail_tv) {
                // The message goes back to the spinner and the list is redrawn before the listener
                // is called. Without a listener, the spinner stays and nothing is resent.
                messageInfo.sendType = 1;
                notifyDataSetChanged();
                if (actionListener == null)
                    return;
                actionListener.onMessageResend(messageInfo);
                // 打开科普文章
            } else if (viewId == R.id.item_left_article_tv || viewId == R.id.item_right_article_tv) {
                //不是文章类型
                if (!"ARTICLE".equals(messageInfo.replyContentType))
                    return;
                ArticleBean article = messageInfo.getArticle();

                // The article screen class is looked up by name from the application and receives
                // the article's articleId.
                ActivityNavigator.startActivity(application.getActivityClass("MDocArtDetailActivity"), new String[]{article.articleId});
                // 大图浏览
            } else if (viewId == R.id.item_left_msg_iv || viewId == R.id.item_right_msg_iv) {
                //隐私模式不能查看
                if (privacyMode)
                    return;
                ArrayList<String> imageUrls = new ArrayList<>();
                // The url is chosen the same way as for display, so the local file is used first
                // and replyContent otherwise.
                imageUrls.add(!TextUtils.isEmpty(messageInfo.localityPath) ? messageInfo.localityPath : messageInfo.replyContent);
                if (actionListener == null)
                    return;
                actionListener.onImagesClick(imageUrls);
                // 播放音频
            } else if (viewId == R.id.item_right_voice_rl || viewId == R.id.item_left_voice_rl) {

                //先停止
                ActivityManager.getInstance().stopPlay();

                //点击同一条则只停止播放
                if (playingPosition == position) {
                    playingPosition = -1;
                    return;
                }
                playingPosition = position;

                // Both the remote content and the local path are passed, and the player decides
                // which one to use.
                ActivityManager.getInstance().startPlay(messageInfo.replyContent, messageInfo.localityPath);

                //点击头像，跳转
            } else if (viewId == R.id.item_left_hend_iv) {
                // Only the left avatar id has a branch. The right avatar also gets this listener
                // at bind time, but tapping it does nothing.
                DocRes doctor = replyBean.userDocVo;
                //只有医生才有名片
                if (doctor == null)
                    return;
                ActivityNavigator.startActivity(application.getActivityClass("MDocCardActivity"), new String[]{doctor.id});

            } else if (viewId == R.id.examine_ll) {// 显示检验检查id
                ToastUtil.showToast("检验检查id " + messageInfo.getExamine().id);
            } else if (viewId == R.id.tv_details) {
                // 跳转详情
                ActivityNavigator.startActivity(WebConsultActivity.class, messageInfo.prescriptionInfo);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The method always returns false, so the long press is never marked as consumed. Only
            // the two text bubble ids copy anything.
            int viewId = v.getId();
            //长按复制文本
            if (viewId == R.id.item_left_msg_tv || viewId == R.id.item_right_msg_tv) {
                ConsultReplyRes messageBean = data.get(position);
                // Surrounding whitespace is trimmed before copying, and a result that is empty
                // after trimming is not copied.
                String content = messageBean.consultMessage.replyContent.trim();
                if (TextUtils.isEmpty(content))
                    return false;
                ClipboardManager clipboardManager = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
                ToastUtil.showToast("已经复制到剪贴板");
            }
            return false;
        }
    }

    /**
     * Receives callbacks from the shared player registered in the constructor. Each handled change
     * redraws every row, so only the row at playingPosition animates.
     */
    class VoicePlayListener implements ActivityManager.PlayerListener {

        @Override
        public void onPlayState(MediaPlayer mediaPlayer, int state, String filePath) {
            // Only 100 marks audio as playing. 101 and 103 clear it but keep playingPosition,
            // while 102 also resets playingPosition to -1. Other codes are ignored. A tap that
            // stops the playing row resets playingPosition itself.
            switch (state) {
                case 100:
                    voicePlaying = true;
                    notifyDataSetChanged();
                    break;
                case 101:
                    voicePlaying = false;
                    notifyDataSetChanged();
                    break;
                case 102:
                    voicePlaying = false;
                    playingPosition = -1;
                    notifyDataSetChanged();
                    break;
                case 103:
                    voicePlaying = false;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onPlayError(MediaPlayer mediaPlayer, int what, int percent) {
            // An error stops the animation and resets playingPosition, so the next tap on that
            // row plays it again.
            voicePlaying = false;
            playingPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Progress and info callbacks are ignored, so the row animation depends only on the state
         * and error callbacks.
         */
        @Override
        public void onPlayProgress(MediaPlayer mediaPlayer, int what) {
        }

        @Override
        public void onPlayInfo(MediaPlayer mediaPlayer, int state, int extra) {
        }
    }

    /**
     * 1、点击重发按钮的回调事件
     * 2、点击item所发送的图片的回调事件
     */
    public interface ConsultActionListener {
        /**
         * 重新发送消息
         *
         * @param message 重新发送的消息
         */
        void onMessageResend(ConsultMessage message);

        /**
         * 浏览图片
         *
         * @param imageUrls 图片的地址
         */
        void onImagesClick(ArrayList<String> imageUrls);
    }
}
