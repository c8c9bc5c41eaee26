/*
 * Base activity that tracks the login session across screens. onLayoutCreated snapshots the stored
 * user and login time, and each onResume re-reads the user through AppApplication.getUserPat,
 * firing onUserLoggedOut or onUserChanged when the user disappeared, appeared or logged in again.
 * It also wires shared UI: an optional network-error banner between title bar and content, a
 * loading layout with retry, empty states, reusable dialogs and an ID-card prompt. Server replies
 * arrive through onRequestBack and pass through handleServerMessage, which may suppress them, show
 * an upgrade popup, open the login screen or toast them.
 */
package modulebase.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.utile.app.ActivityManager;
import com.library.baseui.view.loading.LoadingView;
import com.retrofits.net.base.ApiContext;

import modulebase.R;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.NetworkUtil;
import modulebase.common.utils.PermissionUtil;
import modulebase.common.utils.ToastUtil;
import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.view.loading.LoadingLayout;
import modulebase.ui.view.popup.SystemUpgradePopup;
import modulebase.ui.win.dialog.BaseDialog;
import modulebase.ui.win.dialog.CommonDialog;
import modulebase.ui.win.dialog.LoadingDialog;
import modulebase.ui.win.dialog.WaitDialog;
import modulebase.ui.popup.base.BasePopup;

/***
 *含有会话的activity基类
 */

