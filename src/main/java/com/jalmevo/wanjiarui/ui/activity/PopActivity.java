/*
 * Shows a consent screen with two panels: a main panel with agree and cancel, and a tips panel
 * with return and exit. While the screen opens, it requests the agreement links in the background,
 * and the listener stores the user agreement and privacy entries. The two link texts open those
 * entries in a web screen, but only once they have arrived. Agreeing saves a flag in StoredData,
 * picks a launch screen by whether the launch image file exists, runs the application's
 * post-agreement setup and closes this screen.
 */
package com.jalmevo.wanjiarui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmevo.wanjiarui.R;
import com.jalmevo.wanjiarui.ui.activity.launch.LaunchDefaultActivity;
import com.jalmevo.wanjiarui.ui.activity.launch.LaunchRecommendActivity;

import java.io.File;

import modulebase.common.utils.ActivityNavigator;
import modulebase.utils.common.LaunchImageUtil;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;
import modulebase.net.check.AgreementTask;
import modulebase.net.res.check.CheckPrivateUrlRes;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.web.WebPageParams;

public class PopActivity extends BaseActivity {
    private View contentLayout, tipsLayout;
    private TextView privacyText, userAgreementText;
    /**
     * Both stay null until a response with code 0 arrives, so onViewClick checks each one before
     * reading its url.
     */
    private CheckPrivateUrlRes.PriUrlObj userAgreementInfo, privacyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        setBarColor();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_return).setOnClickListener(this);
        findViewById(R.id.tv_out).setOnClickListener(this);
        contentLayout = findViewById(R.id.ll_content);
        tipsLayout = findViewById(R.id.ll_tips);
        privacyText = findViewById(R.id.tv_private);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        userAgreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        // The request runs in the background. A tap on either link before the response comes back
        // finds null and only shows a toast.
        AgreementTask agreementTask = new AgreementTask(this);
        agreementTask.setListener(new AgreementTask.AgreementListener() {
            @Override
            public void onSuccess(Object obj) {
                CheckPrivateUrlRes res = (CheckPrivateUrlRes) obj;
                // A non-zero code leaves both entries null. So does onError, which ignores the
                // message it gets.
                if (res.code == 0) {
                    CheckPrivateUrlRes.CheckPriUrlObj checkPriUrlObj = res.obj;
                    privacyInfo = checkPriUrlObj.privacyAgreementInfo;
                    userAgreementInfo=checkPriUrlObj.userAgreementInfo;
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        agreementTask.doRequest();
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_user_agreement) {
            if (userAgreementInfo == null) {
                ToastUtil.showToast("服务器繁忙，请稍候再试");
                return;
            }
            WebPageParams pageParams = new WebPageParams();
            pageParams.url = userAgreementInfo.url;
            pageParams.title = "用户协议";
            pageParams.type = 1;
            ActivityNavigator.startActivity(MBaseWebFlyActivity.class, pageParams);
        } else if (id == R.id.tv_private) {
            if (privacyInfo == null) {
                ToastUtil.showToast("服务器繁忙，请稍候再试");
                return;
            }
            WebPageParams pageParams = new WebPageParams();
            pageParams.url = privacyInfo.url;
            pageParams.title = "隐私政策";
            pageParams.type = 1;
            ActivityNavigator.startActivity(MBaseWebFlyActivity.class, pageParams);
        } else if (id == R.id.tv_agree) {
            // LaunchActivity treats any non-empty value under this key as agreed, so later
            // launches skip this screen and go straight to a launch screen.
            StoredData.put(StoredData.KEY_AGREEMENT, "agree");
            String filePath = LaunchImageUtil.getImagePath();
            File file = new File(filePath);
            // If the launch image file exists, the recommend screen opens to show it. Otherwise
            // the default launch screen opens.
            if (file.exists()) {
                ActivityNavigator.startActivity(LaunchRecommendActivity.class);
            } else {
                ActivityNavigator.startActivity(LaunchDefaultActivity.class);
            }
            MainApplication.getInstance().initAfterAgree();
            MainApplication.getInstance().initServicesAfterAgree();
            // Closing this screen removes it from the back stack, so backing out of the launch
            // screen does not return here.
            finish();
        } else if (id == R.id.tv_cancel) {
            // Cancel only swaps panels. Return swaps them back, and exit closes the screen without
            // saving the flag, so the next launch shows this consent screen again.
            contentLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_return) {
            contentLayout.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_out) {
            finish();
        } else {
            super.onViewClick(id);
        }
    }
}
