package modulebase.ui.event;

/**
 * 切换帐号远程退有的事
 */

public class ExitEvent {
}
