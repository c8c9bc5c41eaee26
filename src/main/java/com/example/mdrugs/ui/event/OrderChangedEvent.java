/*
 * Empty marker event that OrderListPage posts on the EventBus after a receipt is confirmed.
 */
package com.example.mdrugs.ui.event;

public class OrderChangedEvent {
}
