/*
 * Declares the single method through which a CalendarConfiguratorFragment receives all of its
 * dependencies.
 */
package de.sellato.myposterapp.feature.calendar.configurator;

public interface CalendarConfiguratorFragment_GeneratedInjector {
  void injectCalendarConfiguratorFragment(CalendarConfiguratorFragment calendarConfiguratorFragment);
}
