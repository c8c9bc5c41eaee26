/*
 * Builds a white vertical list with one tappable row for each string in the consult_prices array
 * resource. A tap closes the dialog and passes that row's exact text, such as "20元", to the
 * Listener. show(int) shows the dialog, then places it with the given gravity at full width.
 */
package dranodor.ui.dialog.consult;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dranodor.R;
import modulebase.ui.win.dialog.BaseDialog;

/**
 * 选择悬赏金额, 如 "20元"
 */
public class PriceDialog extends BaseDialog {
    private Listener listener;

    public PriceDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // The string resource becomes both the label and the value sent back, so the listener
        // parses any amount from text like "20元".
        for (final String price : activity.getResources().getStringArray(R.array.consult_prices)) {
            TextView item = new TextView(activity);
            item.setText(price);
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(v -> {
                // The dialog closes before the callback, so the listener can open another dialog
                // without this one still on top.
                dismiss();
                if (listener != null) listener.onPriceSelected(price);
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(int gravity) {
        show();
        Window window = getWindow();
        // Gravity and size are applied after show(), once the window has been created, with full
        // width and height that fits the rows.
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface Listener {
        void onPriceSelected(String price);
    }
}
