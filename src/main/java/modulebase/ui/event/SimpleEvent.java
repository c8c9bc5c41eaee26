package modulebase.ui.event;

/**
 * Adds no fields; use setClassNames or addClasses to set which names match.
 */
public class SimpleEvent  extends BaseEvent{
}
