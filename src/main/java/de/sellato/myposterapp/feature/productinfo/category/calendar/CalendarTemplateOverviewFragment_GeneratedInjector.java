/*
 * Declares a single entry point for injecting a CalendarTemplateOverviewFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar;

public interface CalendarTemplateOverviewFragment_GeneratedInjector {
  void injectCalendarTemplateOverviewFragment(
      CalendarTemplateOverviewFragment calendarTemplateOverviewFragment);
}
