/*
 * Lists the coupons usable for a payment amount and returns the chosen one. CouponListTask loads
 * them, and onRequestBack fills the list shared with CouponSelectAdapter. A tap on a checked
 * coupon posts it to EventBus and closes the screen.
 */
package modulebase.ui.activity.coupon;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.select.CouponSelectAdapter;

/**
 * 选择优惠券：arg0 为支付金额（分）；选中的券以 CouponListRes 发到 EventBus
 */
public class ChooseCouponActivity extends BaseActivity implements CouponSelectAdapter.OnCouponCheckListener {
    /**
     * The same list object the adapter holds, so it is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<CouponListRes> coupons = new ArrayList<>();
    private CouponSelectAdapter adapter;
    private CouponListTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_coupon, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择优惠券");
        RecyclerView rv = findViewById(R.id.coupon_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponSelectAdapter(coupons, getResources(), this);
        adapter.setOnCouponCheckListener(this);
        rv.setAdapter(adapter);
        task = new CouponListTask(this);
        task.setPayMoney(getStringArg("arg0"));
        doRequest();
    }

    @Override
    protected void doRequest() {
        task.doRequest();
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Any result that is not a List, including null, counts as a failure.
        if (result instanceof List) {
            coupons.clear();
            coupons.addAll((List<CouponListRes>) result);
            adapter.notifyDataSetChanged();
            // An empty list shows the "no coupons" text instead of the success state.
            if (coupons.isEmpty()) showEmptyViewWithText(true, "暂无可用优惠券", false);
            else loadingSucceed();
        } else {
            loadingFailed();
        }
        // The base handler runs only after the list and the view state are updated.
        super.onRequestBack(what, result, msg, other);
    }

    @Override
    public void onCouponChecked(int position) {
        CouponListRes coupon = coupons.get(position);
        // Taps on unchecked coupons are ignored; only a checked coupon is posted.
        if (!coupon.isCheck) return;
        EventBus.getDefault().post(coupon);
        finish();
    }
}
