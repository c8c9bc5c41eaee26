/*
 * Lets the user choose how many times of a nurse service package to buy, and shows the price for
 * that count. The edit box drives the whole popup: each text change is checked against
 * 1..maxCount. A valid count is looked up in countDetailsList, whose entry count-1 holds the
 * prices for count purchases; an invalid one is reset to 1 with a toast. The add and delete
 * buttons, setQuantityLimit and setCountDetails all work by writing into the box, so they reach
 * the price views through the same watcher. Confirm hands the entry for the typed count to the
 * listener and closes the popup.
 */
package dranodor.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import modulebase.ui.popup.base.BasePopup;
import modulebase.common.utils.ToastUtil;

import dranodor.R;
import dranodor.net.res.nurse.ServiceCountRes;
import dranodor.net.res.nurse.ServiceCountRes.ServiceCountDetails.CountDetails;

/**
 * 服务包选择框
 */
public class NursePackagePopup extends BasePopup implements View.OnClickListener {
    /**
     * Initial count that setCountDetails writes into the box; only setQuantityLimit changes it,
     * and typing does not.
     */
    private int quantity=5;//购买的数量
    /**
     * Upper bound for the count, used by the watcher, by the add button and in the hint text.
     */
    private int maxCount=30;//最大限购数量
    private TextView priceDescriptionView,priceView,originalPriceView,numberTipView;
    private EditText numberEdit;
    private ArrayList<ServiceCountRes.ServiceCountDetails.CountDetails> countDetailsList;
    /**
     * Discount note spliced into the price description, where empty means the plain description.
     * showDetailForCount sets it before it rebuilds the description.
     */
    private String discountText="";

