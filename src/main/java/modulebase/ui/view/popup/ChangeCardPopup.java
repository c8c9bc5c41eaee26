/*
 * Popup that asks for a new card number. Confirm switches from the description to an input row,
 * and a valid entry goes to the popup listener before the popup closes.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.R;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.popup.base.BasePopup;

/**
 * 修改医保卡号弹框
 * */
public class ChangeCardPopup extends BasePopup implements View.OnClickListener{
	private TextView desText,confirmButton,changeButton;
	private View  titleView,changeLayout;
	private EditText changeInput;
	private String content= "";
	private Context context;

	public ChangeCardPopup(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.popup_change_cards);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);
		desText = (TextView) findViewById(R.id.tv_des);
		titleView = findViewById(R.id.rv_title);
		changeLayout = findViewById(R.id.ll_change);
		changeInput = (EditText)findViewById(R.id.et_change);
		findViewById(R.id.tv_cancel_change).setOnClickListener(this);
		changeButton = (TextView)findViewById(R.id.tv_change);
		changeButton.setOnClickListener(this);
	}


	/**
	 * bt_confirm and tv_cancel_change switch between titleView and changeLayout without closing
	 * the popup.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel_change) {
			changeLayout.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
		} else if (id == R.id.bt_cancel) {
			dismiss();
		} else if (id == R.id.bt_confirm) {
			changeLayout.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
		} else if (id == R.id.tv_change) {
			// The input is trimmed first, so " 123456789012 " passes, while "12345" or 13
			// characters show a toast and keep the popup open. Only the length is checked, not
			// which characters are used.
			String newCardNumber = changeInput.getText().toString().trim();
			if(TextUtils.isEmpty(newCardNumber) || newCardNumber.length() != 12){
				ToastUtil.showToast("请输入正确的医保卡号");
				return;
			}else {
				// A valid number goes to the listener with code 1011 before dismiss.
				listener.onPopupBack(1011,0, newCardNumber);
				dismiss();
				return;
			}
		}
	}

	/**
	 * Uses views assigned in initView, so it must run after that; patName is inserted into the
	 * input hint.
	 */
	public void setTitleAndHint(String des, String patName) {
		desText.setText(des);
		changeInput.setHint("请输入"+patName+"的医保卡号");
	}
}
