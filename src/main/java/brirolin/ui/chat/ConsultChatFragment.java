/*
 * Hosts a one-to-one consultation chat and the patient panel above it. Each onResume reads a
 * serialized consult record from the fragment arguments and builds a C2C ChatInfo addressed to the
 * record's doctor id. It then calls initChat and showConsultInfo in that order, because the second
 * fills views that the first looks up. initChat wires the chat layout, the collapsible patient
 * panel and a send-success listener that forwards each sent message to whichever of the three host
 * activities are set; CustomMessageDrawer renders prescription messages through the same hosts.
 * The expanded flag is shared between resumes and the panel's click handler, onPause stops audio
 * playback and onDestroy exits the chat.
 */
package brirolin.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.library.baseui.utils.date.DateFormatter;
import com.retrofits.util.JsonUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Date;

import brirolin.R;
import brirolin.net.res.ConsultInfo;
import brirolin.net.res.ConsultInfoDTO;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.activity.BriroLinDetailsActivity;
import brirolin.ui.activity.BriroLinDetailsPhoneActivity;
import brirolin.ui.activity.BriroLinDetailsVideoActivity;
import brirolin.ui.event.TencentCustomObj;
import brirolin.ui.util.ChatHelper;
import brirolin.ui.view.PrescriptionMessageHelper;

import modulebase.config.ExtraKeys;
import modulebase.utils.image.ImageLoader;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.KeyboardUtil;
import modulebase.common.utils.DebugLog;
import modulebase.utils.other.GenderIcons;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.adapter.ImageAdapter;

/**
 * 聊天主页面
 */
public class ConsultChatFragment extends BaseFragment {

    /**
     * Tag for the parse logs written by CustomMessageDrawer.
     */
    private static final String LOG_TAG = "a";

    private View rootView;
    private ChatLayout chatLayout;
    private TitleBarLayout titleBar;
    /**
     * Rebuilt on every resume that has arguments; initChat hands it to the chat layout and checks
     * its type before wiring the title bar.
     */
    private ChatInfo chatInfo;
    private View patInfoView;

    private View questionView;
    private TextView questionText;

    private View patInfoShow;

    private View patView;

    private TextView patInfoText;

    private TextView lookHospitalText;

    private TextView consultText;

    private TextView illnessText;

    private ImageView arrowIcon;

    private RecyclerView imageRecycler;

    private ImageView patAvatarImage;
    private TextView patNameText;
    private TextView consultTimeText;

    /**
     * Re-read from the arguments on each onResume; when it is null, no chat or panel set-up
     * happens for that resume.
     */
    private ConsultInfoDTO consultInfoDto;

    /**
     * Set in showConsultInfo; the question row's click handler reads it, so that handler depends
     * on a completed resume.
     */
    private ConsultInfo consultInfo;

    private UserPat userPat;

    /**
     * Whether the patient details panel is open. It is a field rather than a local, so the state
     * survives each re-run of initChat on resume.
     */
    private boolean expanded = false;

    /**
     * Host activities: each one that is non-null receives sent-message callbacks and hosts
     * prescription views, and several may be set at once, each getting its own call.
     */
    public BriroLinDetailsActivity detailsActivity;

    public BriroLinDetailsVideoActivity videoActivity;

