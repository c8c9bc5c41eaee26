/*
 * Renders registration orders in a list with reused rows, and turns taps on row buttons into
 * numbered actions for an OrderActionListener. getItemView first hides every action control, then
 * picks bindDayState or bindNormalState by order type, and each maps the order status to a label
 * and the buttons to show. markRefunded and markPaid change the matching item in the shared data
 * list in place and redraw. startCountdown arms RefreshHandler, which once a second lowers
 * remainTime on every pending-payment order, redraws, and arms itself again while any such order
 * still has time left.
 */
package mhos.ui.order.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utils.string.ColorTextBuilder;
import com.list.library.adapter.BaseListAdapter;

import mhos.R;
import mhos.net.res.registered.GhBespeakList;

public class BespeakOrderAdapter extends BaseListAdapter<GhBespeakList> {
    /**
     * Must be set through setOrderActionListener before any row button is tapped, because
     * onChildClick calls it directly.
     */
    private OrderActionListener listener;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the adapter.
     */
    private RefreshHandler refreshHandler = new RefreshHandler();

    /**
     * 退号成功后更新本地列表订单状态，并刷新列表。
     */
    public void markRefunded(String orderId) {
        //遍历所有列表，查找符合的ID，更新列表数据为已退号。
        for (int i = 0; i < data.size(); i++) {
            GhBespeakList info = data.get(i);
            // orderId must not be null, since equals is called on it; only the first item with a
            // matching id is changed because of the break.
            if (orderId.equals(info.id)) {
                info.orderState = "4";//已退号。
                break;
            }
        }
        // Redraws even when no id matched, which is harmless.
        notifyDataSetChanged();
    }