    public NursePackagePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_nurse_choose_package);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.im_cancel).setOnClickListener(this);
        findViewById(R.id.im_add).setOnClickListener(this);
        findViewById(R.id.im_delete).setOnClickListener(this);
        priceDescriptionView=(TextView) findViewById(R.id.tv_price_description);
        priceView=(TextView) findViewById(R.id.tv_price);
        originalPriceView=(TextView) findViewById(R.id.tv_original_price);
        numberTipView=(TextView) findViewById(R.id.tv_number);
        numberEdit=(EditText) findViewById(R.id.et_number);
        // Both texts are built here with the default limit and no discount; setQuantityLimit and
        // showDetailForCount rebuild them later.
        updatePriceDescription();
        updateCountHint();
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box is left alone so the user can clear it while typing, and the prices
                // stay as they were.
                if(!TextUtils.isEmpty(s)){
                    int typedCount=Integer.parseInt(s.toString());
                    if(typedCount>maxCount){
                        // Out-of-range values, e.g. 31 with maxCount 30, or 0, reset the box to 1.
                        onQuantityOverflow();
                    }else if(typedCount<1){
                        onQuantityOverflow();
                    }else{
                        showDetailForCount(typedCount);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateCountHint() {
        SpannableString numberTipString=new SpannableString("购买数量（限购"+maxCount+"次）");
        // Index 4 is just past the four-character label, so the colour and the 12sp size cover
        // only the bracketed limit part.
        numberTipString.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")),4,numberTipString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numberTipString.setSpan(new AbsoluteSizeSpan(12, true),4,numberTipString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numberTipView.setText(numberTipString);
    }

    private void updatePriceDescription() {
        if(TextUtils.isEmpty(discountText)) {
            SpannableString string = new SpannableString("服务价格\n平台护士只提供技术服务");
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(12, true), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceDescriptionView.setText(string);
        }else{
            SpannableString string = new SpannableString("服务价格"+discountText+"\n平台护士只提供技术服务");
            // With a discountText of length 8, the orange span covers 4..12 and index 12 is the
            // newline. The second colour then starts at 13 for the second line, and the 12sp size
            // runs from 5 to the end.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#E58635")), 4, 4+discountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 4+discountText.length()+1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(12, true), 5, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceDescriptionView.setText(string);
        }
    }

    public void showDetailForCount(int count){
        if (countDetailsList != null) {
            // Entry count-1 holds the prices for count purchases, so count has to be within the
            // list's size.
            CountDetails countDetails = countDetailsList.get(count - 1);
            double actualPrice=Double.parseDouble(countDetails.getActualPriceChange());
            double originPrice=Double.parseDouble(countDetails.getOriginalPriceChange());
            double discountPrice=Double.parseDouble(countDetails.getDiscountPriceChange());
            // With a discount, the actual price is shown beside the struck-through original.
            // Without one, priceView is hidden and originalPriceView shows the actual price in
            // orange.
            if(discountPrice>0){
                discountText="(优惠￥"+discountPrice+")";
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("￥"+actualPrice);
                originalPriceView.setText("￥"+originPrice);
                originalPriceView.setTextColor(Color.parseColor("#AFAFAF"));
                originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                discountText="";
                priceView.setText("￥"+actualPrice);
                priceView.setVisibility(View.GONE);
                originalPriceView.setText("￥"+actualPrice);
                originalPriceView.setTextColor(Color.parseColor("#E58635"));
                // Clears the strike-through and anti-alias flags set by the discount branch,
                // because the same view switches between both looks.
                originalPriceView.getPaint().setFlags(0);
            }
            // discountText is already set above, so the rebuilt description matches the prices now
            // shown.
            updatePriceDescription();
        }
    }

    /**
     * Needs initView to have run first. Writing into the box fires the watcher, which shows the
     * prices for nowNumber if the list is already set; the cursor is then moved to the end.
     */
    public void setQuantityLimit(int maxNumber,int nowNumber){
        maxCount=maxNumber;
        quantity=nowNumber;
        numberEdit.setText(""+quantity);
        numberEdit.setSelection((quantity+"").length());
        updateCountHint();
    }

    private void onQuantityOverflow(){
        // The prices for 1 are shown at once. Setting the text to 1 then fires the watcher again,
        // which passes the range check and shows them for 1 a second time.
        showDetailForCount(1);
        numberEdit.setText(1+"");
        ToastUtil.showToast("数量超出范围");
        // Puts the cursor after the single digit.
        numberEdit.setSelection(1);
    }

    public void setCountDetails(ArrayList<CountDetails> countDetails) {
        countDetailsList=countDetails;
        // With a list present, writing quantity into the box fires the watcher and fills in the
        // prices. A later call resets any typed count back to quantity.
        if(countDetailsList!=null){
            refreshQuantityText();
        }
    }

    private void refreshQuantityText(){
        numberEdit.setText(""+quantity);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.im_add) {
            int count=Integer.parseInt("0"+numberEdit.getText().toString().trim())+1;
            // A cleared box counts as 0. Add and delete keep the count within 1..maxCount, so the
            // watcher never sees them overflow.
            count=(count>maxCount)?maxCount:count;
            numberEdit.setText(""+count);
            numberEdit.setSelection((count+"").length());

        } else if (i == R.id.im_delete) {
            // A cleared box gives -1 here, which is clamped to 1.
            int count=Integer.parseInt("0"+numberEdit.getText().toString().trim())-1;
            count=(count<1)?1:count;
            numberEdit.setText(""+count);
            numberEdit.setSelection((count+"").length());

        } else if (i == R.id.tv_confirm) {
            String number=numberEdit.getText().toString().trim();
            // Nothing to confirm while the box is cleared or the packages have not arrived.
            if (TextUtils.isEmpty(number) || countDetailsList == null) return;
            // A typed value n selects entry n-1, the same entry whose prices are on screen.
            CountDetails countDetails=countDetailsList.get(Integer.parseInt(number)-1);
            // 1224: the chosen service package is sent back
            listener.onPopupBack(1224, 1,countDetails);
            dismiss();

        } else if (i == R.id.cancel_tv) {
            // Each of these ids closes the popup without a callback.
            dismiss();

        } else if (i == R.id.popup_modify_view) {
            dismiss();

        } else if (i == R.id.im_cancel) {
            dismiss();
        }
    }
}
