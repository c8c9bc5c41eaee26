/*
 * RecyclerView adapter that lists coupons and lets the user check at most one. Each row shows the
 * name, the whole-unit amount and the expiry. A tap toggles checkedPosition, writes isCheck into
 * the caller's coupon objects, rebinds every row and then tells the optional listener which
 * position was tapped.
 */
package modulebase.ui.select;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.R;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.common.utils.KeyboardUtil;

public class CouponSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CouponListRes> coupons = new ArrayList<CouponListRes>();
    /**
     * Adapter position of the checked row, where -1 means none. It starts at -1 whatever isCheck
     * flags the list already holds.
     */
    private int checkedPosition = -1;
    private Context context;
    Resources resources;
    private OnCouponCheckListener listener;

    /**
     * The list is kept by reference, so taps change the caller's coupon objects. Any change to the
     * list must be followed by a notify call.
     */
    public CouponSelectAdapter(ArrayList<CouponListRes> coupons, Resources resources, Context context) {
        this.coupons = coupons;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 111 is inflated, matching getItemViewType.
        switch (viewType) {
            case 111:
                return new CouponViewHolder(View.inflate(context, R.layout.item_person_coupon, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponViewHolder) {
            final CouponListRes res = coupons.get(position);
            CouponViewHolder viewHolder = (CouponViewHolder) holder;
            // Appending "" means a null couponName shows as the text null.
            viewHolder.nameView.setText(res.couponName + "");
            // Integer division drops the cents, so 1250 shows as 12 and 99 as 0.
            int money = res.reductionMoney / 100;
            viewHolder.moneyView.setText(money + "");
            // The formatted end time is followed by two spaces and 到期.
            viewHolder.dateView.setText(KeyboardUtil.formatDate(res.endTime) + "  到期");
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkedPosition == position) {
                        checkedPosition = -1;
                    } else {
                        checkedPosition = position;
                    }
                    notifyDataSetChanged();
                }
            });
            // Tapping a checked row unchecks it. Tapping another row clears every coupon's isCheck,
            // then moves the check there and sets that coupon's isCheck. notifyDataSetChanged
            // rebinds every row, so each listener's captured position stays current.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CouponListRes couponSelectRes = coupons.get(position);
                    if (checkedPosition == position) {
                        checkedPosition = -1;
                        couponSelectRes.isCheck = false;
                        coupons.set(position, couponSelectRes);
                    } else {
                        for (CouponListRes coupon : coupons) coupon.isCheck = false;
                        checkedPosition = position;
                        couponSelectRes.isCheck = true;
                        coupons.set(position, couponSelectRes);
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Called after the rebind is requested, with the tapped position for both
                        // checking and unchecking. Callers can tell the two apart by that coupon's
                        // isCheck.
                        listener.onCouponChecked(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so a null list passed to the constructor fails here.
        return coupons.size();
    }

    /**
     * Optional; with no listener, taps still change the check state but report nothing.
     */
    public void setOnCouponCheckListener(OnCouponCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    /**
     * 优惠券条目的视图holder
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView moneyView;
        private final ImageView imageView;
        private TextView dateView;
        private final View contentView;

        public CouponViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            moneyView = view.findViewById(R.id.tv_money);
            dateView = view.findViewById(R.id.tv_date);
            imageView = view.findViewById(R.id.iv111);
            contentView = view.findViewById(R.id.rl_content);
        }
    }

    /**
     * Receives the adapter position of the tapped row after its check state has changed.
     */
    public interface OnCouponCheckListener {
        void onCouponChecked(int position);
    }

}
