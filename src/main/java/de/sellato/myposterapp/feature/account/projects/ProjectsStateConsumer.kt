/*
 * Renders each ProjectsState into the projects fragment's views: toolbar title with the project
 * count, the filter tabs, the empty-state artwork and texts, the refresh spinner, and the
 * adapter's item list. consume receives the new state and the previous one, and uses the previous
 * one so tabs are only rebuilt when the available filter modes change. The selected tab is found
 * by the enum ordinal, which matches the position the store maps back in onFilterTabSelected. The
 * fragment's savedValues bundle remembers the last filter mode, so the list only scrolls to the
 * top when that mode changes.
 */
package de.sellato.myposterapp.feature.account.projects

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.addTextTab
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import java.util.Locale

class ProjectsStateConsumer(
    private val translations: Translations,
    private val projectsAdapter: ProjectsAdapter,
    private val fragment: ProjectsFragment
) : StateConsumer<ProjectsState>() {
    override fun consume(state: ProjectsState, previousState: ProjectsState?) {
        // The translated template holds a "[NUMBER]" placeholder that is replaced by
        // state.projects.size, so 5 projects turn "[NUMBER]" into "5".
        fragment.requireToolbar().title = translations.get("account.projectsOverview.title")
            .replace(
                "[NUMBER]",
                state.projects.size.toString()
            )
        val tabLayout = fragment.binding.tabLayout
        // On the first consume previousState is null, so the comparison is unequal and the tabs
        // get built. After that they are only rebuilt when the list of modes differs, because
        // removeAllTabs would otherwise clear the tabs and their selection on every state.
        if (previousState?.filterModes != state.filterModes) {
            tabLayout.removeAllTabs()
            // Each label key ends with the enum name lowercased and passed through capitalize,
            // both with Locale.ROOT, so the key does not depend on the device language.
            state.filterModes.forEach { filterMode ->
                tabLayout.addTextTab(
                    translations.get(
                        "account.projectsOverview.tab" +
                            filterMode.name.lowercase(Locale.ROOT).capitalize(Locale.ROOT)
                    ),
                    null
                )
            }
        }
        // The tab position is the enum ordinal, so this only lines up while filterModes keeps the
        // enum order. getTabAt returns null for a position beyond the last tab, and then nothing
        // is selected.
        val tab = tabLayout.getTabAt(state.selectedFilterMode.ordinal)
        tab?.selectIfNotSelected()

        fragment.binding.apply {
            // All shares the photobook artwork and texts. The empty container is filled for every
            // state even while it is hidden, so it is already correct when the list becomes empty.
            when (state.selectedFilterMode) {
                ProjectsState.FilterMode.All, ProjectsState.FilterMode.Photobook -> {
                    emptyImage.setImageResource(R.drawable.photobooks_empty)
                    emptyHeadline.setText(translations.get("account.projectsOverview.photobookHeadline"))
                    emptyInfo.setText(translations.get("account.projectsOverview.photobookText"))
                }
                ProjectsState.FilterMode.Calendar -> {
                    emptyImage.setImageResource(R.drawable.calendars_empty)
                    emptyHeadline.setText(translations.get("account.projectsOverview.calendarHeadline"))
                    emptyInfo.setText(translations.get("account.projectsOverview.calendarText"))
                }
                ProjectsState.FilterMode.Card -> {
                    emptyImage.setImageResource(R.drawable.calendars_empty)
                    emptyHeadline.setText(translations.get("account.projectsOverview.cardHeadline"))
                    emptyInfo.setText(translations.get("account.projectsOverview.cardText"))
                }
            }
        }

        fragment.updatePopupMenu(state)

        // The swipe-refresh spinner mirrors the store's loading flag, so it stops as soon as a
        // load finishes or fails.
        fragment.binding.swipeRefreshLayout.isRefreshing = state.loading

        val recyclerView = fragment.binding.recyclerView
        // The list and the empty container are always set to opposite visibility, so exactly one
        // of them is shown.
        recyclerView.isVisible = state.isEmpty.not()
        fragment.binding.emptyContainer.isVisible = state.isEmpty

        // Items are matched to pending operations by id rather than by instance. If
        // changeNameProject has id 7, the item with id 7 is marked busy even after a renamed copy
        // has replaced it in the list.
        projectsAdapter.submitList(
            state.projects.map { project ->
                val isBusy = project.id == state.addToCartProject?.id
                        || project.id == state.changeNameProject?.id
                        || project.id == state.currentlyDeletingProject?.id
                val isEditing = project.id == state.editProject?.id

                // The runtime type of each project picks the adapter item variant, and each
                // variant carries the same busy and editing flags.
                when (project) {
                    is CustomerPhotobook -> ProjectsAdapter.Item.PhotobookProject(
                        project,
                        isBusy,
                        isEditing
                    )
                    is CustomerCalendar -> ProjectsAdapter.Item.CalendarProject(
                        project,
                        isBusy,
                        isEditing
                    )
                    is CustomerCard -> ProjectsAdapter.Item.CardProject(
                        project,
                        isBusy,
                        isEditing
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        )

        // Scroll to the top once the list has been laid out after the filter mode changed
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // The listener removes itself on its first layout, so each consume scrolls at most
            // once. It compares against the state captured by this consume. When the saved key is
            // missing, getSerializable yields null, which differs from any mode, so the mode is
            // stored and the list scrolls to position 0. The new mode is stored before scrolling
            // so a later layout with the same mode does not scroll again.
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                val selectedFilterMode = BundleCompat.getSerializable(
                    fragment.savedValues,
                    "KEY_SELECTED_FILTER_MODE",
                    ProjectsState.FilterMode::class.java
                )
                if (state.selectedFilterMode != selectedFilterMode) {
                    fragment.savedValues.putSerializable(
                        "KEY_SELECTED_FILTER_MODE",
                        state.selectedFilterMode
                    )
                    fragment.binding.recyclerView.smoothScrollToPosition(0)
                }
            }
        })
    }
}
