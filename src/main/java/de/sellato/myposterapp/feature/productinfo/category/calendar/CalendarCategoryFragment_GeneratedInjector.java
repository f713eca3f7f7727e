/*
 * Declares a single entry point for injecting a CalendarCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar;

public interface CalendarCategoryFragment_GeneratedInjector {
  void injectCalendarCategoryFragment(CalendarCategoryFragment calendarCategoryFragment);
}
