/*
 * A loading dialog that an outside touch cannot cancel; it shares its layout with WaitDialog.
 */
package modulebase.ui.win.dialog;

import android.content.Context;

import modulebase.R;

/**
 * 加载中
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_loading);
        setOutsideCancelable(false);
    }
}
