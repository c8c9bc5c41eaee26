package modulebase.ui.event;

/**
 * 首页tab切换的事件
 *
 */
public class HomeTabEvent{}
