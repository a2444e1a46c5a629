package com.jalneria.control.timessquare;

import java.util.Date;

/**
 * Hook called for each calendar cell so an implementation can restyle that cell for its date.
 */
public interface CalendarCellDecorator {
    /**
     * Applies customizations to the cell that represents the specified date.
     * The customized cell may contain anything: images, text and so on. This is the responsibility of implementation
     * of this interface.
     *
     * @param cellView   The cell that represents the specified date in a calendar grid
     * @param date       For this date we should apply our customizations on the specified calendar cell view.
     */
    void decorate(CalendarCellView cellView, Date date);
}
