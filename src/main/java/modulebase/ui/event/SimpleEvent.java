package modulebase.ui.event;

/**
 * Adds no fields; use addNames or addClasses to set which names match.
 */
public class SimpleEvent  extends BaseEvent{
}
