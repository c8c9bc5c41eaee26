/*
 * Shows the privacy agreement popup, which an outside touch cannot close. Each click is reported
 * as request code 222, with result 1 for agree, 2 for the privacy link and 0 for any other view.
 */
package modulebase.ui.popup.dialog;

import android.app.Activity;
import android.view.View;

import modulebase.R;
import modulebase.ui.popup.base.BasePopup;

/**
 * 隐私协议确认：onPopupBack(222, 0 不同意 / 1 同意 / 2 查看隐私政策, null)
 */
public class AgreementDialog extends BasePopup implements View.OnClickListener {

    public AgreementDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.mbase_popup_agreement);
        popupWindow.setOutsideTouchable(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_private).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int result = id == R.id.tv_agree ? 1 : id == R.id.tv_private ? 2 : 0;
        // Only the privacy link leaves the popup open; agree and cancel close it before the
        // listener hears of the click.
        if (result != 2) dismiss();
        if (listener != null) listener.onPopupBack(222, result, null);
    }
}
