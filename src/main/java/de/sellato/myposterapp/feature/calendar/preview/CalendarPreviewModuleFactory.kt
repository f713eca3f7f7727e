/*
 * Builds a CalendarPreviewModule bound to one given preview fragment.
 */
package de.sellato.myposterapp.feature.calendar.preview

interface CalendarPreviewModuleFactory {
    fun create(fragment: CalendarPreviewFragment): CalendarPreviewModule
}
