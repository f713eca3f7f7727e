/*
 * Draws each new calendar template overview state on the fragment. The loading flag picks the
 * progress bar or the list. The adapter list is then rebuilt as one template item per design
 * group, followed by one formats item.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.core.view.isVisible
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

class CalendarTemplateOverviewStateConsumer(
    private val fragment: CalendarTemplateOverviewFragment,
    private val templateOverviewAdapter: CalendarTemplateOverviewAdapter
) : StateConsumer() {

    override fun consume(newState: Any, oldState: Any?) {
        // These casts throw if any other state type arrives. The old state is never read after
        // this.
        newState as CalendarTemplateOverviewState
        oldState as CalendarTemplateOverviewState?

        with(fragment.binding) {
            recyclerView.isVisible = !newState.isLoading
            progressBar.isVisible = newState.isLoading
        }

        val selectedCalendar = newState.selectedCalendar

        // The formats item offers only the loaded calendars that match the state's calendar type.
        // With no data, that list is null.
        val calendarFormatItem =
            CalendarTemplateOverviewAdapter.Item.Formats(selectedCalendar?.formatType, newState.data?.calendars?.filter { it.calendarType == newState.calendarType })
        // For each group, first picks the design of the selected calendar. It throws if the group
        // has none.
        val items = newState.data?.run {
            newState.designGroups.map { designGroup ->
                val design = designGroup.designs.first { it.calendarId == selectedCalendar?.id }
                // The group's chosen mounting type wins, else the calendar's first one, else an
                // empty string when no calendar is selected. Without a chosen type, an empty
                // mounting type list throws here.
                val selectedCalendarType = newState.selectedMountingTypes[designGroup.id] ?: selectedCalendar?.mountingTypes?.first() ?: ""
                CalendarTemplateOverviewAdapter.Item.Template(
                    designGroup,
                    design.id,
                    imagePathPrefix,
                    selectedCalendarType,
                    designGroup.refinementType
                )
            }
        } ?: emptyList()

        // The formats item always comes last. With no data, it is the only item.
        templateOverviewAdapter.submitList(items + listOf(calendarFormatItem))
    }

}
