/*
 * Creates the configurator module for a given fragment and its navigation arguments.
 */
package de.sellato.myposterapp.feature.calendar.configurator

interface CalendarConfiguratorModuleFactory {
    fun create(fragment: CalendarConfiguratorFragment, args: CalendarConfiguratorFragmentArgs): CalendarConfiguratorModule
}
