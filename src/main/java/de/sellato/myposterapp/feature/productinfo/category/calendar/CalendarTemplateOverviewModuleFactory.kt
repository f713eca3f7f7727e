/*
 * Declares how a CalendarTemplateOverviewModule is built from a fragment and its navigation
 * arguments.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

interface CalendarTemplateOverviewModuleFactory {
    fun create(fragment: CalendarTemplateOverviewFragment, args: CalendarTemplateOverviewFragmentArgs): CalendarTemplateOverviewModule
}
