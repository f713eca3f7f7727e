/*
 * Declares the one method a component implements to fill a CalendarPreviewFragment's fields.
 */
package de.sellato.myposterapp.feature.calendar.preview;

public interface CalendarPreviewFragment_GeneratedInjector {
  void injectCalendarPreviewFragment(CalendarPreviewFragment calendarPreviewFragment);
}
