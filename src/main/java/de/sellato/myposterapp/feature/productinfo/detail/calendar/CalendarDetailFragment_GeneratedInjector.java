/*
 * Declares one method that takes a CalendarDetailFragment to inject its dependencies.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar;

public interface CalendarDetailFragment_GeneratedInjector {
  void injectCalendarDetailFragment(CalendarDetailFragment calendarDetailFragment);
}
