/*
 * Notice popup for a system upgrade with a single button, tv_c, that only closes it; no result
 * reaches a listener.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.popup.base.BasePopup;

/**
 * 系统升级提示
 * */
public class SystemUpgradePopup extends BasePopup implements View.OnClickListener{

	private int state = -1;
	private TextView desText;

	public SystemUpgradePopup(Activity context) {
		super(context);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.popup_system_upgrade);
		findViewById(R.id.tv_c).setOnClickListener(this);
		desText = (TextView) findViewById(R.id.tv_des);
	}

	public void setDesc(String desc){
		desText.setText(desc);
	}

	/**
	 * Takes android.view.Gravity flags, for example Gravity.CENTER, to align the description text;
	 * like setDesc, it needs initView to have run.
	 */
	public void setDescGravity(int gravity){
		desText.setGravity(gravity);
	}

	@Override
	protected void onShow() {
		super.onShow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_c) {
			dismiss();
		}
	}
}
