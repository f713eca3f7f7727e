/*
 * Declares the one method a component implements to fill a CalendarPreviewPageFragment's fields.
 */
package de.sellato.myposterapp.feature.calendar.preview;

public interface CalendarPreviewPageFragment_GeneratedInjector {
  void injectCalendarPreviewPageFragment(CalendarPreviewPageFragment calendarPreviewPageFragment);
}
