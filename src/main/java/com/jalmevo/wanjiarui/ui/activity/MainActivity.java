/*
 * Main screen of the app: a ViewPager of four tab pages driven by a bottom Tab bar, plus login,
 * push and IM setup. onCreate builds the pages, wires the tab bar, registers for EventBus and
 * sends the IM config and feature-switch requests. Every page change goes through
 * PageChangeListener into selectTab, which may refuse a tab and jump back to currentIndex. Login
 * changes arrive through onUserLoggedOut and onUserChanged, which reset or reselect the page
 * modules, refresh badges, and start or stop the step service and IM. Server replies reach
 * handleServerMessage, which stores the feature switch and performs the IM login.
 */
package com.jalmevo.wanjiarui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.example.mdrugs.ui.pager.DrugTypePage;
import com.jalmevo.wanjiarui.R;
import com.jalmevo.wanjiarui.net.manager.main.ImConfigRequest;
import com.jalmevo.wanjiarui.net.manager.main.ServiceCountManager;
import com.jalmevo.wanjiarui.ui.activity.base.DocHomeActivity;
import com.jalmevo.wanjiarui.ui.view.tab.Tab;
import com.library.baseui.utile.app.ActivityManager;
import com.library.baseui.utils.string.IntentActionParser;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.HashMap;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.pages.main.AccountFragment;

import dranodor.ui.pages.main.ConsultFragment;
import dranodor.ui.home.HomeFragment;

import modulebase.config.ImConfig;
import modulebase.db.manager.DbManager;
import modulebase.db.manager.DbStats;
import modulebase.net.manager.app.StatisticsReporter;
import modulebase.net.manager.app.FunctionSwitchManager;
import modulebase.net.manager.user.UserInfoRequest;
import modulebase.net.res.im.GetImConfigRes;
import modulebase.net.res.pat.UserPat;
import modulebase.service.StepService;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.adapter.MainPagerAdapter;
import modulebase.ui.web.WebPageParams;
import modulebase.ui.event.BackEvent;
import modulebase.ui.event.ExitEvent;
import modulebase.ui.event.FinishEvent;
import modulebase.ui.event.HomeTabEvent;
import modulebase.ui.event.NavigateEvent;
import modulebase.ui.event.ShowDialogEvent;
import modulebase.ui.pages.TabModule;
import modulebase.ui.popup.dialog.AgreementDialog;
import modulebase.ui.view.popup.FirstInPopup;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  主页
 */
public class MainActivity extends DocHomeActivity {