    /**
     * 支付成功后更新本地列表订单状态，并刷新列表。
     */
    public void markPaid(String orderId, String couponid, double couponMoney) {
        //遍历所有列表，查找符合的ID，更新列表数据为支付成功。
        for (int i = 0; i < data.size(); i++) {
            GhBespeakList info = data.get(i);
            if (orderId.equals(info.id)) {
                info.orderState = "1";//已挂号。
                // Zeroes the countdown so the row no longer carries time left from its
                // pending-payment state.
                info.remainTime = "0";
                info.paystate = "2";//支付成功。
                // String.valueOf on a double always keeps a decimal part, so a coupon of 5 is
                // stored as "5.0".
                info.couponmoney = String.valueOf(couponMoney);
                info.couponnumber = couponid;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 启动待支付订单的倒计时，更新时间文案。
     */
    public void startCountdown() {
        // Calling this again while a tick is already queued does nothing, so repeated calls never
        // stack up extra countdowns.
        refreshHandler.scheduleTick();
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        // Rows are recycled: a new view is inflated only when none is offered, and its holder is
        // cached in the view tag so later binds skip the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pat_order, null);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        GhBespeakList info = data.get(position);
        holder.timeView.setText(info.getAMPM());

        String doctorName = info.docname;
        // Both null and empty doctor names fall back to the general-clinic label, while only a
        // null department is replaced; for example, a null deptname with docname "" gives "
        // 普通号".
        if (TextUtils.isEmpty(doctorName))
            doctorName = "普通号";
        String department = info.deptname;
        if (department == null) department = "";
        String doctorInfo = department + "    " + doctorName;
        holder.msgView.setText(doctorInfo);
        holder.hosView.setText(info.getHospitalname());
        holder.patView.setText(info.patname);
        holder.priceView.setText(ColorTextBuilder.formatPrice(info.regfee));

        //初始化布局
        holder.payTimeView.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
        holder.againButton.setVisibility(View.GONE);
        holder.getButton.setVisibility(View.GONE);
        holder.phoneButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.typeLayout.setVisibility(View.GONE);

        // Every control was hidden above because a recycled row keeps the buttons of its last
        // order, so the bind methods only switch on what the current state needs.
        if (info.isOrderDayType())
            bindDayState(holder, info, position);
        else
            bindNormalState(holder, info, position);
        return view;
    }

    /**
     * Maps status 0 to 6 to a label and one action button; 7 arises only here, from the
     * expired-payment rule. For example, status 0 with remainTime 0 becomes 7 and shows 已取消 with
     * the book-again button. A status outside 0 to 7 leaves the label empty but still shows the
     * button bar with no buttons.
     */
    private void bindNormalState(OrderViewHolder holder, GhBespeakList info, int position) {
        int state = info.getOrderStatus();
        int remainTime = info.getTime();
        //待支付且剩余时间为0，按已取消处理。
        if (state == 0 && remainTime == 0)
            state = 7;

        // Hidden first for recycled rows; only states 1 to 3 show it again, and only when referral
        // is "1".
        holder.referralView.setVisibility(View.GONE);
        String stateMsg = "";
        switch (state) {
            case 0:
                holder.payButton.setVisibility(View.VISIBLE);
                // The row position travels with the listener, and onChildClick maps the
                // clicked view id to an action.
                holder.payButton.setOnClickListener(new ItemClickListener(position));
                showPayCountdown(holder, remainTime);
                stateMsg = "待支付";
                break;
            case 1:
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                stateMsg = "已挂号";
                break;
            case 2:
                holder.againButton.setVisibility(View.VISIBLE);
                holder.againButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                stateMsg = "已就诊";
                break;
            case 3:
                holder.againButton.setVisibility(View.VISIBLE);
                holder.againButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                stateMsg = "已逾期";
                break;
            case 4:
                holder.againButton.setVisibility(View.VISIBLE);
                holder.againButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "已退号";
                break;
            case 5:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "挂号失败";
                break;
            case 6:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = " 挂号异常";
                break;
            case 7:
                holder.againButton.setVisibility(View.VISIBLE);
                holder.againButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "已取消";
                break;
        }
        holder.stateView.setText(stateMsg);
        holder.typeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same state rules as bindNormalState, but every state except 0 offers the phone button
     * instead of book-again, and state 1 shows cancel as well as phone.
     */
    private void bindDayState(OrderViewHolder holder, GhBespeakList info, int position) {
        int state = info.getOrderStatus();
        int remainTime = info.getTime();
        //待支付且剩余时间为0，按已取消处理。
        if (state == 0 && remainTime == 0)
            state = 7;

        holder.referralView.setVisibility(View.GONE);
        String stateMsg = "";
        switch (state) {
            case 0:
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(new ItemClickListener(position));
                showPayCountdown(holder, remainTime);
                stateMsg = "待支付";
                break;
            case 1:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "已挂号";
                break;
            case 2:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                stateMsg = "已就诊";
                break;
            case 3:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                holder.referralView.setVisibility("1".equals(info.referral) ? View.VISIBLE : View.GONE);
                stateMsg = "已逾期";
                break;
            case 4:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "已退号";
                break;
            case 5:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "挂号失败";
                break;
            case 6:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = " 挂号异常";
                break;
            case 7:
                holder.phoneButton.setVisibility(View.VISIBLE);
                holder.phoneButton.setOnClickListener(new ItemClickListener(position));
                stateMsg = "已取消";
                break;
        }
        holder.stateView.setText(stateMsg);
        holder.typeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 修改订单支付倒计时间，小于10秒时补零。
     *
     * @param holder    ViewHolder持有者。
     * @param orderTime 剩余秒数。
     */
    private void showPayCountdown(OrderViewHolder holder, int orderTime) {
        // Splits seconds into m:ss, padding only the seconds: 125 gives "2:05" and 600 gives
        // "10:00". A negative value such as -5 yields minute 0 and second -5, both clamped to 0,
        // so it shows "0:00".
        int minute = orderTime / 60;
        int second = orderTime % 60;
        if (minute < 0)
            minute = 0;
        if (second < 0)
            second = 0;
        String time = minute + ":" + second;
        if (second < 10)
            time = minute + ":0" + second;
        // The three colour strings pair one-to-one with the three text pieces, so the time is
        // drawn in a different colour from the text around it.
        Spanned msgStr = ColorTextBuilder.build(new String[]{"#333333", "#FCCC35", "#333333"},
                new String[]{"请在", time, "内完成支付"});
        holder.payTimeView.setText(msgStr);
        holder.payTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onChildClick(int position, int id) {
        // Buttons map to action codes as cancel 1, book again 2, pay 3 and phone 5; a click from
        // any other view id is ignored.
        GhBespeakList info = data.get(position);
        if (id == R.id.order_type_cancel_tv  /*取消*/) {
            listener.onOrderAction(1, info);
        } else if (id == R.id.order_type_again_tv /*再次预约*/) {
            listener.onOrderAction(2, info);
        } else if (id == R.id.order_type_pay_tv /*支付*/) {
            listener.onOrderAction(3, info);
        } else if (id == R.id.order_type_phone_tv /*联系*/) {
            listener.onOrderAction(5, info);
        }
    }

    /**
     * 监听点击事件。
     */
    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public interface OrderActionListener {
        /**
         * 点击订单按钮。
         *
         * @param type 1：取消，2：再次预约，3：支付，5：电话联系。
         */
        void onOrderAction(int type, GhBespeakList bespeak);
    }

    /**
     * 标题、日期等通用信息，不同类型订单不同的状态。
     */
    class OrderViewHolder {
        TextView timeView;
        TextView stateView;
        TextView msgView;
        TextView hosView;
        TextView patView;

        RelativeLayout typeLayout;//按钮
        TextView payTimeView;
        TextView cancelButton;
        TextView getButton;//取号
        TextView payButton;
        TextView againButton;
        TextView priceView;
        TextView phoneButton;

        TextView referralView;//转诊

        /**
         * Looks up each child view once per inflated row; the ids must exist in item_pat_order, or
         * the fields are left null.
         */
        OrderViewHolder(View view) {
            timeView = view.findViewById(R.id.order_time_tv);
            stateView = view.findViewById(R.id.order_state_tv);
            msgView = view.findViewById(R.id.order_msg_tv);
            hosView = view.findViewById(R.id.order_hos_tv);
            patView = view.findViewById(R.id.order_pat_tv);
            typeLayout = view.findViewById(R.id.order_type_rl);
            payTimeView = view.findViewById(R.id.order_pay_time_tv);
            cancelButton = view.findViewById(R.id.order_type_cancel_tv);
            getButton = view.findViewById(R.id.order_type_get_tv);
            payButton = view.findViewById(R.id.order_type_pay_tv);
            againButton = view.findViewById(R.id.order_type_again_tv);
            priceView = view.findViewById(R.id.order_price_tv);
            phoneButton = view.findViewById(R.id.order_type_phone_tv);
            referralView = view.findViewById(R.id.order_referral_tv);
        }
    }

    /**
     * 倒计时1000毫秒回调一次，只有待支付订单需要倒计时。
     */
    class RefreshHandler extends Handler {
        /**
         * True while a tick message is queued, so that scheduleTick posts at most one message at a
         * time.
         */
        boolean pending;

        public void scheduleTick() {
            if (pending) return;

            pending = true;
            sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean nextTick = false, updated = false;
            for (int i = 0; i < data.size(); i++) {
                GhBespeakList info = data.get(i);
                // Only pending-payment orders count down, and the remaining seconds are stored
                // back as a string. For example, "3" becomes "2" and keeps the timer running,
                // while "1" becomes "0", ends the timer if no other order has time left, and makes
                // the row show as cancelled on the next bind.
                if (info.getOrderStatus() == 0/*待支付*/) {
                    int remainTime = info.getTime();
                    remainTime = remainTime - 1;
                    if (remainTime > 0)
                        nextTick = true;
                    info.remainTime = String.valueOf(remainTime);
                    updated = true;
                }
            }
            if (updated)
                notifyDataSetChanged();
            // Cleared before the re-arm because scheduleTick returns early while pending is true,
            // and the countdown would otherwise stop after one tick.
            pending = false;
            if (nextTick)
                scheduleTick();
        }
    }
}
