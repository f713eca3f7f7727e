/*
 * Declares the single method Hilt_CalendarPageView calls to inject a CalendarPageView.
 */
package de.sellato.myposterapp.core.ui.view.calendar;

public interface CalendarPageView_GeneratedInjector {
  void injectCalendarPageView(CalendarPageView calendarPageView);
}
