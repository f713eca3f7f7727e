/*
 * Renders each AccessoriesDetailState onto the fragment's tab layout, accessory list, scroll
 * position and snackbar. Every section compares the new state with the previous one, so work is
 * skipped when its input has not changed. Tab labels are built from the filters, and the selected
 * tab is synced with state.selectedFilter. The adapter list is rebuilt from the filtered tiles and
 * their checked flags. The last filter the scroll was reset for is kept in fragment.savedValues.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.addTextTab
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.util.Translations

class AccessoriesDetailStateConsumer(
    private val fragment: AccessoriesDetailFragment,
    private val adapter: AccessoriesDetailAdapter,
    private val translations: Translations,
) : StateConsumer<AccessoriesDetailState>() {
    /**
     * previous is null on the first call, so every "changed" check below is true then, except the
     * snackbar check, which needs a previous state.
     */
    override fun consume(state: AccessoriesDetailState, previous: AccessoriesDetailState?) {
        val tabLayout = fragment.binding.tabLayout

        val filters = state.filters
        tabLayout.isVisible = filters.isNotEmpty()

        // Labels are recomputed only when the filter list changes; comparing against a null
        // previous list counts as a change.
        if (filters != previous?.filters) {
            filters.forEachIndexed { index, filter ->
                val text = when (filter) {
                    AccessoryDetailFilter.None -> translations["accessoryDetail.all"]

                    is AccessoryDetailFilter.Material -> {
                        "${translations["common.for"]} ${
                            translations.name(filter.material)
                        }"
                    }

                    AccessoryDetailFilter.Frame -> {
                        "${translations["common.for"]} ${
                            translations["material.type.rahmen"]
                        }"
                    }

                    AccessoryDetailFilter.Photobox -> {
                        "${translations["common.for"]} ${
                            translations["material.type.photobox"]
                        }"
                    }

                    AccessoryDetailFilter.Photoprint -> {
                        "${translations["common.for"]} ${
                            translations["material.type.photoboxPhotoprint"]
                        }"
                    }

                    AccessoryDetailFilter.Photobook -> {
                        "${translations["common.for"]} ${
                            translations["material.type.fotobuch"]
                        }"
                    }

                    AccessoryDetailFilter.Calendar -> {
                        "${translations["common.for"]} ${
                            translations["material.type.calendar"]
                        }"
                    }
                }

                // addTextTab is called only when the tab at this index is missing or shows
                // different text, so identical labels are not re-added.
                if (tabLayout.getTabAt(index)?.text != text) {
                    tabLayout.addTextTab(text, index)
                }
            }
        }

        val selectedFilter = state.selectedFilter
        // Selection is synced only when state names a filter and it differs from the filter under
        // the currently selected tab.
        if (
            selectedFilter != null &&
            selectedFilter != filters[tabLayout.selectedTabPosition]
        ) {
            // If the filter is not in the list, indexOf gives -1, for which TabLayout.getTabAt
            // returns null, so nothing is selected.
            val selectedIndex = filters.indexOf(selectedFilter)
            // Until the tab layout has finished a layout pass, selection is deferred to a
            // layout-change listener.
            if (tabLayout.isLaidOut && !tabLayout.isLayoutRequested) {
                tabLayout.getTabAt(selectedIndex)?.selectIfNotSelected()
            } else {
                tabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself first, so it selects at most once.
                        view.removeOnLayoutChangeListener(this)
                        tabLayout.getTabAt(selectedIndex)?.selectIfNotSelected()
                    }
                })
            }
        }

        val filteredAccessoryContexts = state.filteredAccessoryContexts
        val previousFilteredAccessoryContexts = previous?.filteredAccessoryContexts
        if (
            filteredAccessoryContexts !=
            previousFilteredAccessoryContexts ||
            state.checkedAccessories !=
            previous?.checkedAccessories
        ) {
            // The checked flag is part of each item, so the list is rebuilt when either the tiles
            // or the checked set change.
            val items = filteredAccessoryContexts.map { context ->
                AccessoriesDetailAdapter.Item(
                    productTile = context,
                    checked = state.checkedAccessories.contains(context),
                )
            }
            adapter.submitList(items)
        }

        // Reset scroll position
        if (selectedFilter != BundleCompat.getParcelable(
                fragment.savedValues,
                "KEY_SELECTED_FILTER",
                AccessoryDetailFilter::class.java,
            )
        ) {
            // Storing the filter means the scroll reset runs once per filter change, not on every
            // state. A null filter with no saved key compares equal, so no reset happens then.
            fragment.savedValues.putParcelable(
                "KEY_SELECTED_FILTER",
                selectedFilter,
            )
            fragment.binding.recyclerView.scrollToPosition(0)
            fragment.setLastSelectedFilter(selectedFilter)
        }

        // The success snackbar shows only when the order article count grew since the previous
        // state.
        if (previous != null && state.numOrderArticles > previous.numOrderArticles) {
            fragment.showSnackBar(translations["accessoryDetail.addToCartSuccess"])
        }
    }
}
