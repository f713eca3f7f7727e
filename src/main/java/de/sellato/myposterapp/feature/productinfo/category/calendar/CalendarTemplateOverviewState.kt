/*
 * Holds the calendar template overview's screen state as a Parcelable data class, so it can be
 * saved in a Bundle and restored.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.os.Parcelable

import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.calendar.model.CalendarProduct

import kotlinx.parcelize.Parcelize

/**
 * data and selectedCalendar may be null; selectedMountingTypes maps a Long key to a mounting type
 * string.
 */
@Parcelize
data class CalendarTemplateOverviewState(
  val data: CalendarData?,
  val calendarType: String,
  val designGroups: List<CalendarDesignGroup>,
  val selectedCalendar: CalendarProduct?,
  val selectedMountingTypes: Map<Long, String>,
  val isLoading: Boolean
) : Parcelable
