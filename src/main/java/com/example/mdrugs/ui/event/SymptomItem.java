/*
 * Holds one symptom entry: its name, its description and whether it is enabled.
 */
package com.example.mdrugs.ui.event;

/**
 * Plain mutable holder; fields are public and never validated here.
 */
public class SymptomItem {
    public String name;
    public String description;
    public boolean enabled;
}
