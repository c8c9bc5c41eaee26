/*
 * Posted when a registration order changes; a receiver calls isTarget with its own class to decide
 * whether to act.
 */
package mhos.ui.event;

/**
 * 挂号订单事件 type 1：支付成功，2：已取消
 */
public class OrderEvent {
    //接收事件的界面，为空时都接收
    public Class<?> cls;
    public String orderId;
    public int type;
    public double couponMoney;
    public String couponNumber;

    /**
     * Matches when c is cls itself or a subclass of it.
     */
    public boolean isTarget(Class<?> c) {
        return cls == null || cls.isAssignableFrom(c);
    }
}
