/*
 * Permission tip popup with a settable description. Cancel closes it; confirm sends code 10411
 * with null data to the popup listener and then closes it.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.popup.base.BasePopup;

/**
 * 自定义弹框[权限提示]
 * */
public class PermissionTipsPopup extends BasePopup implements View.OnClickListener{
	private TextView desText;
	private String content= "";
	private Context context;

	public PermissionTipsPopup(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.popup_perssion_tips_diaglog);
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
			listener.onPopupBack(10411,0, null);
			dismiss();
		}
	}

	/**
	 * Writes to desText, which initView assigns, so call it only after the view is set up.
	 */
	public void setDesc(String desc){
        desText.setText( desc);
    }
}
