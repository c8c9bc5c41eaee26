package modulebase.ui.event;

/**
 * 点击了返回按钮的事件
 */

public class BackEvent {
}
