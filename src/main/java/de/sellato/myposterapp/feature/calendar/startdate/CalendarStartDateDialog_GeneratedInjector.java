/*
 * Declares the one method a component implements to fill a CalendarStartDateDialog's fields.
 */
package de.sellato.myposterapp.feature.calendar.startdate;

public interface CalendarStartDateDialog_GeneratedInjector {
  void injectCalendarStartDateDialog(CalendarStartDateDialog calendarStartDateDialog);
}
