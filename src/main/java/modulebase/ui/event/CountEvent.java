/*
 * Event with an integer count; name matching comes from BaseEvent.
 */
package modulebase.ui.event;

public class CountEvent extends BaseEvent {
    /**
     * 红点数目
     */
    public int count;
}
