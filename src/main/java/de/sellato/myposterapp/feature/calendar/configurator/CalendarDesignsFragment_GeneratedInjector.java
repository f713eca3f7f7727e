/*
 * Declares one method that receives a CalendarDesignsFragment for member injection.
 */
package de.sellato.myposterapp.feature.calendar.configurator;

public interface CalendarDesignsFragment_GeneratedInjector {
  void injectCalendarDesignsFragment(CalendarDesignsFragment calendarDesignsFragment);
}