public class SessionBaseActivity extends BaseCompatActivity implements
        ApiContext,
        BaseDialog.OnDialogBackListener,
        BasePopup.OnPopupBackListener {
    //获取会话需要
    protected AppApplication application;
    /**
     * Set to this in onLayoutCreated; null before that, so subclasses such as PayActivity must not
     * use it earlier.
     */
    protected SessionBaseActivity hostActivity;
    private LoadingDialog loadingDialog;
    /**
     * True once a user was seen; onResume uses it to detect a logout that happened on another
     * screen.
     */
    protected boolean loggedIn;
    /**
     * Empty means no user seen yet; onResume compares it with the current user's loginTime to spot
     * a new login.
     */
    private String lastLoginTime;  //保存登录的时间
    /**
     * Refreshed on each onResume from the current user; checkIdCard reads it.
     */
    protected String patIdcard;
    private SystemUpgradePopup upgradeDialog;
    /**
     * Must be set through setNetworkErrorEnabled before onLayoutCreated, because the banner is
     * only added there.
     */
    private boolean networkErrorEnabled;
    private View networkErrorView;
    private WaitDialog waitDialog;
    /**
     * Makes onIdCardReady fire only once when the ID number was already present and no prompt was
     * open.
     */
    private boolean idCardHintShown;
    private CommonDialog idCardDialog;

    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (AppApplication) getApplication();
        // Each new screen re-enables the system-upgrade popup in handleServerMessage.
        application.resetActivityCount();
        setStatusBarColor(this, R.color.green_00);
    }
    /**
     * Routes swipe-to-refresh to onRefreshRequested, which reloads through doRequest unless
     * overridden.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            onRefreshRequested();
        } }
    public void setStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setStatusBarColor only takes effect with this flag set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Light status bar gives dark icons; this call replaces any other system UI flags
                // on the decor view.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            // A failure such as a missing color resource is printed, and the bar keeps whatever
            // was applied before the error.
            e.printStackTrace();
        } }

    @Override
    protected void onLayoutCreated(RelativeLayout viewGroup) {
        super.onLayoutCreated(viewGroup);
        // hostActivity is assigned here, not in onCreate.
        hostActivity = this;

        // This snapshot is the baseline for the comparisons in onResume.
        UserPat userInfo = application.getUserPat();
        if (userInfo != null) {
            loggedIn = true;
            lastLoginTime = userInfo.loginTime;
            patIdcard = userInfo.getPatIdcard();
        }
        addNetworkErrorView(viewGroup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, since the connection can change while another screen is on
        // top.
        updateNetworkErrorView();
        //判断用户是否过期或注销
        UserPat userInfo = application.getUserPat();
        // A user present before but gone now means the session ended elsewhere; the login time is
        // cleared so a later login fires onUserChanged.
        if (loggedIn && userInfo == null) {
            lastLoginTime = "";
            loggedIn = false;
            onUserLoggedOut();
            return;
        }
        // Nothing happens for a screen that never had a user and still has none.
        if (userInfo == null) return;

        patIdcard = userInfo.getPatIdcard();
        //这里的上次登录时间和本次登录时间
        String curLoginTime = userInfo.loginTime;
        // Example: last 'A' and current 'B' fires onUserChanged as a new login; last empty and
        // current 'A' fires it as a first login; equal times, or an empty current time, fire
        // nothing.
        if (!TextUtils.isEmpty(lastLoginTime) && !TextUtils.isEmpty(curLoginTime)
                && !lastLoginTime.equals(curLoginTime)) {
            //用户变了，有些数据得重新加载
            loggedIn = true;
            lastLoginTime = curLoginTime;
            onUserChanged();
        } else if (TextUtils.isEmpty(lastLoginTime)
                && !TextUtils.isEmpty(curLoginTime)) {
            //用户刚刚登进来，有些数据得重新加载
            loggedIn = true;
            lastLoginTime = curLoginTime;
            onUserChanged();
        }
    }

    private void addNetworkErrorView(RelativeLayout viewGroup) {
        // Skipped unless setNetworkErrorEnabled(true) was called.
        if (!networkErrorEnabled) return;
        networkErrorView = createNetworkErrorView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a title bar the banner sits at the top of the parent.
        if (titleBarView != null)
            layoutParams.addRule(RelativeLayout.BELOW, titleBarView.getId());
        // A fixed id is needed so the BELOW rules for the content and loading views can point at
        // the banner.
        networkErrorView.setId(R.id.tag_view_tv);
        networkErrorView.setLayoutParams(layoutParams);
        viewGroup.addView(networkErrorView);

        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, networkErrorView.getId());
        // Content is pushed below the banner so the two never overlap.
        contentView.setLayoutParams(layoutParams);

        // The loading view is optional; when present it is also moved below the banner.
        if (loadingView == null) return;
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, networkErrorView.getId());
        loadingView.setLayoutParams(layoutParams);
    }

    protected View createNetworkErrorView() {
        TextView errorTv = new TextView(this);
        errorTv.setText("网络连接不可用");
        errorTv.setTextSize(13);
        errorTv.setTextColor(Color.WHITE);
        errorTv.setBackgroundColor(0xffa15820);
        // Padding values are in pixels, not dp.
        errorTv.setPadding(32, 16, 0, 16);
        return errorTv;
    }

    protected void setNetworkErrorEnabled(boolean on) {
        networkErrorEnabled = on;
    }

    public void updateNetworkErrorView() {
        // No-op when the banner was never added.
        if (networkErrorView == null) return;
        // The network state is refreshed first; a negative type means no connection and shows the
        // banner.
        NetworkUtil.getInstance().update(this);
        int curType = NetworkUtil.getInstance().getNetType();
        networkErrorView.setVisibility(curType < 0 ? View.VISIBLE: View.GONE);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeFinished();
        ActivityManager.getInstance().releaseCache();
        // Drops every pending runnable and message on the main handler before super.onDestroy, so
        // none runs after this screen is gone.
        getMainHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void logout(){
        // Clears the flag, then the cached and stored user and the network token, and only then
        // notifies subclasses.
        loggedIn = false;
        application.setUserPat(null);
        NetConfig.setToken(null);
        onUserLoggedOut();
    }

    /**
     * 用户重新登录，用于重新获取数据
     */
    protected void onUserChanged() {

    }
    /**
     * 用户注销，用于重新获取数据
     */
    protected void onUserLoggedOut() {
    }
    /**
     * 检查并完善身份证号
     */
    protected void checkIdCard() {
        // Three cases: ID present while the prompt exists dismisses it and fires onIdCardReady; ID
        // present without a prompt fires it once per activity; ID missing shows the prompt.
        if(!TextUtils.isEmpty(patIdcard)&&idCardDialog!=null){
                idCardDialog.dismiss();
                idCardDialog=null;
                onIdCardReady();
        }else {
            if (!TextUtils.isEmpty(patIdcard)) {
                // idCardHintShown limits this branch to one onIdCardReady per activity; the
                // dismiss branch above has no such limit.
                if (idCardHintShown) return;
                idCardHintShown = true;
                onIdCardReady();
            } else {
                // Built once and reused; taps outside do not close it.
                if (idCardDialog == null) {
                    idCardDialog = new CommonDialog(this);
                    idCardDialog.setMsgGravity(Gravity.CENTER);
                    idCardDialog.setMsg("请先完善您的身份证号");
                    idCardDialog.setBtnsText("取消", "前往填写");
                    idCardDialog.setOutsideCancelable(false);
                    idCardDialog.setOnDialogBackListener(new BaseDialog.OnDialogBackListener() {
                        @Override
                        public void onDialogBack(int requestType, int resultCode, String... data) {
                            // 1 closes this screen; 2 opens the screen resolved by
                            // getActivityClass, after which onResume refreshes patIdcard for the
                            // next checkIdCard call.
                            if (resultCode == 1) {
                                finish();
                            }
                            if (resultCode == 2) {
                                ActivityNavigator.startActivity(application.getActivityClass("MAccountCardEditActivity"));
                            }
                        }
                    });
                }
                idCardDialog.show();
            }
        }
    }

    /**
     * 完善身份证号后的回调方法，可用于重新加载数据
     */
    protected void onIdCardReady() {
    }

    /**
     * 设置loading的ID，各自模块的loading样式
     */
    @Override
    protected int[] getLoadingLayoutIds() {
        // Order matters: addLoadingView passes them to LoadingLayout by index 0, 1 and 2.
        return new int[]{R.drawable.loading_fixation, R.drawable.loading_tailor, R.drawable.loading_failure};
    }

    protected void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        bindRefreshLayoutWithListener(refreshLayout, true);
    }

    protected void bindRefreshLayoutWithListener(SwipeRefreshLayout refreshLayout, boolean setListener) {
        // With setListener false no listener is set, so refresh gestures reach nothing here.
        if (setListener)
            refreshLayout.setOnRefreshListener(new RefreshListener());
    }

    public void showLoading() {
        // Dialogs are built on first use and reused; hideLoading before any showLoading does
        // nothing.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
    public void hideLoading() {
        if (loadingDialog == null)
            return;
        loadingDialog.dismiss();
    }

    public void showWaitDialog() {
        if (waitDialog == null)
            waitDialog = new WaitDialog(this);
        waitDialog.show();
    }

    @Override
    public void onPopupBack(int requestType, int resultCode, Object event) {
    }

    @Override
    public void onDialogBack(int requestType, int resultCode, String... data) {

    }


    @Override
    public void onProgress(int requestType, String url, String filePath, long fileSize, long downloadedSize) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to PermissionUtil after the default handling.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 处理服务器定制的消息
     */
    public void handleServerMessage(int resCode, Object result, String msg, String showError) {
        //处理错误码
        if (!TextUtils.isEmpty(showError)){
            // Any showError containing "2" suppresses the reply entirely, before msg is looked at.
            if (showError.contains("2")) {return;}}
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("系统正在升级")) {
                // Shown at most once until a new SessionBaseActivity is created, as the counter is
                // raised below and reset in onCreate; example: count 0 shows the popup and becomes
                // 1, and a second upgrade reply on any screen is ignored.
                if (application.getActivityCount() > 0) {return;}
                // The popup keeps the text of the first upgrade message; later shows reuse it
                // unchanged.
                if (upgradeDialog == null) {
                    upgradeDialog = new SystemUpgradePopup(this);
                    upgradeDialog.setDesc(msg);
                    upgradeDialog.setDescGravity(Gravity.CENTER);
                }
                upgradeDialog.showLocation(Gravity.CENTER);
                application.increaseActivityCount();
                return;
            }
            if (msg.contains("您已登出系统")) {
                // Navigation does not end the method; the message is still toasted below unless it
                // contains "2".
                ActivityNavigator.startActivityClear(application.getActivityClass("MAccountLoginActivity"));
            }
            if(msg.contains("2")){
                return;
            }
        }
        // Reached for every reply not handled above; showMessage picks which text to toast.
        showMessage(msg,showError);
    }


    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Every request reply takes this path, with other used as showError.
        handleServerMessage(what, result, msg, other);
    }

    private void showMessage(String msg,String showError){
        //处理提示
        if (!TextUtils.isEmpty(showError)) {
            ToastUtil.showToast(showError);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void addLoadingView(RelativeLayout viewGroup) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placed below the title bar when there is one, otherwise it fills the parent.
        if (titleBarView != null)
            layoutParams.addRule(RelativeLayout.BELOW, titleBarView.getId());
        int[] loadingIds = getLoadingLayoutIds();
        LoadingLayout loadingLayout = new LoadingLayout(this);
        // Reads three ids, so an override of getLoadingLayoutIds must return at least three.
        loadingLayout.setLoadingIds(this, loadingIds[0], loadingIds[1], loadingIds[2]);
        loadingView = loadingLayout;
        loadingView.setLayoutParams(layoutParams);
        viewGroup.addView(loadingView);

        loadingView.setOnResetLoagding(new LoadingRetryListener());
        // Loading is started as soon as the view is added.
        loadingView.startLoading();
    }

    class LoadingRetryListener implements LoadingView.OnResetLoadingListener {
        @Override
        public void onRetry(int requestType) {
            // Retry type 1 repeats the screen's main request; any other type is passed to
            // onLoadingRetry.
            if (requestType == 1)
                doRequest();
            else
                onLoadingRetry(requestType);
        }
    }

    protected void showEmptyView(boolean enabled, boolean isShow) {
        // The three empty-state helpers differ only in icon and text; enabled and isShow go
        // straight to setLoadingEmpty.
        setLoadingEmpty(enabled, R.drawable.loagding_empty, "什么都没有发现", isShow);
    }

    protected void showRecipeEmptyView(boolean enabled, boolean isShow) {
        setLoadingEmpty(enabled, R.drawable.icon_recipe_empty, "暂无复诊数据", isShow);
    }

    protected void showEmptyViewWithText(boolean enabled, String text, boolean isShow) {
        setLoadingEmpty(enabled, R.drawable.loagding_empty, text, isShow);
    }

    protected void onRefreshRequested() {
        doRequest();
    }

    public void setImmersiveStatusBar(Activity activity) {
        // Below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //布局延伸到状态栏下，状态栏透明
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // KitKat only offers a translucent status bar, set through this window flag.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }
}
