/*
 * A dialog base with no title bar, plus a listener field that subclasses call to report their
 * results.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 对话框基类，结果交给 OnDialogBackListener
 */
public class BaseDialog extends Dialog {

    public interface OnDialogBackListener {
        /**
         * Both overloads are empty defaults, so an implementer overrides only the one it is called
         * through. An empty String[] argument selects this varargs overload over the Object one.
         */
        default void onDialogBack(int requestCode, int resultCode, String... data) {
        }

        default void onDialogBack(int requestCode, int resultCode, Object data) {
        }
    }

    protected OnDialogBackListener onDialogBackListener;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnDialogBackListener(OnDialogBackListener listener) {
        onDialogBackListener = listener;
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
