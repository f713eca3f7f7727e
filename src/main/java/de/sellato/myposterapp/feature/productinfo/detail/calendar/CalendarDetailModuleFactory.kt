/*
 * Contract for building a CalendarDetailModule for one fragment and its store.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

interface CalendarDetailModuleFactory {
    fun create(fragment: CalendarDetailFragment, store: CalendarDetailStore): CalendarDetailModule
}
