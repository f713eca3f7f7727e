/*
 * Wraps an AppApiClient for the calendar configurator and declares no methods.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.data.appapi.AppApiClient

class CalendarConfiguratorInteractor(val appApiClient: AppApiClient)
