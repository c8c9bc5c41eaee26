/*
 * Shows a full-width popup list built from plate names and reports the tapped row to a
 * View.OnClickListener. setData rebuilds the rows and tags each one with its Integer index, show
 * places the popup over the activity's window, and a tap closes the popup before forwarding the
 * tapped view.
 */
package dranodor.ui.popup.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the knowledge plates; a tapped row goes to the listener with the plate's index as tag.
 */
public class PlatePicker {
    private final Activity activity;
    private final PopupWindow window;
    private final LinearLayout list;
    private View.OnClickListener listener;

    public PlatePicker(Activity activity) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // The final true makes the popup focusable, so it takes input while it is open.
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> names) {
        // Old rows are removed, so repeated calls replace the list rather than adding to it. Call
        // this before show, or the popup is empty.
        list.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView row = new TextView(activity);
            row.setText(names.get(i));
            row.setPadding(40, 30, 40, 30);
            // The tag is an Integer. For names ["A", "B"], tapping B hands over a view whose
            // getTag() is 1.
            row.setTag(i);
            row.setOnClickListener(v -> {
                // Dismissing first means the listener runs with the popup already closed.
                window.dismiss();
                if (listener != null) listener.onClick(v);
            });
            list.addView(row);
        }
    }

    public void show(int gravity) {
        // Anchored to the activity's decor view with zero offsets, so only the gravity decides
        // where it appears.
        window.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }
}
