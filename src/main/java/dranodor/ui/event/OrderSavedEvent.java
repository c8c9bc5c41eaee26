package dranodor.ui.event;

/**
 * 订单、地址或服务对象已保存：相关页面刷新或关闭
 */
public class OrderSavedEvent {
}
