/*
 * Holds process-wide state: the singleton and context set in onCreate, the cached logged-in user,
 * the message socket, a counter used by upgrade prompts, and a full-screen privacy overlay.
 * getUserPat is the gate for everything login-related: isLoggedIn, startSocket and syncState all
 * go through it, and it treats an empty NetConfig token as logged out. The socket client is
 * created on first connect and reused after that. Activities reset and read activityCount and call
 * getActivityClass to resolve screens by name.
 */
package modulebase.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import org.greenrobot.eventbus.EventBus;

import modulebase.R;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.AppInitManager;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.PrivacyAgreeManager;
import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.net.source.socket.SocketManager;
import modulebase.ui.web.WebPageParams;
import modulebase.ui.event.ExitEvent;

/**
 * 主应用
 */
public class AppApplication extends Application {

    /**
     * Assigned in onCreate; null before the platform creates the application, so getInstance()
     * must not be used earlier.
     */
    public static AppApplication instance;
    //升级提示计数，每个activity创建时清零
    public int activityCount = 0;
    public static Context appContext;
    //用户公共参数
    public static String token = "";
    public static String channel = "0";
    public static String appKey = "";
    public static String buildId = "";
    public static boolean enabled ;
    /**
     * Cache of the stored user, loaded on demand by getUserPat and cleared there whenever the
     * token is empty.
     */
    private UserPat userPat;
    /**
     * Created on the first startSocket call and reused for every later connect, send and close.
     */
    private SocketManager messageClient;
    /**
     * Non-null while the privacy overlay exists; showPrivacyPopup returns early until
     * hidePrivacyPopup sets it back to null.
     */
    private View popupView;
    private WindowManager windowManager;
    /**
     * One params object reused for every overlay; showPrivacyPopup overwrites type, flags,
     * gravity, position and size each time.
     */
    private WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
    public Activity currentActivity;
    public String pageTitle;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        appContext = this;
    }

    public void initIm() {
        // AppInitManager is initialised before the IM kit configuration is built.
        AppInitManager.getInstance().init(this);
        //初始化IM SDK
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());

        // Environments 1 and 0 each initialise the kit with their own fixed app id; any other
        // environment value leaves the kit uninitialised.
        if (NetConfig.getEnvironment() == 1) {
            DebugLog.log("sdkappid 1 ", "SDK_APP_ID_1");
            TUIKit.init(this, 1400480895, configs);
        } else if (NetConfig.getEnvironment() == 0) {
            TUIKit.init(this, 1400476040, configs);
            DebugLog.log("sdkappid 0 ", "SDK_APP_ID_0");
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after super so classes outside the primary dex can load on older
        // platforms before onCreate runs.
        MultiDex.install(this);
    }


    public void onInitComplete(Context context, int paramInt){};


    public static AppApplication getInstance() {
        return instance;
    }

    public void setUserPat(UserPat userInfo) {
        userPat = userInfo;
        // Persisted as well as cached, so passing null also puts null under KEY_USER.
        StoredData.put(StoredData.KEY_USER, userInfo);
    }

    public UserPat getUserPat() {
        //服务端没有token，说明本地显示登录，但实际已经用户超时退出了
        if (TextUtils.isEmpty(NetConfig.getToken())) {
            userPat = null;
            return null;
        }
        if (userPat == null) {
            // Storage is read only while the cache is empty, and a stored user is returned only
            // when the token is set.
            userPat =  (UserPat) StoredData.get(StoredData.KEY_USER);
        }
        return userPat;
    }

    public boolean isLoggedIn(){
        // Called for its side effect: it refreshes or clears userPat, which is then checked.
        getUserPat();
        return userPat !=null;
    }

    //启动连接
    public void startSocket(String data) {
        // No connection attempt is made without a logged-in user.
        if (!isLoggedIn()) return;
        if (messageClient == null)
            messageClient = new SocketManager(this);
        // The parameter is set before connect so the connection uses the value just passed in.
        messageClient.setParam(data);
        messageClient.connect();
    }

    /**
     * Keeps the message socket in step with the login: connected while a user is logged in.
     */
    public void syncState() {
        // isLoggedIn has just filled userPat, so it is non-null when its id is read; startSocket
        // repeats the login check.
        if (isLoggedIn()) startSocket(userPat.id);
        else stopSocket();
    }

    public void onUserLogin() {
        syncState();
    }

    public void stopSocket() {
        // Does nothing before the first startSocket; the client is kept after close, so a later
        // startSocket reconnects the same instance.
        if (messageClient == null) return;
        messageClient.close();
    }
    //发送消息
    public void sendSocketMessage(String content) {
        // Messages sent before any startSocket are dropped.
        if (messageClient == null) return;
        messageClient.send(content);
    }

    public void onSocketConnected() {
    };

    public void onSocketClosed() {
    }

    public Class<?> getActivityClass(String className) {
        // Returns null for every name here; SessionBaseActivity passes the result straight to
        // ActivityNavigator.
        return null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);


    }

    //当前activity
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    public void increaseActivityCount() {
        // Raised by SessionBaseActivity after it shows the upgrade popup; any value above 0
        // suppresses further popups until resetActivityCount.
        activityCount++;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void resetActivityCount(){
        // Called from each SessionBaseActivity.onCreate.
        activityCount = 0;
    }
    public WindowManager.LayoutParams getPopupParams(){
        return popupParams;
    }
    public void showPrivacyPopup() {
        // A second call while the overlay exists adds nothing.
        if(popupView != null){
            return;
        }else{
                // Inflated with the application context because the overlay is a system window,
                // not part of any activity.
                popupView = View.inflate(getApplicationContext(), R.layout.activity_pop, null);
                View sure = popupView.findViewById(R.id.tv_agree);
                popupView.findViewById(R.id.tv_private).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageParams pageParams=new WebPageParams();
                        // The overlay is removed before the web page opens, but popupView stays
                        // set.
                        windowManager.removeView(popupView);
                        pageParams.url="https://docs.hospital.example/html/privacy.html";
                        pageParams.title="隐私协议";
                        pageParams.type=1;//隐私协议
                        String[] args = {"1"};
                        ActivityNavigator.startActivity(MBaseWebFlyActivity.class, pageParams, args);
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored first, then PrivacyAgreeManager is notified, then
                        // the overlay is removed.
                        StoredData.put(StoredData.KEY_PRIVACY, "agree");
                        PrivacyAgreeManager.onAgreed();
                        windowManager.removeView(popupView);
                    }
                });
                popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts an ExitEvent on the default bus, then removes the overlay.
                        EventBus.getDefault().post(new ExitEvent());
                        windowManager.removeView(popupView);
                    }
                });
                windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                popupParams = getPopupParams();

                // From O onward overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_PHONE.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    popupParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }else{
                    popupParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                popupParams.format = PixelFormat.RGBA_8888;
                // NOT_FOCUSABLE leaves key input with the window behind; NOT_TOUCH_MODAL lets
                // touches outside the overlay's bounds pass to windows behind it.
                popupParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                popupParams.gravity = Gravity.CENTER;
                popupParams.x = 0;
                popupParams.y = 0;
                final WindowManager overlayManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                // Sized to the full default display so the overlay covers the whole screen.
                popupParams.width = overlayManager.getDefaultDisplay().getWidth();
                popupParams.height = overlayManager.getDefaultDisplay().getHeight();
                // Adding a system overlay needs the draw-over-other-apps permission; without it
                // addView throws.
                overlayManager.addView(popupView, popupParams);
        }
    }

    public void hidePrivacyPopup() {
        if(windowManager!=null && popupView!=null){
            Log.e("vvv","vvv");
            // The parent check skips removeView when a button already removed the overlay;
            // clearing popupView then lets showPrivacyPopup build it again.
            if (popupView.getParent() != null) windowManager.removeView(popupView);
            popupView=null;
        }
    }

    public void setToken(String newToken) {
        // Only the static field changes; this method does not call NetConfig, whose token
        // getUserPat checks.
        token=newToken;
    }

}
