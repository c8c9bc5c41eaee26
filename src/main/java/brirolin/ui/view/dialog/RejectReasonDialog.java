/*
 * A dialog that lists reasons for rejecting a prescription as radio buttons, built from the
 * consult_reject_reasons string array. Confirm wraps the checked button's text in a
 * RejectMessageObj and passes it to onDialogBackListener with 1322 and 1. Only cancel dismisses
 * the dialog; confirm leaves closing to the receiver.
 */
package brirolin.ui.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import brirolin.R;
import modulebase.ui.event.RejectMessageObj;
import modulebase.ui.win.dialog.BaseDialog;

/**
 * 选择拒绝处方的原因: 确定后回调 1322 RejectMessageObj
 */
public class RejectReasonDialog extends BaseDialog {
    private RadioGroup reasonGroup;

    public RejectReasonDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prescription_picker);
        reasonGroup = findViewById(R.id.rg_reason);
        for (String reason : getContext().getResources().getStringArray(R.array.consult_reject_reasons)) {
            RadioButton button = new RadioButton(getContext());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        ((RadioButton) reasonGroup.getChildAt(0)).setChecked(true);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            RejectMessageObj obj = new RejectMessageObj();
            obj.reason = ((RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId())).getText().toString();
            if (onDialogBackListener != null) {
                onDialogBackListener.onDialogBack(1322, 1, obj);
            }
        });
    }

    /**
     * show() runs first so the window exists before its gravity and size are set. The dialog then
     * spans the full width and wraps its height.
     */
    public void showAtGravity(int gravity) {
        show();
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
