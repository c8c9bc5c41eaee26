/*
 * Popup shown on first entry that either closes or opens another screen. The target activity class
 * is looked up by name at run time through the application passed to the constructor.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.view.View;

import modulebase.R;
import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.popup.base.BasePopup;

/**
 * 首次进入弹框
 */
public class FirstInPopup extends BasePopup implements View.OnClickListener {

    protected AppApplication application;
    private int state = -1;

    public FirstInPopup(Activity activity, AppApplication application) {
        super(activity);
        this.application = application;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_first_in);
        findViewById(R.id.iv_take_it).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.iv_take_it) {
            // Navigates first and then dismisses; getActivityClass resolves
            // "MMineDiscountsActivity" through the stored application.
            ActivityNavigator.startActivity(application.getActivityClass("MMineDiscountsActivity"));
            dismiss();
        }
    }
}
