/*
 * A single public int, code, set by the sender.
 */
package modulebase.ui.event;

/**
 * 支付结果：0 成功，-1 失败，-2 取消
 */
public class PayBackEvent extends BaseEvent {
    public int code;
}
