/*
 * Runs the home tab page: it shows an ad banner, a one-line news banner, a doctor list and a
 * consult price from a cached home response, keeps an unread-message badge, and routes taps on its
 * tiles to other screens, most of them only after login. initViews builds the views, creates
 * homeTask, registers with EventBus and calls refreshAll, which shows the cached home data at once
 * and then sends the home, tips and message-count requests. Network replies arrive in
 * onRequestBack, keyed by result code. Each branch renders or stores the data and then stops the
 * pull-to-refresh spinner. Pull-to-refresh goes through the handler, which repeats the refreshAll
 * steps after a state sync. EventBus events re-fetch patient cards or the message badge.
 */
package dranodor.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dranodor.R;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;
import modulebase.data.MsgNew;
import modulebase.db.manager.DbManager;
import modulebase.net.manager.app.StatisticsReporter;
import modulebase.net.manager.tips.TipsTask;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.net.res.tips.TipsRes;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.SessionBaseActivity;
import modulebase.ui.event.PatCardEvent;
import modulebase.ui.pages.TabModule;
import modulebase.ui.view.popup.SystemUpgradePopup;
import modulebase.ui.view.recyclerview.FullyLinearLayoutManager;
import modulebase.ui.view.refresh.BaseRefreshView;
import modulebase.ui.view.refresh.YPXNormalRefreshView;

import dranodor.net.manager.advice.RegisterTipsTask;
import dranodor.net.manager.home.HomeIndexTask;
import dranodor.net.manager.know.ModuleTask;
import dranodor.net.manager.nurse.PatMessageListTask;
import dranodor.net.req.nurse.PatMessageReq;
import dranodor.net.res.advice.RegisterTipsRes;
import dranodor.net.res.home.DocHomeRes;
import dranodor.net.res.home.DocNews;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.nurse.PatMessageRes;
import dranodor.ui.activity.HealthInfoActivity;
import dranodor.ui.activity.doc.MDocQueryActivity;
import dranodor.ui.activity.helper.MDocMsgChatActivity;
import dranodor.ui.activity.hos.MDocHosNewsActivity;
import dranodor.ui.activity.nurse.ChooseNurseServiceActivity;
import dranodor.ui.activity.nurse.HospitalPayActivity;
import dranodor.ui.adapter.DocListAdapter;
import dranodor.ui.adapter.ItemSpaceDecoration;
import dranodor.ui.event.OrderSavedEvent;
import dranodor.ui.popup.picker.PlatePicker;
import dranodor.ui.view.MDocBannerRl;
import dranodor.ui.view.WrapContentHeightViewPager;

import lorrizo.net.manager.card.PatCardTask;
import lorrizo.ui.event.PatCardUpdateEvent;

