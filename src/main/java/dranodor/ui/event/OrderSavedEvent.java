package dranodor.ui.event;

/**
 * A nurse order was saved.
 */
public class OrderSavedEvent {
}
