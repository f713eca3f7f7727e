/*
 * Hosts the calendar template overview as a Compose screen without bottom navigation, handing a
 * fragment-scoped store to the screen composable. The store's event stream reports calendar
 * loading errors, which end the screen through a dialog. When a design group is clicked, the
 * store's current state supplies the selected calendar and that group's mounting type.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.util.calendar.showCalendarDataLoadingErrorDialog

@AndroidEntryPoint
class CalendarTemplateOverviewFragment : ComposeNavigationFragment() {

    /**
     * Only productTileId is read here, and it goes unchanged to the product detail destination.
     */
    private val args: CalendarTemplateOverviewFragmentArgs by navArgs()

    /**
     * Worked out on first access and then kept for the fragment's lifetime; CreateContent wraps
     * this Int in a Compose Color.
     */
    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isCalendarCategory() }
    }

    /**
     * viewModels() scopes the store to this fragment, so its state outlives configuration changes.
     */
    private val store: CalendarTemplateOverviewStore by viewModels()

    override val screenName: String
        get() = getString(R.string.screen_calendar_template)

    override val showBottomNavigation: Boolean
        get() = false

    @Composable
    override fun CreateContent() {
        // The home button pops this fragment off the back stack rather than navigating to a
        // separate home destination.
        CalendarTemplateOverviewScreen(
            store = store,
            color = Color(color),
            onHomeButtonClick = { findNavController().popBackStack() },
            onDesignGroupClick = ::onDesignGroupClick
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing the error dialog finishes the screen, since nothing here works without the
        // calendar data.
        store.events.handle(viewLifecycleOwner) { event: CalendarTemplateOverviewStore.Event ->
            if (event == CalendarTemplateOverviewStore.Event.CalendarDataLoadingError) {
                showCalendarDataLoadingErrorDialog(this@CalendarTemplateOverviewFragment, null, finishScreen = true)
            }
        }
    }

    /**
     * Clicks are ignored while the store has no selected calendar. If the group has no chosen
     * mounting type, first() needs the calendar to list at least one.
     */
    fun onDesignGroupClick(designGroup: CalendarDesignGroup) {
        val selectedCalendarState = (store.currentState).selectedCalendar
        if (selectedCalendarState != null) {
            // Falls back to the calendar's first mounting type when none was chosen for this group
            val action = CalendarTemplateOverviewFragmentDirections.actionCalendarTemplateOverviewFragmentToProductDetailFragment(
                productTileId = args.productTileId,
                calendarId = selectedCalendarState.id,
                calendarDesignGroupId = designGroup.id,
                calendarMountingType = store.currentState.selectedMountingTypes[designGroup.id] ?: selectedCalendarState.mountingTypes.first()
            )
            navigate(action)
        }
    }
}
