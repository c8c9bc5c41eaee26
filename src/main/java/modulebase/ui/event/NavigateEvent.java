package modulebase.ui.event;

/**
 * Name matching comes from BaseEvent; flag picks the destination screen.
 */
public class NavigateEvent extends BaseEvent {

    /**
     * 1 跳转到首页，2 跳转到聊天，3 跳转到通讯录
     */
    public int flag;

}
