/*
 * Base for popups built on a PopupWindow. The constructor stores the activity, takes the activity
 * as listener if it implements OnPopupBackListener, and then calls the subclass's initView.
 * initView must call setContentView, which inflates the layout and creates the window. Subclasses
 * reach their views through findViewById and report results through the listener. showLocation
 * runs the onShow hook and then shows the window over the activity's decor view.
 */
package modulebase.ui.popup.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹框基类：initView 里 setContentView，结果交给 OnPopupBackListener
 */
public abstract class BasePopup {

    public interface OnPopupBackListener {
        void onPopupBack(int requestCode, int resultCode, Object data);
    }

    protected Activity activity;
    protected OnPopupBackListener listener;
    protected View rootView;
    protected PopupWindow popupWindow;

    /**
     * initView runs inside this constructor, before any subclass field initializers. A subclass
     * field with an explicit initializer would therefore overwrite whatever initView assigned to
     * it.
     */
    public BasePopup(Activity activity) {
        setActivity(activity);
        initView();
    }

    protected abstract void initView();

    protected void onShow() {
    }

    public void setContentView(int layoutId) {
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 页面实现 OnPopupBackListener 时，结果交给它
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof OnPopupBackListener) listener = (OnPopupBackListener) activity;
    }

    public void setOnPopupBackListener(OnPopupBackListener listener) {
        this.listener = listener;
    }

    public void showLocation(int gravity) {
        onShow();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) popupWindow.dismiss();
    }
}
