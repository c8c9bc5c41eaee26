/*
 * Reuses the loading layout with its message text replaced. Outside-touch cancelling is left at
 * the Dialog default.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.widget.TextView;

import modulebase.R;

/**
 * 请稍候（可点外部关闭）
 */
public class WaitDialog extends BaseDialog {

    public WaitDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_loading);
        ((TextView) findViewById(R.id.dialog_msg_tv)).setText("请稍候...");
    }
}
