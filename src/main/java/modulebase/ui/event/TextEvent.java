/*
 * Event carrying a text and an integer code, with BaseEvent name matching.
 */
package modulebase.ui.event;

public class TextEvent extends BaseEvent {
    public String text;
    public int code;
}
