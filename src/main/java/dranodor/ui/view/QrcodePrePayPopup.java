/*
 * Shows the prepayment details of a QR-code payment and lets the user pick a way to pay.
 * setPayInfo fills in the code and three amounts, then uses the cash amount to show either the pay
 * layout or the zero-payment view. Each choice goes to the listener with the same request code and
 * an option number (tv_other_pay 1, tv_pay_self 2, tv_pay_zero 3) plus the stored payInfo.
 * initView also wraps rootView in a full-screen, focusable PopupWindow whose touch interceptor
 * checks presses against the root view's size.
 */
package dranodor.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import modulebase.ui.popup.base.BasePopup;

import dranodor.R;
import dranodor.net.res.nurse.QrcodePrePayRes;

public class QrcodePrePayPopup extends BasePopup implements View.OnClickListener {
    /**
     * Last object given to setPayInfo. It stays null until then and is passed as it is in every
     * callback.
     */
    QrcodePrePayRes.QrcodePrePayObj payInfo;
    private TextView totalView,selfAmountView,invoiceView,codeView;
    private View payLayout,payZeroView;
    private int popupWidth, popupHeight;
    private PopupWindow popupWindow;

    public QrcodePrePayPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.pop_qrcode_pre_pay);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_other_pay).setOnClickListener(this);
        findViewById(R.id.tv_pay_self).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        codeView=(TextView) findViewById(R.id.tv_code);
        selfAmountView=(TextView) findViewById(R.id.tv_amount_self);
        invoiceView=(TextView) findViewById(R.id.tv_invoice);
        totalView=(TextView) findViewById(R.id.tv_all);
        payLayout=findViewById(R.id.rl_pay);
        payZeroView=findViewById(R.id.tv_pay_zero);
        payZeroView.setOnClickListener(this);
        popupWindow = new PopupWindow(rootView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The root view's size is read once here and used as the bounds in the touch interceptor.
        popupWidth = rootView.getWidth();
        popupHeight = rootView.getHeight();
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // a press outside the window bounds is not handled here
                if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= popupWidth) || (y < 0) || (y >= popupHeight))) {
                    return false;
                }
                // Touches reported as outside the window are consumed; every other touch returns
                // false.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setPayInfo(QrcodePrePayRes.QrcodePrePayObj obj){
        // A null object is ignored, so the previous texts and payInfo stay in place.
        if(obj==null){
            return;
        }
        payInfo=obj;
        codeView.setText(obj.paycode);
        totalView.setText("￥"+obj.feeall);
        invoiceView.setText("￥"+obj.fund);
        selfAmountView.setText("￥"+obj.cash);
        // If the cash value is empty, the visibility of both views is left unchanged. Otherwise
        // any value equal to zero, e.g. 0.00, shows the zero-payment view instead of the pay
        // layout.
        if(!TextUtils.isEmpty(obj.cash)) {
            if(Double.parseDouble(obj.cash)!=0){
                payLayout.setVisibility(View.VISIBLE);
                payZeroView.setVisibility(View.GONE);
            }else{
                payLayout.setVisibility(View.GONE);
                payZeroView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.iv_close){
            dismiss();
        }else if(id==R.id.tv_other_pay){
            // The payment choices do not dismiss the popup here.
            listener.onPopupBack(1242,1,payInfo);
        }else if(id==R.id.tv_pay_self){
            listener.onPopupBack(1242,2,payInfo);
        }else if(id==R.id.tv_pay_zero){
            listener.onPopupBack(1242,3,payInfo);
        }else{
            // Any view not matched above closes the popup.
            dismiss();
        }
    }
}
