package dranodor.ui.event;

/**
 * 小窗口支付页的事件
 */
public class PayWindowEvent {
}
