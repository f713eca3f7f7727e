/*
 * Loads the calendar catalog once when the store is created and turns it into screen state for
 * choosing a calendar format, a design group and a mounting type. The calendar type comes from the
 * product tile named in the navigation arguments and is placed in the initial state. The loaded
 * catalog is narrowed to that type, one calendar is preselected, and only design groups that have
 * a design for it are kept. User actions then update the selected calendar or the mounting type
 * for each group through setState, and a failed load is sent as a one-time event instead of being
 * stored in state.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch

class CalendarTemplateOverviewStore(
    val appApiClient: AppApiClient,
    initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle
) : SimpleStore<CalendarTemplateOverviewState, CalendarTemplateOverviewStore.Event>(savedStateHandle) {
    val args = CalendarTemplateOverviewFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Construction throws IllegalArgumentException when the tile has no calendar context or type,
     * so no store exists without a calendar type.
     */
    val calendarType = initialDataManager.initialData.getProductTile(args.productTileId).getCalendarContext()?.calendarType
        ?: throw IllegalArgumentException("Calendar product tile with ID ${args.productTileId} must have a calendar type.")

    init {
        viewModelScope.launch {
            val result = appApiClient.calendar.getCalendarDataSuspend()

            if (result is AppApiResult.Success) {
                val calendarData = result.response.requirePayload()
                val currentCalendarType = currentState.calendarType
                
                val calendarOptions = calendarData
                    .calendars
                    .filter { it.calendarType == currentCalendarType }
                
                // Gives each known type a default format key; any other type yields null.
                val defaultFormat = when (currentCalendarType) {
                    "wandkalender" -> "a4-hoch"
                    "familienplaner" -> "a3-hoch"
                    "tischkalender" -> "265-120"
                    "kuechenkalender" -> "150-400"
                    "terminkalender" -> "200-400"
                    else -> null
                }
                
                // A format from the arguments takes precedence over the type's default. If no
                // calendar of this type has that format, the first one is used; for example, a
                // "wandkalender" without a preselected format picks the "a4-hoch" calendar if the
                // catalog has one. first() throws NoSuchElementException when no calendar matches
                // the type.
                val selectedCalendar = calendarOptions.firstOrNull {
                    if (args.preselectedFormat != null) it.formatType == args.preselectedFormat
                    else it.formatType == defaultFormat
                } ?: calendarOptions.first()
                
                // The loading indicator is cleared only on success; after an error it stays on behind
                // the error dialog, which closes the screen.
                setState {
                    it.copy(
                        data = calendarData,
                        selectedCalendar = selectedCalendar,
                        designGroups = filterDesignGroups(selectedCalendar, calendarData.designGroups),
                        isLoading = false
                    )
                }
            }

            if (result is AppApiResult.Error) {
                // The fragment shows the calendar data loading error dialog for this event
                emitEvent(Event.CalendarDataLoadingError)
            }
        }
    }

    /**
     * Because this is a getter, each read builds a new state object with loading on and no data.
     */
    override val initialState get() = CalendarTemplateOverviewState(
        data = null,
        calendarType = calendarType,
        selectedCalendar = null,
        selectedMountingTypes = mapOf(),
        designGroups = listOf(),
        isLoading = true
    )

    fun onMountingClick(designGroup: CalendarDesignGroup, mountingType: String) {
        setState { state ->
            val updatedMountingTypes = state.selectedMountingTypes.toMutableMap()
            updatedMountingTypes[designGroup.id] = mountingType
            state.copy(selectedMountingTypes = updatedMountingTypes)
        }
    }

    fun onSelectFormat(selectedCalendar: CalendarProduct) {
        setState { state ->
            val designGroups = state.data?.designGroups ?: listOf()
            val filteredDesignGroups = filterDesignGroups(selectedCalendar, designGroups)

            state.copy(
                selectedCalendar = selectedCalendar,
                designGroups = filteredDesignGroups
            )
        }
    }

    sealed class Event : Store.Event {
        object CalendarDataLoadingError : Event()
    }
}

// Keeps only the design groups that contain a design for the given calendar
fun filterDesignGroups(calendar: CalendarProduct, designGroups: List<CalendarDesignGroup>) : ArrayList<CalendarDesignGroup> {
    val calendarId = calendar.id

    // Keeps the input order and drops groups with no designs; an empty input gives an empty list.
    return designGroups.filterTo(ArrayList()) {
        it.designs
          .any {
              calendarDesign -> calendarDesign.calendarId == calendarId
          }
    }
}
