/*
 * Carries the due-date string picked in ExpectDateDialog, exactly as it appeared in the list.
 */
package com.elvitec.pat.msupportworker.ui.event;

/**
 * 选中的预产期
 */
public class DateSelectedEvent {
    public String expectDate;
}