public class HomeFragment extends TabModule implements View.OnClickListener {
    /**
     * Created in initViews and sent on every fetchTips call, so it must exist before the first
     * refresh.
     */
    private HomeIndexTask homeTask;
    /**
     * 问诊价格
     */
    private String consultPrice;
    /**
     * 知识平台请求
     */
    private boolean hasPlateList;//是否含有知识平台列表值
    /**
     * Filled by the result-code-3 branch and never left null there; together with hasPlateList it
     * decides whether showPlatePicker sends a request or opens the picker.
     */
    private List<DocKnowPlateRes> plateList;
    /**
     * Built from plateList only while it is still null, so it reflects the first plate list
     * received.
     */
    private List<String> plateNames;
    /**
     * Created on the first open with plateNames as its data; later opens reuse the same instance.
     */
    private PlatePicker platePicker;
    private ModuleTask moduleTask;
    /**
     * Views
     */
    private View nurseView;
    private MDocBannerRl bannerView; //广告条
    private LinearLayout textBannerLayout;
    private TextView textBanner;//文字公告条
    private DocListAdapter famousAdapter;//名医
    private DocListAdapter recommendAdapter;//推荐医生
    private RelativeLayout recommendLayout;//推荐医生
    private WrapContentHeightViewPager viewPager;
    private ArrayList<View> pageViews;
    private TipsTask tipsTask;
    /**
     * Set from the tips reply; until that reply arrives it stays null, so the drug-purchase tile
     * treats it as switched off.
     */
    private String shopMallSwitch;
    /**
     * 下拉刷新
     */
    final int MSG_REFRESH = 1;
    final int MSG_STOP_REFRESH = 0;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * fragment, and handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // Turns the spinner on here as well, so it also shows when a refresh is
                    // started without a pull gesture.
                    refreshView.setRefreshing(true);
                    application.syncState();
                    // Redraws from the cached home data at once; fresh data replaces it when the
                    // home reply reaches onRequestBack.
                    renderHome(null);
                    fetchTips();
                    refreshMessageCount();
                    break;
                case MSG_STOP_REFRESH:
                    // onRequestBack sends this code after handling any result, so a reply of any
                    // kind ends the spinner.
                    refreshView.setRefreshing(false);
                    break;

            }

        }
    };
    private YPXNormalRefreshView refreshView;

    /**
     * The context must be a SessionBaseActivity; any other Context makes this cast throw
     * ClassCastException.
     */
    public HomeFragment(Context context) {
        super(context);
        hostActivity = (SessionBaseActivity) context;
    }

    @Override
    protected void initViews() {
        // Must run before the findView calls below, which look up views in this layout.
        setContentView(R.layout.mdoc_page_home33);
        refreshView = findView(R.id.refreshableView1);
        refreshView.setRefreshListener(new BaseRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                }, 500);
            }
        });
        viewPager = findView(R.id.viewpager);
        recommendLayout=findView(R.id.mdoc_home_recommend_rl);
        bannerView = findView(R.id.banner_rl);
        textBannerLayout = findView(R.id.home_text_banner_ll);
        textBanner = findView(R.id.home_text_banner_view);
        msgCountView = findView(R.id.mdoc_home_coun_tv);
        nurseView = findView(R.id.rv_nurse);
        nurseView.setOnClickListener(this);
        findView(R.id.rl_support).setOnClickListener(this);
        findView(R.id.mdoc_home_fun5_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_fun7_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_consult_view_ll).setOnClickListener(this);
        findView(R.id.mdoc_home_fun2_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_fun3_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_fun4_tv).setOnClickListener(this);
        findView(R.id.mdoc_recommend_more_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_fun13_tv).setOnClickListener(this);
        findView(R.id.tv_health_record).setOnClickListener(this);
        findView(R.id.mdoc_home_fun12_tv1).setOnClickListener(this);
        findView(R.id.mdoc_home_fun6_tv).setOnClickListener(this);
        findView(R.id.mdoc_home_msg_rl).setOnClickListener(this);
        findView(R.id.mdoc_home_scan_iv).setOnClickListener(this);
        findView(R.id.mdoc_home_guidedoc_rl).setOnClickListener(this);
        findView(R.id.video_consult_rl).setOnClickListener(this);
        textBanner.setOnClickListener(this);
        findView(R.id.tv_pay_hos).setOnClickListener(this);
        recommendAdapter = new DocListAdapter(context);
        RecyclerView recommendList = findView(R.id.mdoc_home_recommend_rc);
        // Vertical scrolling is turned off, so the list lays out all its rows and moves with the
        // enclosing page.
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendList.setLayoutManager(lm);
        recommendList.setHasFixedSize(true);

        famousAdapter = new DocListAdapter(context);
        // The RecyclerView shows famousAdapter, so its rows come from res.docFamousList in
        // renderHome, and recommendLayout's visibility follows this adapter.
        recommendList.setAdapter(famousAdapter);
        recommendList.addItemDecoration(new ItemSpaceDecoration());
        // homeTask is created here, and fetchTips calls it without a null check. initViews must
        // therefore run before fetchTips.
        homeTask = new HomeIndexTask(this);

        // This registration is balanced by the unregister in release.
        EventBus.getDefault().register(this);
        pageViews = new ArrayList<>();
        // Runs after EventBus registration and after homeTask is created, both of which the
        // refresh depends on.
        refreshAll();
    }

    /**
     * Draws the cached home data first, then fires three independent requests. Their replies can
     * arrive in any order.
     */
    public void refreshAll() {
        renderHome(null);
        fetchTips();
        refreshMessageCount();
    }

    /**
     * Sends the home request and the tips request. The tips task is created once, but its callback
     * is replaced on every call.
     */
    public void fetchTips() {
        homeTask.doRequest();
        if (tipsTask == null) {
            tipsTask = new TipsTask(this);
        }
        tipsTask.setCallback(new TipsTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                TipsRes tipsRes = (TipsRes) data;
                // Only a non-null reply with code 0 updates the switch. Any other reply leaves the
                // previous value.
                if (tipsRes != null && tipsRes.code == 0) {
                    TipsRes.TipsMsg obj = tipsRes.obj;
                    shopMallSwitch = obj.gwyShopMallSwitch;
                    // The same value also goes into a static field on AppApplication, where other
                    // code can read it.
                    AppApplication.channel = obj.gwyShopMallSwitch;

                }
            }

            @Override
            public void onError(String tips) {
                ToastUtil.showToast(tips);
            }
        });
        tipsTask.doRequest();
    }

    @Override
    public void onRequestBack(int resultCode, Object result, String msg, String other) {
        switch (resultCode) {
            case 3:
                // A null list becomes an empty list, so the name loop in showPlatePicker runs zero
                // times instead of failing.
                plateList = (List<DocKnowPlateRes>) result;
                if (plateList == null) {
                    plateList = new ArrayList<>();
                }
                // Setting the flag before the call makes showPlatePicker skip the request and open
                // the picker.
                hasPlateList = true;
                showPlatePicker();
                break;
            case PatCardTask.PAT_LIST:
                List<IllPatRes> patList = (List<IllPatRes>) result;
                //确定self
                for (int i = 0; i < patList.size(); i++) {
                    IllPatRes illPatRes = patList.get(i);
                    if (illPatRes.self) {
                        updateSelfPatRecord(illPatRes);
                        break;
                    }
                }
                //确定default
                boolean defaultFound = false;
                // The first record with isDefault equal to "1" becomes the stored default. For
                // example, flags "0","1","1" pick the second record.
                for (int i = 0; i < patList.size(); i++) {
                    IllPatRes illPatRes = patList.get(i);
                    if (TextUtils.equals(illPatRes.isDefault, "1")) {
                        UserPat userPat = application.getUserPat();
                        userPat.defaultPatRecord = illPatRes;
                        application.setUserPat(userPat);
                        defaultFound = true;
                        break;
                    }
                }
                // When no record is marked default, the stored default is set to null, so a
                // default from an earlier list is not kept.
                if (!defaultFound) {
                    UserPat userPat = application.getUserPat();
                    userPat.defaultPatRecord = null;
                    application.setUserPat(userPat);

                }
                break;
            case 300:
                DocHomeRes res = (DocHomeRes) result;
                // Called before the null check, so a null reply still falls back to the cached
                // home data.
                renderHome(res);
                if (isMessageSaveEnabled()) {
                    // When the user is logged in and the reply is null, this returns before the
                    // spinner-stop message and hideLoading at the end of the method.
                    if (res == null) {
                        return;
                    }
                    // Copies the three unread counts from the home reply into a MsgNew and saves
                    // it through DbManager.
                    MsgNew mn = new MsgNew();
                    mn.countUnReadMessage = res.countUnReadMessage;
                    mn.noReadCConsultMessage = res.noReadCConsultMessage;
                    mn.noReadOutpatientMessage = res.noReadOutpatientMessage;
                    DbManager.save(mn);
                }
                break;
            // Any result code not handled above triggers showCachedHome().
            default:
                // Any other result code redraws from the cached home data and keeps whatever is
                // already on screen.
                showCachedHome();
                break;
        }
        handler.sendEmptyMessage(MSG_STOP_REFRESH);
        hideLoading();
    }

    private boolean isMessageSaveEnabled() {
        // Saving message counts is allowed only while the application reports a logged-in user.
        return application.isLoggedIn();
    }

    /**
     * Shows the cached home content, as when a load fails.
     */
    private void showCachedHome() {
        renderHome(null);
    }

    private void refreshConsultPrice() {
        ((TextView) findView(R.id.mdoc_home_consult_price_tv)).setText("图文咨询 ¥" + consultPrice);
    }

    /**
     * Copies only the isDefault flag from the server record onto the stored self record, then
     * writes it back through setPatRes and setUserPat. It assumes both getUserPat() and its
     * patRecord are non-null.
     */
    private void updateSelfPatRecord(IllPatRes illPatRes) {
        UserPat userPat = application.getUserPat();
        IllPatRes patRes = userPat.patRecord;
        patRes.isDefault = illPatRes.isDefault;
        userPat.setPatRes(patRes);
        application.setUserPat(userPat);
    }

    /**
     * A non-null res is stored under KEY_HOME and then drawn. A null res is replaced by the stored
     * copy. If nothing is stored either, it returns and leaves the views unchanged.
     */
    private void renderHome(DocHomeRes res) {
        if (res != null) {
            StoredData.put(StoredData.KEY_HOME, res);
        }
        if (res == null) {
            res = (DocHomeRes) StoredData.get(StoredData.KEY_HOME);
        }
        if (res == null) {
            return;
        }
        bannerView.setContent(application);
        bannerView.setData(res.adsettings);
        showNews(res.newsList);
        recommendAdapter.setData(res.docRecommendList);
        famousAdapter.setData(res.docFamousList);
        // The section is hidden when the famous list is empty. For example, zero doctors gives
        // GONE, and two doctors gives VISIBLE.
        recommendLayout.setVisibility(famousAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
        // Only the first entry of getConsultPrice() is shown. It is kept in consultPrice and
        // written into the price text.
        consultPrice = res.getConsultPrice()[0];
        refreshConsultPrice();
    }

    /**
     * Shows only the first news title. A null or empty list clears the text instead of keeping the
     * previous title.
     */
    private void showNews(List<DocNews> data) {
        if (data == null) {
            textBanner.setText("");
        } else {
            if (data.size() > 0) {
                textBanner.setText(data.get(0).title);
            } else {
                textBanner.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The first four branches work without login. Every id after the login check, including
        // ids that match no branch, sends a logged-out user to the login screen with a toast.
        int i = v.getId();
        if (i == R.id.mdoc_recommend_more_tv) {
            StatisticsReporter.getInstance().report(13);
            ActivityNavigator.start(MDocQueryActivity.class);

        } else if (i == R.id.home_text_banner_view) {
            StatisticsReporter.getInstance().report(12);
            ActivityNavigator.start(MDocHosNewsActivity.class);

        } else if (i == R.id.mdoc_home_fun12_tv1) {//帮助中心
            // Opens the help screen, resolved through application.getActivityClass, with the
            // single extra "2".
            ActivityNavigator.start(application.getActivityClass("HelpActivity"), new String[]{"2"});

        }else if (v.getId() == R.id.mdoc_home_fun13_tv) {
            ActivityNavigator.start(application.getActivityClass("MServiceOrganizationListActivity"));

        } else if (!application.isLoggedIn()) {
            ToastUtil.showToast("请登录");
            ActivityNavigator.start(application.getActivityClass("MAccountLoginActivity"));

        } else if (i == R.id.mdoc_home_doc_rl) {
            StatisticsReporter.getInstance().report(5);
            ActivityNavigator.start(MDocQueryActivity.class);

        } else if (i == R.id.mdoc_home_guidedoc_rl) {
            ActivityNavigator.start(MDocMsgChatActivity.class, new String[]{"1"});

        } else if (i == R.id.mdoc_home_fun2_tv||v.getId()==R.id.mdoc_home_fun2_tv1) {
            ActivityNavigator.start(HealthInfoActivity.class);

        } else if (i == R.id.mdoc_home_fun3_tv||v.getId()==R.id.mdoc_home_fun3_tv1) {//在线挂号
            // registerTipsTask is reused and its callback is set again on every click. showLoading
            // runs before execute, and both callbacks call hideLoading.
            if (registerTipsTask == null) {
                registerTipsTask = new RegisterTipsTask(this);

            }

            registerTipsTask.setCallback(new RegisterTipsTask.Callback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    RegisterTipsRes registerRes = (RegisterTipsRes) data;
                    // Only a code-0 reply reaches the availability check. Any other code shows the
                    // reply's message.
                    if (registerRes.getCode() == 0) {
                        RegisterTipsRes.TipsRes tipsRes = registerRes.getObj().today;
                        if (tipsRes.availabe) {//是否可用，可用时才可以跳转
                            StatisticsReporter.getInstance().report(7);
                            // Passes "4" and the two reminders joined by a newline as extras to
                            // the registration screen.
                            ActivityNavigator.start(application.getActivityClass("HospitaOptionlActivity"),
                                    new String[]{"4", tipsRes.reminder + "\n" + tipsRes.bookReminder});

                        } else {
                            if (registerRes.getCode() == 88888888) {//弹出提示
                                // The popup is built and shown only while registerDialog is null.
                                // After that, later replies on this path show nothing.
                                if (registerDialog == null) {
                                    registerDialog = new SystemUpgradePopup(application.getCurrentActivity());
                                    registerDialog.setDesc(registerRes.getMsg());
                                    registerDialog.showLocation(Gravity.CENTER);
                                }
                            } else {
                                ToastUtil.showToast(tipsRes.unavailableMsg);

                            }

                        }
                    } else {
                        ToastUtil.showToast(registerRes.getMsg());
                    }

                }

                @Override
                public void onError(String tips) {
                    hideLoading();
                    ToastUtil.showToast(tips);
                }
            });
            showLoading();
            registerTipsTask.doRequest();

        } else if (i == R.id.mdoc_home_search_ll || i == R.id.mdoc_home_msg_rl || i == R.id.mdoc_home_scan_iv) {
            // Search, message and scan taps are handed to the host activity's click handler.
            hostActivity.onClick(v);

        } else if (v.getId() == R.id.video_consult_rl) {//视频问诊
            ActivityNavigator.start(application.getActivityClass("ReturnVisitAllActivity"));
        } else if (i == R.id.mdoc_home_fun4_tv || v.getId() == R.id.mdoc_home_fun4_tv11) {
            ActivityNavigator.start(application.getActivityClass("HospitaliPatQueryActivity"), new String[]{"4"});

        } else if (i == R.id.mdoc_home_fun5_tv || v.getId() == R.id.mdoc_home_fun5_tv1) {
            ActivityNavigator.start(MDocMsgChatActivity.class, new String[]{"2"});

        } else if (i == R.id.mdoc_home_fun6_tv || v.getId() == R.id.mdoc_home_fun6_tv1) {
            // The static AppApplication.enabled flag decides whether this feature opens or shows a
            // "not yet available" toast.
            if (AppApplication.enabled) {
                StatisticsReporter.getInstance().report(9);
                ActivityNavigator.start(application.getActivityClass("HospitaliPatQueryActivity"), new String[]{"3"});
            } else {
                ToastUtil.showToast("此功能暂未开通",Gravity.CENTER);
            }

        }  else if (R.id.tv_health_record == i) {//健康档案
            ActivityNavigator.start(application.getActivityClass("MMineRecordsActivity"));

        } else if (R.id.mdoc_home_fun7_tv == i) {//药品购买
            // Opens when the static flag is on. Otherwise it opens only if the last tips reply set
            // shopMallSwitch to exactly "1".
            if (AppApplication.enabled) {
                ActivityNavigator.start(application.getActivityClass("DrugTypeListActivity"));
            } else {
                if (TextUtils.equals("1", shopMallSwitch)) {
                    ActivityNavigator.start(application.getActivityClass("DrugTypeListActivity"));
                } else {
                    ToastUtil.showToast("此功能暂未开通");
                }
            }

        } else if (R.id.mdoc_home_consult_view_ll == i) {//图文咨询
            StatisticsReporter.getInstance().report(5);
            ActivityNavigator.start(MDocQueryActivity.class);

        } else if (R.id.rv_nurse == i) {
            StatisticsReporter.getInstance().report(2);
            ActivityNavigator.start(ChooseNurseServiceActivity.class);

        } else if (R.id.tv_pay_hos == i || i == R.id.tv_pay_hos1) {//缴费
            StatisticsReporter.getInstance().report(10);
            ActivityNavigator.start(HospitalPayActivity.class);

        } else if (R.id.rl_support == i) {
            if (AppApplication.enabled) {
                ActivityNavigator.start(application.getActivityClass("SubmitInfoActivity"));
            } else {
                ToastUtil.showToast("此功能暂未开通", Gravity.CENTER);
            }
        }

    }

    private TextView msgCountView;
    private SessionBaseActivity hostActivity;

    private PatCardTask patCardTask;
    private PatMessageListTask patMessageReq;

    private SystemUpgradePopup registerDialog;

    private RegisterTipsTask registerTipsTask;


    /**
     * When the plate list has not been fetched yet, this call sends ModuleTask and shows loading,
     * then returns. Result code 3 calls this method again once the list has arrived.
     */
    private void showPlatePicker() {

        // The task is created on the first call and reused, since its reply comes back through
        // onRequestBack with code 3.
        if (moduleTask == null) {
            moduleTask = new ModuleTask(this);
        }
        // The first call only sends the request and shows loading. The picker opens when the
        // code-3 branch calls this method again.
        if (!hasPlateList) {
            moduleTask.doRequest();
            showLoading();
            return;
        }

        if (plateNames == null) {
            plateNames = new ArrayList<>();
            for (int i = 0; i < plateList.size(); i++) {
                plateNames.add(plateList.get(i).moduleName);
            }
        }
        if (platePicker == null) {
            // The context is cast to Activity for the popup, so the fragment must be built from an
            // Activity.
            platePicker = new PlatePicker((Activity)context);
            platePicker.setListener(this);
            platePicker.setData(plateNames);
        }

        // Shows the picker anchored at the bottom of the screen on every call after the list has
        // arrived.
        platePicker.show(Gravity.BOTTOM);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Syncs application state whenever the tab is paused, in addition to each pull-to-refresh.
        application.syncState();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgress(int taskId, String action, String tips, long current, long total) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatCardEvent event) {
        patCardTask = new PatCardTask(this);
        patCardTask.setPatId("");
        patCardTask.doRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatCardUpdateEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSavedEvent event) {
        refreshMessageCount();
    }

    /**
     * Returns without a request when no user is stored. Otherwise it asks for page 1 of type-"2"
     * messages for the user as "PAT" and shows the size of that page as the badge.
     */
    public void refreshMessageCount() {
        UserPat pat = application.getUserPat();
        if (pat == null) {
            return;
        }
        if (patMessageReq == null) {
            patMessageReq = new PatMessageListTask(this);
        }
        // A fresh request object is taken on every call, and the logged-in user's id is set on it.
        PatMessageReq req = patMessageReq.newRequest();
        req.setLoginUserId(pat.id);
        req.setPageNum("1");
        req.setUserType("PAT");
        req.setMsgType("2");
        // Replaces the previous callback. For example, a returned page of 3 items shows "3", an
        // empty page hides the badge, and a null list leaves the badge as it was.
        patMessageReq.setCallback(new PatMessageListTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                PatMessageRes patMessageRes = (PatMessageRes) data;
                if (patMessageRes.getCode() == 0) {
                    ArrayList patRecordList = patMessageRes.getObj().getDatas();
                    if (patRecordList != null) {
                        if (patRecordList.size() > 0) {
                            msgCountView.setVisibility(View.VISIBLE);
                            msgCountView.setText("" + patRecordList.size());
                        } else {
                            msgCountView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToast(patMessageRes.getMsg());
                }
            }

            @Override
            public void onError(String tips) {
                ToastUtil.showToast(tips);
            }
        });
        patMessageReq.doRequest();
    }
}
