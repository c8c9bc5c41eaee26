/*
 * Scanner screen whose camera recognition runs only while it is in the foreground.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;

import dranodor.R;
import dranodor.ui.event.ScanCodeEvent;
import modulebase.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import standin.device.QrCodeCamera;

/**
 * 扫码：相机认出二维码后，把内容作为 ScanCodeEvent 发出并关闭
 */
public class MyScanCodeActivity extends BaseActivity implements QrCodeCamera.Delegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scan_code2);
        setBarColor();
        setBarBack();
        setBarTvText(1, "扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started in onResume and stopped in onPause, so returning to the screen restarts
        // recognition and leaving it stops it.
        QrCodeCamera.startSpot(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QrCodeCamera.stopSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        ScanCodeEvent event = new ScanCodeEvent();
        event.code = result;
        // The raw text goes out unchanged, and finishing right after means the first recognised
        // code ends the screen.
        EventBus.getDefault().post(event);
        finish();
    }
}
