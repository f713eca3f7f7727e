/*
 * Renders the calendar template overview body: a centered large spinner while state.isLoading is
 * true, otherwise the loaded view built from the state. Loaded calendars are narrowed to the
 * current calendarType, selection and design group data are repackaged into a loaded-state object,
 * and the three click callbacks pass through unchanged.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge

internal class CalendarTemplateOverviewBodyContent(
    private val state: CalendarTemplateOverviewState,
    private val onFormatClick: (String) -> Unit,
    private val onDesignGroupClick: (CalendarDesignGroup) -> Unit,
    private val onMountingClick: (CalendarDesignGroup, String) -> Unit
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Crossfade switches between the two branches with an animation each time isLoading
        // changes.
        Crossfade(state.isLoading, label = "CalendarTemplateOverviewContentCrossfade") { isLoading ->
            if (isLoading)
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    SellatoCircularProgressIndicatorLarge()
                }
            else {
                // If data or its calendars list is null, the list is empty, so a finished load
                // with no data still shows the loaded view with zero calendars.
                val calendars = state.data?.calendars?.filter { it.calendarType == state.calendarType } ?: emptyList()
                // Only this branch gets the caller's contentPadding, not the spinner;
                // imagePathPrefix is null whenever data is null.
                CalendarTemplateOverviewLoaded(
                    state = CalendarTemplateOverviewLoadedStateImpl(
                        calendars = calendars,
                        selectedCalendar = state.selectedCalendar,
                        selectedMountingTypes = state.selectedMountingTypes,
                        designGroups = state.designGroups,
                        imagePathPrefix = state.data?.imagePathPrefix
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    onFormatItemClick = onFormatClick,
                    onDesignGroupClick = onDesignGroupClick,
                    onMountingClick = onMountingClick
                )
            }
        }
    }
}
