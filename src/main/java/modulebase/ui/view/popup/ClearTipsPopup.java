/*
 * Confirmation popup for clearing. Cancel only closes it; confirm reports code 10411 with null
 * data to the popup listener and then closes it.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.popup.base.BasePopup;

/**
 * 自定义弹框[清空提示]
 * */
public class ClearTipsPopup extends BasePopup implements View.OnClickListener{
	private TextView desText;
	private String content= "";
	private Context context;

	public ClearTipsPopup(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.popup_clear_tips);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
		findViewById(R.id.bt_confirm).setOnClickListener(this);
		desText = (TextView) findViewById(R.id.tv_des);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_cancel) {
			dismiss();
		} else if (id == R.id.bt_confirm) {
			// The listener runs before dismiss, while the popup is still showing.
			listener.onPopupBack(10411,0, null);
			dismiss();
		}
	}
}