    public BriroLinDetailsPhoneActivity phoneActivity;

    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up later in
        // initChat, not here.
        rootView = inflater.inflate(R.layout.my_chat_fragment, container, false);
        return rootView;
    }

    /**
     * Wires the chat layout against the current chatInfo, so it must run after onResume has built
     * chatInfo and before showConsultInfo writes into the views found here. It runs again on every
     * resume and re-registers every listener on the same views.
     */
    private void initChat() {

        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
        titleBar = chatLayout.getTitleBar();
        // The title bar is hidden, but its left button is still wired to finish the host activity.
        titleBar.setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Avatar clicks without a message are ignored.
                if (null == messageInfo) {
                    return;
                }
                ChatInfo contact = new ChatInfo();
                contact.setId(messageInfo.getFromUser());
            }
        });
        chatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void onStartGroupMemberSelectActivity() {

            }
        });

        patInfoView = chatLayout.getPatInfoView();
        patInfoView.setVisibility(View.VISIBLE);

        questionView = patInfoView.findViewById(R.id.rl_question);
        questionText = patInfoView.findViewById(R.id.tv_question);

        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity class is resolved by name at click time, and navigation happens
                // only when the loaded consult carries pneumonia info; consultInfo must already be
                // set by showConsultInfo.
                Class questionActivity = AppApplication.getInstance().getActivityClass("DiseaseQuestionShowActivity");
                PneumoniaRes.PneumoniaObj result = consultInfo.pneumoniaInfo;
                if (result != null) {
                    ActivityNavigator.start(questionActivity, result.getQuestions());
                }
            }
        });


        consultText = patInfoView.findViewById(R.id.consult_text_tv);
        patInfoShow = patInfoView.findViewById(R.id.ll_pat_info_show);
        // Hidden here first; the expanded check below then decides its final visibility.
        patInfoShow.setVisibility(View.GONE);
        imageRecycler = patInfoView.findViewById(R.id.consult_imsge_rc);

        patAvatarImage = patInfoView.findViewById(R.id.doc_response_head_iv);
        patNameText = patInfoView.findViewById(R.id.doc_response_name_iv);
        consultTimeText = patInfoView.findViewById(R.id.consult_time_tv);

        patView = patInfoView.findViewById(R.id.rl_pat);
        patInfoText = patInfoView.findViewById(R.id.tv_pat_info);
        lookHospitalText = patInfoView.findViewById(R.id.tv_look_hos);
        illnessText = patInfoView.findViewById(R.id.tv_illness);
        arrowIcon = patInfoView.findViewById(R.id.ic_arrow);

        // expanded starts false, so the first pass through this block hides the details panel and
        // shows the right arrow. Each later resume keeps the state the click handler below last left.
        if (expanded) {
            patInfoShow.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.arrow_top);
        } else {
            patInfoShow.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.arrows_right);
        }
        patView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips expanded and keeps panel visibility and the arrow in step with
                // it: from false, the panel becomes visible and the arrow points up.
                if (!expanded) {
                    patInfoShow.setVisibility(View.VISIBLE);
                    expanded = true;
                    arrowIcon.setImageResource(R.drawable.arrow_top);
                } else {
                    patInfoShow.setVisibility(View.GONE);
                    expanded = false;
                    arrowIcon.setImageResource(R.drawable.arrows_right);
                }
            }
        });


        chatLayout.getChatManager().setMsgSuccessListener(new QqImMsgSuccessListener() {
            @Override
            public void sendMsgSuccess(MessageInfo info) {

                // A voice summary maps to type 3 with the recording path, an image summary to type
                // 2 with the data path, and anything else to type 1 with the summary text itself.
                if (info != null) {

                    Log.e("MessageInfo= ", "" + new Gson().toJson(info));
                    // The cast expects a String or null. TextUtils.equals treats null as unequal
                    // to both summaries, so a null extra falls through to the text branch.
                    String chatBubble = (String) info.getExtra();
                    if (TextUtils.equals("[语音]", chatBubble)) {
                        if (detailsActivity != null) {
                            // The reported path swaps .m4a for .mp3, so /x/a.m4a becomes /x/a.mp3;
                            // String.replace changes every occurrence in the path, not only the
                            // suffix.
                            String mp3Path = info.getDataPath().replace(".m4a", ".mp3");
                            Log.e("replace :", mp3Path);
                            detailsActivity.onMessageSent(3, mp3Path);
                        }
                        if (phoneActivity != null) {
                            String mp3Path = info.getDataPath().replace(".m4a", ".mp3");
                            Log.e("replace :", mp3Path);
                            phoneActivity.onMessageSent(3, mp3Path);
                        }

                        if (videoActivity != null) {
                            String mp3Path = info.getDataPath().replace(".m4a", ".mp3");
                            Log.e("replace :", mp3Path);
                            videoActivity.onMessageSent(3, mp3Path);
                        }
                    } else if (TextUtils.equals("[图片]", chatBubble)) {
                        if (detailsActivity != null)
                            detailsActivity.onMessageSent(2, info.getDataPath());
                        if (phoneActivity != null)
                            phoneActivity.onMessageSent(2, info.getDataPath());
                        if (videoActivity != null)
                            videoActivity.onMessageSent(2, info.getDataPath());
                    } else {
                        if (detailsActivity != null)
                            detailsActivity.onMessageSent(1, chatBubble);
                        if (phoneActivity != null)
                            phoneActivity.onMessageSent(1, chatBubble);
                        if (videoActivity != null)
                            videoActivity.onMessageSent(1, chatBubble);
                    }
                } else {
                    Log.e("MessageInfo= ", "null");
                }
            }
        });

        InputLayout inputLayout = chatLayout.getInputLayout();
        //隐藏小视频
        inputLayout.disableVideoRecordAction(true);
        //隐藏发送文件
        inputLayout.disableSendFileAction(true);
        //隐藏语音
        inputLayout.disableAudioInput(true);
        //隐藏表情
        inputLayout.disableEmojiInput(true);

        TUIKitConfigs.getConfigs().getGeneralConfig();
        // isSupportAVCall is a static field, so setting it false applies process-wide, not only to
        // this layout, before the call actions are enabled.
        GeneralConfig.isSupportAVCall = false;
        inputLayout.enableAudioCall();
        inputLayout.enableVideoCall();

        //设置自定义消息渲染时的回调:
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDrawer());

    }


    /**
     * Draws custom-element messages only, decoding the element bytes with the platform default
     * charset and parsing them as JSON into TencentCustomObj. A parse failure or null result is
     * only logged. messageType 1 marks a prescription, which is handed to
     * PrescriptionMessageHelper once per host activity that is set.
     */
    public class CustomMessageDrawer implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            int elemType = messageInfo.getTimMessage().getElemType();
            DebugLog.log("elemType ", "" + elemType);
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            DebugLog.log("elemType2 ", "" + elemType);
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            TencentCustomObj data = null;
            try {
                data = new Gson().fromJson(new String(customElem.getData()), TencentCustomObj.class);
            } catch (Exception e) {
                DebugLog.log(LOG_TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            }
            if (data == null) {
                DebugLog.log(LOG_TAG, "No Custom Data: " + new String(customElem.getData()));
            } else if (data.messageType == 1) {//处方
                DebugLog.log(LOG_TAG, "data: " + new Gson().toJson(data));
                // datas holds a second JSON document, decoded separately into the prescription
                // record.
                GetPreHistoryRes prescription = new Gson().fromJson(data.datas, GetPreHistoryRes.class);
                //防止空指针

                if (detailsActivity != null)
                    PrescriptionMessageHelper.addPrescriptionView(viewGroup, prescription, detailsActivity);
                // With more than one host set, the prescription view is added once for each of
                // them into the same view group.
                if (phoneActivity != null)
                    PrescriptionMessageHelper.addPrescriptionView(viewGroup, prescription, phoneActivity);
                if (videoActivity != null)
                    PrescriptionMessageHelper.addPrescriptionView(viewGroup, prescription, videoActivity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 3 is handled; the returned user id and name card are passed
        // to the input box through updateInputText.
        if (requestCode == 1 && resultCode == 3) {
            String id = data.getStringExtra("user_id_select");
            String at = data.getStringExtra("user_namecard_select");
            chatLayout.getInputLayout().updateInputText(at, id);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // getArguments() is dereferenced directly, so arguments must be set before the fragment
        // resumes.
        consultInfoDto = (ConsultInfoDTO) getArguments().getSerializable(ExtraKeys.CONSULT_INFO);
        if (consultInfoDto == null) {
            Log.e("mConsultsRes ；", "null");
            return;
        }

        Log.e("mConsultsRes 33 ；", JsonUtil.toJson(consultInfoDto));
        chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        // The conversation id is the doctor's id from userDocVo, so userDocVo must be non-null.
        chatInfo.setId(consultInfoDto.userDocVo.id);
        chatInfo.setChatName(consultInfoDto.userDocVo.docName);
        if (chatInfo == null) {
            return;
        }
        // Order matters: initChat finds and wires the views, then showConsultInfo fills them.
        initChat();
        showConsultInfo(consultInfoDto);

        // A new ChatHelper is created and bound to the layout on every resume.
        ChatHelper chatHelper = new ChatHelper(getActivity());
        chatHelper.init(chatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback while the fragment is not in the foreground.
        AudioPlayer.getInstance().stopPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // chatLayout is assigned only inside initChat, so a fragment that never resumed with
        // arguments skips exitChat.
        if (chatLayout != null) {
            chatLayout.exitChat();
        }

    }

    /**
     * Fills the notice bar and patient panel from the DTO. Every view field is used without a null
     * check, so initChat must have run first.
     */
    protected void showConsultInfo(ConsultInfoDTO consultInfoDto) {
        consultInfo = consultInfoDto.consultInfo;
        NoticeLayout noticeLayout = chatLayout.getNoticeLayout();
        noticeLayout.alwaysShow(true);


        Date consultTime = consultInfo.consultTime;
        if (consultTime != null) {
            // The start time is passed to the formatter as a string of epoch milliseconds.
            String dateText = KeyboardUtil.formatTimestamp(consultTime.getTime() + "");
            noticeLayout.getContent().setText("医生已安排咨询在" + dateText + "开始");
            String betweenConsultTime = consultInfoDto.betweenConsultTime;//小于0则不显示
            if (!TextUtils.isEmpty(betweenConsultTime)) {
                // betweenConsultTime is a count of minutes in text form: "15" shows a 15-minute
                // countdown line, while "0" or "-3" clears it. A non-numeric value makes
                // parseDouble throw.
                if (Double.parseDouble(betweenConsultTime) > 0) {
                    noticeLayout.getContentExtra().setText("距离开始还有" + betweenConsultTime + "分钟");
                } else {
                    noticeLayout.getContentExtra().setText("");
                }
            } else {
                noticeLayout.getContentExtra().setText("");
            }
        } else {
            // Without a start time only the extra line is cleared; the main notice text is left as
            // it was.
            noticeLayout.getContentExtra().setText("");
        }

        patInfoText.setText("患者资料：" + consultInfo.getConsulterName(false) + "   "
                + consultInfo.getGender() + "   " + consultInfo.consulterAge + "岁");
        consultText.setText(consultInfo.consultContent);

        illnessText.setText("疾病名称：" + consultInfo.illnessName);
        consultTimeText.setText(DateFormatter.format(consultInfoDto.consultInfo.createTime, DateFormatter.DATE_TIME));

        ArrayList<String> images = consultInfoDto.getImageUrls();
        // Images go into five columns with scrolling disabled in both directions, so the grid does
        // not scroll on its own inside the panel; a null or empty list hides it.
        if (images != null && images.size() != 0) {
            imageRecycler.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            imageRecycler.setLayoutManager(layoutManager);
            ImageAdapter adapter = new ImageAdapter(images, getResources(), getActivity());

            imageRecycler.setAdapter(adapter);
        } else {

            imageRecycler.setVisibility(View.GONE);
        }

        // The question row shows only when pneumoniaSwitch is exactly "1"; null or any other value
        // hides it.
        if (TextUtils.equals("1", consultInfoDto.consultInfo.pneumoniaSwitch)) {
            //展示该内容
            questionView.setVisibility(View.VISIBLE);
            questionText.setText(consultInfo.pneumoniaTitle);
        } else {
            questionView.setVisibility(View.GONE);
        }

        userPat = consultInfoDto.userPat;
        // The avatar and name views are set and made visible only when patient data is present.
        if (userPat != null) {
            bindPatient();
        }
    }

    private void bindPatient() {

        // The views whose ids are named for the doctor show the patient's avatar and name. The gender icon
        // is passed alongside the avatar URL.
        ImageLoader.loadAvatar(getActivity(), userPat.patAvatar, GenderIcons.getGenderIcon(userPat.patGender), patAvatarImage);
        // The name view sits beside the avatar loaded above, and both are made visible together.
        patNameText.setText(userPat.patName);
        patAvatarImage.setVisibility(View.VISIBLE);
        patNameText.setVisibility(View.VISIBLE);
    }

    /**
     * Hosts are held by reference; setting one routes send callbacks and prescription rendering to
     * it.
     */
    public void setDetailsActivity(BriroLinDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    public void setVideoActivity(BriroLinDetailsVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    public void setPhoneActivity(BriroLinDetailsPhoneActivity phoneActivity) {
        this.phoneActivity = phoneActivity;
    }

    /**
     * chatLayout is dereferenced, so this works only after initChat has run; after sending, the
     * input area is hidden.
     */
    public void sendMessage(MessageInfo info) {
        chatLayout.sendMessage(info, false);
        //隐藏输入框
        chatLayout.getInputLayout().setVisibility(View.GONE);
    }
}
