/*
 * Holds the state of a photowall filter screen. It builds the starting state from the app's
 * initial data and the filter passed in as screen arguments, then turns each user action into a
 * new state. Every branch that changes the filter also recomputes the result count by applying
 * that filter to the photowall product tiles and photowalls, so the count shown matches the
 * filter. The price bounds, element counts and categories on offer come from the loaded data, and
 * picks outside those options leave the state unchanged.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlin.math.ceil
import kotlin.math.floor

class PhotowallFilterStore(
        private val initialDataManager: InitialDataManager,
        savedStateHandle: SavedStateHandle
) : Store<PhotowallFilterState, PhotowallFilterStore.Action, Store.Event>(savedStateHandle) {
    private val initialFilter = PhotowallFilterFragmentArgs.fromSavedStateHandle(savedStateHandle).filter

    /**
     * Resolved once on first use. It throws NoSuchElementException if no tile is a photowall
     * category, and IllegalArgumentException if that tile has no children.
     */
    val photowallProductTiles by lazy {
        initialDataManager.initialData.productTiles.first { it.isPhotowallCategory() }.children
                ?: throw IllegalArgumentException("Photowall category product tile must have children.")
    }
    /**
     * Unlike the tiles, this re-reads the initial data on every access.
     */
    val photowalls get() = initialDataManager.initialData.products.photowalls

    override val initialState: PhotowallFilterState
        get() {
            // With no child tiles the range falls back to 0 to infinity, and ceil keeps infinity
            // as is. Prices 19.5 and 89.2 give a range of 19 to 90 after floor and ceil.
            val minPrice = photowallProductTiles.minOfOrNull { it.priceCurrent }
                    ?.toFloat() ?: 0f
            val maxPrice = photowallProductTiles.maxOfOrNull { it.priceCurrent }
                    ?.toFloat() ?: Float.POSITIVE_INFINITY
            // Offered element counts are unique and ascending, so walls with 3, 6 and 3 elements
            // give [3, 6].
            val elements = photowalls.map { it.elements.size }.distinct().sorted()
            val categories = photowalls.map { it.category }.distinct()
            // The starting count already reflects the filter passed in, so it need not be fresh.
            val count = initialFilter.apply(photowallProductTiles, photowalls).size
            return PhotowallFilterState(
                    elements,
                    floor(minPrice),
                    ceil(maxPrice),
                    categories,
                    initialFilter,
                    count
            )
        }

    override fun reduce(state: PhotowallFilterState, action: Action) = when (action) {
        is Action.ResetButtonClicked -> {
            val filter = state.filter.reset()
            state.copy(
                    filter = filter,
                    resultCount = filter.apply(photowallProductTiles, photowalls).size
            )
        }
        is Action.PriceRangeSelected -> {
            val filter = state.filter.copy(minPrice = action.minPrice, maxPrice = action.maxPrice)
            state.copy(
                    filter = filter,
                    resultCount = filter.apply(photowallProductTiles, photowalls).size
            )
        }
        is Action.MaxWidthSelected -> {
            // The picked value is multiplied by ten before it goes into the filter, so 120 is
            // stored as 1200. Null clears the limit.
            val filter = state.filter.copy(maxWidth = action.maxWidth?.times(10))
            state.copy(
                    filter = filter,
                    resultCount = filter.apply(photowallProductTiles, photowalls).size
            )
        }
        is Action.MaxHeightSelected -> {
            val filter = state.filter.copy(maxHeight = action.maxHeight?.times(10))
            state.copy(
                    filter = filter,
                    resultCount = filter.apply(photowallProductTiles, photowalls).size
            )
        }
        is Action.ElementCountSelected ->
            state.elementCounts.firstOrNull { it == action.elementCount }?.let {
                // Only a count listed in the state's options gets here. It is toggled on a fresh
                // set copy, so {3} becomes {3, 6} when 6 is picked and {6} when 3 is picked again.
                val elementCounts = state.filter.elementCounts.toMutableSet()
                if (elementCounts.contains(it)) {
                    elementCounts.remove(it)
                } else {
                    elementCounts.add(it)
                }
                val filter = state.filter.copy(elementCounts = elementCounts)
                state.copy(
                        filter = filter,
                        resultCount = filter.apply(photowallProductTiles, photowalls).size
                )
            } ?: state
        is Action.CategorySelected ->
            state.categories.firstOrNull { it == action.category }?.let {
                // This is the same toggle as for element counts. Categories not in the offered
                // list leave the state untouched.
                val categories = state.filter.categories.toMutableSet()
                if (categories.contains(it)) {
                    categories.remove(it)
                } else {
                    categories.add(it)
                }
                val filter = state.filter.copy(categories = categories)
                state.copy(
                        filter = filter,
                        resultCount = filter.apply(photowallProductTiles, photowalls).size
                )
            } ?: state
        is Action.SetFilter -> state.copy(
                filter = action.filter,
                resultCount = action.filter.apply(photowallProductTiles, photowalls).size
        )
    }

    /**
     * Each action is reduced to a new filter plus its result count. SetFilter replaces the whole
     * filter at once.
     */
    sealed class Action : Store.Action {
        object ResetButtonClicked : Action()
        class PriceRangeSelected(val minPrice: Float, val maxPrice: Float) : Action()
        class MaxWidthSelected(val maxWidth: Int?) : Action()
        class MaxHeightSelected(val maxHeight: Int?) : Action()
        class ElementCountSelected(val elementCount: Int) : Action()
        class CategorySelected(val category: String) : Action()
        class SetFilter(val filter: PhotowallFilter) : Action()
    }
}
