package modulebase.ui.event;

/**
 * 展示隐私协议更新弹窗提示框
 */
public class ShowDialogEvent {
}
