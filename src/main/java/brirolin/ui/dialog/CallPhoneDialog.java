/*
 * A dialog that shows a phone number and hands it to ActivityNavigator.callPhone when the call
 * button is tapped. setPhoneNumber must be called before show, because show copies the stored
 * number into the text view.
 */
package brirolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.R;
import modulebase.common.utils.ActivityNavigator;

/**
 * 打电话
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    /**
     * Empty by default, so showing the dialog without setPhoneNumber displays no number.
     */
    String phoneNumber = "";
    private TextView phoneNumberView;

    public CallPhoneDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_phone_iv) {
            ActivityNavigator.callPhone(phoneNumber);
        }
        // Runs for both the close and the call button, so the dialog closes either way.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        findViewById(R.id.call_phone_close_iv).setOnClickListener(this);
        findViewById(R.id.call_phone_iv).setOnClickListener(this);

        phoneNumberView = findViewById(R.id.phone_number_tv);
    }

    public void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show because the first show triggers onCreate, which looks up this view.
        // A number set while the dialog is open appears only on the next show.
        phoneNumberView.setText(phoneNumber);
    }

}
