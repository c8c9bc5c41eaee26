/*
 * Empty marker class: it carries no data, and only its type identifies the event.
 */
package com.example.mdrugs.ui.event;

public class DrugUserSavedEvent {
}
