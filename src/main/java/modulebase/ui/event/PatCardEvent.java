/*
 * Has no fields; the class itself is the message.
 */
package modulebase.ui.event;

public class PatCardEvent extends BaseEvent {
}
