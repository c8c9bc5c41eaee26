package modulebase.ui.event;

/**
 * Name matching comes from BaseEvent; tabIndex picks the tab of the main screen.
 */
public class NavigateEvent extends BaseEvent {

    /**
     * 主页的 tab 下标
     */
    public int tabIndex;

}
