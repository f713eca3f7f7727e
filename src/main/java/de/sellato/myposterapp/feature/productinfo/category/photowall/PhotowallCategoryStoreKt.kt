/*
 * Pure reducer functions for the photowall category store. Each takes the current state plus the
 * full context and photowall lists, derives a new PhotowallFilter, and returns a copy of the state
 * holding that filter together with the result of applying it. Recomputing from the full lists
 * every time keeps filteredPhotowallContexts in step with filter, whichever criterion changed.
 */
@file:JvmName("PhotowallCategoryStoreKt")

package de.sellato.myposterapp.feature.productinfo.category.photowall

import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.photowall.Photowall

fun setFilterReducer(
    state: PhotowallCategoryState,
    action: PhotowallCategoryStore.Action.SetFilter,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
) =
    state.copy(
        filter = action.filter,
        filteredPhotowallContexts = action.filter.apply(photowallContexts, photowalls)
    )

/**
 * The default filter has no criteria, so only the price check (0 to infinity) and the one-per-type
 * dedup in apply still thin the list.
 */
fun resetFilterButtonClickedReducer(
    state: PhotowallCategoryState,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
): PhotowallCategoryState {
    val newFilter = PhotowallFilter()
    return state.copy(
        filter = newFilter,
        filteredPhotowallContexts = newFilter.apply(photowallContexts, photowalls)
    )
}

fun elementCountSelectedReducer(
    state: PhotowallCategoryState,
    action: PhotowallCategoryStore.Action.RemoveElementCount,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
): PhotowallCategoryState {
    // Set minus: with counts {3, 5} and action count 5 the filter keeps {3}; removing a count that
    // is not in the set leaves it unchanged.
    val newFilter =
        state.filter.copy(elementCounts = state.filter.elementCounts - action.elementCount)
    return state.copy(
        filter = newFilter,
        filteredPhotowallContexts = newFilter.apply(photowallContexts, photowalls)
    )
}

fun categorySelectedReducer(
    state: PhotowallCategoryState,
    action: PhotowallCategoryStore.Action.RemoveCategory,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
): PhotowallCategoryState {
    val newFilter = state.filter.copy(categories = state.filter.categories - action.category)
    return state.copy(
        filter = newFilter,
        filteredPhotowallContexts = newFilter.apply(photowallContexts, photowalls)
    )
}

fun clearMaxSizeReducer(
    state: PhotowallCategoryState,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
): PhotowallCategoryState {
    // Both bounds are cleared together because apply only tests size when width and height are
    // both set.
    val newFilter = state.filter.copy(maxWidth = null, maxHeight = null)
    return state.copy(
        filter = newFilter,
        filteredPhotowallContexts = newFilter.apply(photowallContexts, photowalls)
    )
}

fun clearPriceRangeReducer(
    state: PhotowallCategoryState,
    photowallContexts: List<ProductContext>,
    photowalls: List<Photowall>
): PhotowallCategoryState {
    val newFilter = state.filter.copy(minPrice = null, maxPrice = null)
    return state.copy(
        filter = newFilter,
        filteredPhotowallContexts = newFilter.apply(photowallContexts, photowalls)
    )
}
