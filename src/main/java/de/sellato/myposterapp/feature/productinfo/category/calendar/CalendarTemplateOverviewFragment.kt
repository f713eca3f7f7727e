package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

@AndroidEntryPoint
class CalendarTemplateOverviewFragment : NavigationFragment() {

    private val args: CalendarTemplateOverviewFragmentArgs by navArgs()

    /**
     * Read on first access, from CreateContent, rather than when the fragment is constructed; the
     * color is then kept for the fragment's lifetime.
     */
    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isCalendarCategory() }
    }

    private val store: CalendarTemplateOverviewStore by viewModels()

    override val screenName: String
        get() = getString(R.string.screen_calendar_template)

    override val showBottomNavigation: Boolean
        get() = false

    @Composable
    override fun CreateContent() {
        CalendarTemplateOverviewScreen(
            store = store,
            backgroundColor = Color(color),
            onBackClicked = findNavController()::popBackStack,
            onDesignGroupClicked = ::onDesignGroupClick
        )
    }

    fun onDesignGroupClick(designGroup: CalendarDesignGroup) {
        val selectedCalendarState = (store.currentState).selectedCalendar
        // With no calendar selected the click is ignored. If this group has no chosen mounting
        // type, mountingTypes must be non-empty, since first() throws on an empty list.
        if (selectedCalendarState != null) {
            // Falls back to the calendar's first mounting type when none was chosen for this group
            val action = CalendarTemplateOverviewFragmentDirections.actionCalendarTemplateOverviewFragmentToProductDetailFragment(
                productTileId = args.productTileId,
                calendarId = selectedCalendarState.id,
                designGroupId = designGroup.id,
                preselectedFormat = store.currentState.selectedMountingTypes[designGroup.id] ?: selectedCalendarState.mountingTypes.first()
            )
            navigate(action)
        }
    }
}
