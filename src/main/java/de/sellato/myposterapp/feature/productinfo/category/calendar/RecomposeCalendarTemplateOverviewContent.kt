/*
 * Holds one fixed set of state, color and callbacks and hands them unchanged to
 * CalendarTemplateOverviewContent when invoked, so the composable can later be called as an object
 * with no arguments.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.feature.collage.collage.utils.CalendarTemplateOverviewContent

// Composes the calendar template overview content again with the captured arguments.
internal class RecomposeCalendarTemplateOverviewContent(
    private val state: CalendarTemplateOverviewState,
    private val color: Color,
    private val onHomeButtonClick: () -> Unit,
    private val onFormatClick: (String) -> Unit,
    private val onDesignGroupClick: (CalendarDesignGroup) -> Unit,
    private val onMountingClick: (CalendarDesignGroup, String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The values are fixed when the object is built, so showing new state takes a new
        // instance.
        CalendarTemplateOverviewContent(
            state = state,
            color = color,
            onHomeButtonClick = onHomeButtonClick,
            onFormatClick = onFormatClick,
            onDesignGroupClick = onDesignGroupClick,
            onMountingClick = onMountingClick
        )
    }
}
