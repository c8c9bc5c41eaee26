package modulebase.ui.event;

/**
 * 关闭系统顶部标题bar
 */
public class CloseBarEvent {
}
