/*
 * Has no fields; subscribers react to its type alone.
 */
package modulebase.ui.event;

public class LoginEvent extends BaseEvent {
}
