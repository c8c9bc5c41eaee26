/*
 * Two public fields, type and id, filled by the sender.
 */
package modulebase.ui.event;

public class RefreshEvent extends BaseEvent {
    public int type;
    public String id;
}
