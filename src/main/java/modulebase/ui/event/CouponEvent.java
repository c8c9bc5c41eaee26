/*
 * Event holding one coupon's id, name, expiry and reduction amount, and building its display text.
 */
package modulebase.ui.event;

public class CouponEvent extends BaseEvent {
    public int couponId;
    public String couponName;
    /**
     * 过期时间  展示的时候 需要显示 x年xx月xx日到期
     */
    public String couponTime;
    // 优惠券减免金额
    public int reductionAmount;

    /**
     * 根据金额 判断是否展示优惠券的文字
     */
    public String getCouponText() {
        if (reductionAmount == 0) {
            return "";
        } else {
            // Dividing by 100.00 gives a double, so 1250 shows as 12.5 and 1000 as 10.0.
            return "优惠券减" + (reductionAmount / 100.00) + "元";
        }
    }
}