    /**
     * Page positions follow createPages: 0 home, 1 consult, 2 DrugTypePage, 3 account; tabTitles
     * and createTabIcons use the same order.
     */
    private ViewPager viewPager;
    private Tab tabBar;
    private MainPagerAdapter pagerAdapter;
    /**
     * Last tab accepted by selectTab, starting at 0; refused selections jump back to it, and it
     * also decides whether selectTab clears the activity stack.
     */
    private int currentIndex;
    /**
     * Indexed by page position in selectTab, so it must keep the length and order of createPages.
     */
    private String[] tabTitles = {"首页", "我的医生", "药品商城", "我的"};
    /**
     * Kept as a field so selectTab can refresh the account page each time tab 3 is chosen.
     */
    private AccountFragment accountPage;
    private String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    private String logTag = MainActivity.class.getSimpleName();
    /**
     * Set only by the ShowDialogEvent handler and dismissed from onPopupBack.
     */
    private AgreementDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNetworkErrorEnabled(true);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        tabBar = findViewById(R.id.view_pager_indicator);
        // The adapter's modules list is the one that onUserLoggedOut, onUserChanged and onDestroy
        // walk.
        pagerAdapter = new MainPagerAdapter(createPages());
        viewPager.setAdapter(pagerAdapter);
        tabBar.setupWithViewPager(viewPager);
        tabBar.setTabTxt(tabTitles);
        tabBar.setIcon(createTabIcons());
        tabBar.initTab();
        // Routes every page change, from swipes or setCurrentItem calls, through selectTab.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        FunctionSwitchManager.getInstance().setContext(this).setType(1).request();
        // Needed for the @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // tabBar is set up by now, so the badges can be drawn right away: database counts when
        // logged in, zero otherwise.
        postResetEvent();
        if (loggedIn)
            StepService.start(this);
        application.setCurrentActivity(this);
        setStatusBarColor(this, R.color.green_00);
        bindPushAndUser();
        // The reply comes back to handleServerMessage as code 4022.
        new ImConfigRequest(this).doRequest();
    }

    /**
     * The callback runs after the request returns; on success the token goes into
     * AppApplication.appKey before bindDevice is called.
     */
    private void registerPush() {
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data);
                AppApplication.appKey = data.toString();
                MainApplication.instance.bindDevice(AppApplication.buildId);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Does nothing without a UserPat; it runs from onCreate, onNewIntent and onUserChanged, so the
     * user request and push registration can repeat.
     */
    private void bindPushAndUser() {
        UserPat userPat = application.getUserPat();
        if (userPat != null) {
            UserInfoRequest request = new UserInfoRequest(this);
            request.setUserId(userPat.id);
            request.doRequest();
            registerPush();
        }
    }

    // 5.0以上修改状态栏颜色；6.0以上使用深色状态栏图标
    @Override
    public void setStatusBarColor(Activity activity, int statusColor) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the colour
                // set on the next line.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(statusColor));// 设置颜色
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces all system UI flags on the decor view with only
                // the light-status-bar flag.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first so that getStringArg reads its "arg0" and not the old
        // intent's.
        setIntentData(intent);
        // A value matching no case only falls through to bindPushAndUser.
        int action = IntentActionParser.parseInt(getStringArg("arg0"));
        switch (action) {
            case 1:
                // Action 1 logs out of the app and then IM; action 2 also shows a toast and opens
                // the login screen with a cleared stack.
                logout();
                logoutIm();
                break;
            case 2:
                logoutIm();
                ToastUtil.showToast("您的账号在另一部设备登录");
                logout();
                ActivityNavigator.startActivityClear(application.getActivityClass("MAccountLoginActivity"));
                break;
            case 3:
                // Goes through onPageSelected and selectTab, so login checks still apply; actions
                // 3 and 4 open tabs 3 and 2.
                viewPager.setCurrentItem(3);
                break;
            case 4:
                viewPager.setCurrentItem(2);
                break;
            case 1111:
                FirstInPopup pop = new FirstInPopup(hostActivity, application);
                pop.setActivity(this);
                pop.showLocation(Gravity.CENTER);
                break;
        }
        bindPushAndUser();
    }

    @Override
    protected void onUserLoggedOut() {
        // Home first, then every module is reset, and postResetEvent redraws the badges from the
        // current login state.
        viewPager.setCurrentItem(0);
        ArrayList<TabModule> pages = pagerAdapter.modules;
        for (int i = 0; i < pages.size(); i++) {
            TabModule module = pages.get(i);
            module.reset();
        }
        postResetEvent();
        StepService.stop(this);
        logoutIm();
    }

    /**
     * The logout result is ignored on both success and error.
     */
    private void logoutIm() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void onUserChanged() {
        // Unlike logout, each module gets onSelected here, not reset, so it reloads for the new
        // user.
        ArrayList<TabModule> pages = pagerAdapter.modules;
        for (int i = 0; i < pages.size(); i++) {
            TabModule module = pages.get(i);
            module.onSelected();
        }
        postResetEvent();
        application.onUserLogin();
        StepService.start(this);
        bindPushAndUser();
    }

    private long lastBackTime = 0L;

    @Override
    public void onBackPressed() {
        long newTime = System.currentTimeMillis();
        // Example: a press at 10000 ms after one at 0 shows the toast; a second at 11500 ms is
        // 1500 ms later, under 2000, so the activity finishes.
        if (newTime - lastBackTime < 2000) {
            finish();
        } else {
            ToastUtil.showToast("再按一次退出");
        }
        // Updated on every press, so each press restarts the 2 s window.
        lastBackTime = newTime;
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Tab 2 is refused only when AppApplication.enabled is false and the channel is "0";
            // the jump to 0 fires onPageSelected again for the home tab.
            if (position == 2 && !AppApplication.enabled) {
                if (TextUtils.equals("0", AppApplication.channel)) {
                    ToastUtil.showToast("此功能暂未开通");
                    viewPager.setCurrentItem(0);
                    return;
                }
            }
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The order here fixes the page positions used throughout the class.
     */
    private ArrayList<TabModule> createPages() {
        ArrayList<TabModule> fragments = new ArrayList<>();
        fragments.add(new HomeFragment(this));//0
        fragments.add(new ConsultFragment(this));//1
        fragments.add(new DrugTypePage(this));
        accountPage = new AccountFragment(this);
        fragments.add(accountPage);//3
        return fragments;
    }

    private ArrayList<Integer> createTabIcons() {
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.main_tab_icon_one);//首页
        icons.add(R.drawable.main_tab_icon_two);//我的医生
        icons.add(R.drawable.main_tab_icon_three);//药品商城
        icons.add(R.drawable.main_tab_icon_four);//我的
        return icons;
    }

    /**
     * Checks run in order: tab 2 needs login, leaving tab 0 or 2 clears other activities, tabs 1
     * and 3 need login, and only then is the tab accepted. Refusals go back to currentIndex
     * without changing it.
     */
    private void selectTab(int position) {
        //点击药品商城
        if (position == 2 && !application.isLoggedIn()) {
            ToastUtil.showToast("请登录");
            ActivityNavigator.startActivity(application.getActivityClass("MAccountLoginActivity"));
            viewPager.setCurrentItem(currentIndex);
            return;
        }
        // currentIndex still holds the previous tab, so this runs even when the new tab is refused
        // below.
        if (currentIndex == 0 || currentIndex == 2) {
            ActivityManager.getInstance().clearActivities();
        }
        if (!application.isLoggedIn()) {
            if (position == 3 || position == 1) {
                ActivityNavigator.startActivity(MAccountLoginActivity.class);
                viewPager.setCurrentItem(currentIndex);
                return;
            }
        }

        // Refreshes the account page on every visit, not only the first.
        if (position == 3) {
            //刷新下我的页面
            accountPage.onSelected();
            accountPage.refreshAccount();
        }
        setTitle(tabTitles[position]);
        setState(position);
        currentIndex = position;
        // Uses the new index; tab 0 reports nothing.
        switch (currentIndex) {
            case 1://我的医生
                StatisticsReporter.getInstance().report(14);
                break;
            case 2://药品商城
                StatisticsReporter.getInstance().report(15);
                break;
            case 3:
                StatisticsReporter.getInstance().report(16);
                break;
        }
        // Overrides the green set in onCreate after each accepted tab: colorRed_c8 for tab 2,
        // blue0e for all others.
        if (position == 2) {//药品商城
            setStatusBarColor(this, R.color.colorRed_c8);
        } else {
            setStatusBarColor(this, R.color.blue0e);
        }
    }

    // 直接处理一个首页Tab事件，以刷新底部Tab角标。
    private void postResetEvent() {
        NavigateEvent event = new NavigateEvent();
        event.tabIndex = 0;
        event.eventClass = MainActivity.class;
        onBack(event);
    }

    /**
     * The service count goes on tab 1 and the message count on tab 3.
     */
    private void setBadgeCounts(int serviceCount, int messageCount) {
        tabBar.setBadge(1, serviceCount);
        tabBar.setBadge(3, messageCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ShowDialogEvent event) {
        // A new dialog each time replaces the field; its choices come back through onPopupBack
        // with id 222.
        dialog = new AgreementDialog(this);
        dialog.setActivity(this);
        dialog.showLocation(Gravity.CENTER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HomeTabEvent event) {
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(FinishEvent event) {
        // Ignored unless the event targets this class; the count request's reply is not handled
        // here.
        if (!event.isTarget(getClass().getName()))
            return;

        ServiceCountManager.getInstance().request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExitEvent event) {
        // Runs the logged-out cleanup before the process ends.
        onUserLoggedOut();
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackEvent event) {
        finish();
    }

    // 处理tab事件。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(NavigateEvent event) {
        // Logged in with tabIndex 0: tab 1 gets the service count and tab 3 messages plus notices,
        // so 2 messages and 3 notices give 5. Logged out: both badges drop to 0. Logged in with
        // any other tabIndex: no change.
        if (!event.isTarget(getClass().getName()))
            return;

        if (loggedIn) {
            if (event.tabIndex == 0) {
                DbStats dbStats = DbManager.getInstance();
                int serviceCount = dbStats.getServiceCount();
                int messageCount = dbStats.getMessageCount() + dbStats.getNoticeCount();
                setBadgeCounts(serviceCount, messageCount);
            }
        } else {
            setBadgeCounts(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, cancels the feature-switch request and releases each page
        // module.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FunctionSwitchManager.getInstance().cancel();
        ArrayList<TabModule> pages = pagerAdapter.modules;
        for (int i = 0; i < pages.size(); i++) {
            TabModule module = pages.get(i);
            module.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPopupBack(int dialogId, int index, Object param) {
        // For dialog 222: index 0 posts ExitEvent, index 1 saves "agree" under KEY_PRIVACY and
        // closes the dialog, and index 2 opens the privacy page while the dialog stays open. Every
        // call still reaches the superclass.
        if (dialogId == 222) {
            if (index == 0) {
                EventBus.getDefault().post(new ExitEvent());
                dialog.dismiss();
            } else if (index == 2) {
                WebPageParams pageParams = new WebPageParams();
                pageParams.url = "https://hospital.example/html/privacy.html";
                pageParams.type = 1;
                pageParams.title = "隐私协议";
                String[] args = new String[]{String.valueOf(1)};
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class, pageParams, args);
            } else if (index == 1) {
                StoredData.put(StoredData.KEY_PRIVACY, "agree");
                dialog.dismiss();
            }
        }
        super.onPopupBack(dialogId, index, param);
    }

    @Override
    public void handleServerMessage(int resCode, Object result, String msg, String showError) {
        switch (resCode) {
            case 300:
                // The Boolean is cast without checks and stored in AppApplication.enabled, which
                // onPageSelected reads for tab 2.
                AppApplication.enabled = (Boolean) result;
                DebugLog.log("bbb ", "" + AppApplication.enabled);
                break;
            case 4022:
                // This reply comes from the ImConfigRequest sent in onCreate. A user who logged
                // out before it arrived is not logged in to IM.
                GetImConfigRes res = (GetImConfigRes) result;
                // The token is saved before the user check, so it is kept even when the IM login
                // is skipped.
                application.setToken(res.userSig);
                if (application.getUserPat() == null) break;
                String userId = application.getUserPat().id;
                TUIKitConfigs configs = TUIKit.getConfigs();
                // Each reply builds fresh SDK, face and general configs, and TUIKitImpl.init runs
                // before the login that depends on it.
                configs.setSdkConfig(new V2TIMSDKConfig());
                configs.setCustomFaceConfig(new CustomFaceConfig());
                configs.setGeneralConfig(new GeneralConfig());

                TUIKitImpl.init(getApplicationContext(), ImConfig.getSdkAppId(), configs);

                TUIKit.login(userId, res.userSig, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e("im onSuccess:", "onSuccess ");
                        // The call profile is filled from the current UserPat with the same
                        // userSig used to log in.
                        UserModel userModel = new UserModel();
                        userModel.userSig = res.userSig;
                        userModel.userId = application.getUserPat().id;
                        userModel.userAvatar = application.getUserPat().patAvatar;
                        userModel.phone = application.getUserPat().patMobile;
                        userModel.userName = application.getUserPat().patName;
                        ProfileManager.getInstance().setUserModel(userModel);

                        // The nickname is always sent; the avatar is sent only when it is not
                        // empty.
                        HashMap<String, Object> profile = new HashMap<>();
                        profile.put("Tag_Profile_IM_Nick", application.getUserPat().patName); //设置昵称
                        if (!TextUtils.isEmpty(application.getUserPat().patAvatar)) {
                            profile.put("Tag_Profile_IM_Image", application.getUserPat().patAvatar); //设置头像
                        }
                        //修改个人昵称
                        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e("TAG", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                            }

                            @Override
                            public void onSuccess() {

                                Log.e("TAG", "modifySelfProfile success");
                            }
                        });

                        // Turns offline push off with no C2C reminder sound.
                        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                        settings.setC2cMsgRemindSound(null);
                        settings.setEnabled(false);
                        TIMManager.getInstance().setOfflinePushSettings(settings);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e("im error:", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                    }
                });
                break;
        }
        // Every code, handled here or not, also goes to the superclass.
        super.handleServerMessage(resCode, result, msg, showError);
    }
}
