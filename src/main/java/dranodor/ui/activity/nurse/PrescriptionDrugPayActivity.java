/*
 * Hosts two payment pages, PayWindowPage and ScanPayPage, in a ViewPager switched by two tab
 * labels. The pages call back into this activity: showOrderDetail and showSettlement present a
 * dialog or popup, and requestScanPermissions opens the scanner once permissions are granted. When
 * the settlement popup returns through onPopupBack, the pay code either opens MBaseCodeActivity or
 * is typed character by character into the first page's input boxes. Both pages are released in
 * onDestroy.
 */
package dranodor.ui.activity.nurse;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.QrcodePrePayRes;
import dranodor.ui.prescriptionpay.PayWindowPage;
import dranodor.ui.prescriptionpay.ScanPayPage;
import dranodor.ui.view.QrcodePrePayPopup;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.PermissionUtil;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.adapter.MainPagerAdapter;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.pages.TabModule;
import modulebase.ui.view.down.CodeEditLayout;
import modulebase.ui.win.dialog.CommonDialog;

/**
 * 处方缴费：缴费码支付和扫码支付两页；扫码预结算后弹出结算单，
 * 本人支付或 0 元结算时把缴费码填进缴费码页，他人代付时把缴费码显示出来
 */
public class PrescriptionDrugPayActivity extends BaseActivity {

    private ViewPager viewPager;
    private PayWindowPage payWindowPage;
    private ScanPayPage scanPayPage;
    private QrcodePrePayPopup prePayPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_drug_pay);
        setBarColor();
        setBarBack();
        setBarTvText(1, "处方缴费");
        payWindowPage = new PayWindowPage(this);
        payWindowPage.setActivity(this);
        scanPayPage = new ScanPayPage(this);
        scanPayPage.setActivity(this);
        ArrayList<TabModule> pages = new ArrayList<>();
        pages.add(payWindowPage);
        pages.add(scanPayPage);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(pages));
        // Keeps the tab highlight in step with swipes as well as taps. Taps only change the
        // current item and rely on this listener to update the highlight.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                findViewById(R.id.tv_window_pay).setSelected(position == 0);
                findViewById(R.id.tv_scan_pay).setSelected(position == 1);
            }
        });
        // The listener does not fire for the initial page, so the first tab is selected by hand.
        findViewById(R.id.tv_window_pay).setSelected(true);
        findViewById(R.id.tv_window_pay).setOnClickListener(this);
        findViewById(R.id.tv_scan_pay).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_window_pay) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_scan_pay) {
            viewPager.setCurrentItem(1);
        }
    }

    public void showOrderDetail(String patid, String expid) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMsg("订单详情", "就诊号：" + patid + "\n处方号：" + expid);
        dialog.show();
    }

    public void showSettlement(QrcodePrePayRes.QrcodePrePayObj obj, String qrcode) {
        // The popup is created once and reused, and each call replaces its content with the new
        // pre-pay result. onPopupBack dismisses this same instance.
        if (prePayPopup == null) prePayPopup = new QrcodePrePayPopup(this);
        prePayPopup.setPayInfo(obj);
        prePayPopup.showLocation(Gravity.BOTTOM);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void requestScanPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.getInstance().requestPermissions(this, new PermissionUtil.PermissionListener() {
            @Override
            public void onPermissionsChecked(boolean isSuccess) {
                // The scanner opens only when the permission check reports success; otherwise the
                // page is left unchanged.
                if (isSuccess) scanPayPage.openScanner();
            }

            @Override
            public void onRequestResult(int what, int requestCode) {
            }
        }, 1001, permissions);
    }

    @Override
    public void onPopupBack(int requestCode, int resultCode, Object data) {
        // Only results with request code 1242 are handled here; all others go to the base class.
        if (requestCode != 1242) {
            super.onPopupBack(requestCode, resultCode, data);
            return;
        }
        prePayPopup.dismiss();
        String paycode = ((QrcodePrePayRes.QrcodePrePayObj) data).paycode;
        // A result code of 1 opens the pay code on its own screen. Any other code fills it into
        // the first page.
        if (resultCode == 1) {
            ActivityNavigator.startActivity(MBaseCodeActivity.class, paycode);
            return;
        }
        CodeEditLayout codeLayout = payWindowPage.getView().findViewById(R.id.code_ll);
        // Clears earlier characters and switches to the first page before filling. Each character
        // goes into one edit box, and the loop stops at whichever runs out first. For example, an
        // 8-character code with 6 boxes fills all 6 boxes and drops the last 2 characters.
        codeLayout.clearCode();
        viewPager.setCurrentItem(0);
        for (int i = 0; i < paycode.length() && i < codeLayout.getEditList().size(); i++) {
            codeLayout.getEditList().get(i).setText(paycode.substring(i, i + 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payWindowPage.release();
        scanPayPage.release();
    }
}
