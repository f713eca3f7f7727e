/*
 * Builds the accessory filters for the detail screen and applies a chosen one to the state.
 * createFilters lines up all candidate filters and keeps only those that match at least one
 * accessory. filterSelectedReducer looks up a filter by its position in that list and stores it
 * along with the accessories it matches. Both use filterAccessories, so one matching rule decides
 * which filters exist and what a selection shows.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.photobook.model.Photobook

fun createFilters(
    allAccessoryContexts: List<ProductTile>,
    materials: List<Material>,
    frames: List<Frame>,
    photoboxes: List<Photobox>,
    photobooks: List<Photobook>?,
    calendars: List<CalendarProduct>?,
): ArrayList<AccessoryDetailFilter> {
    val materialFilters = materials.map { material -> AccessoryDetailFilter.Material(material) }

    // The result keeps this order: one entry per material, then None, then the fixed product-type
    // filters.
    val filters: List<AccessoryDetailFilter> =
        materialFilters +
            listOf(AccessoryDetailFilter.None) +
            AccessoryDetailFilter.Frame +
            AccessoryDetailFilter.Photobox +
            AccessoryDetailFilter.Photoprint +
            AccessoryDetailFilter.Photobook +
            AccessoryDetailFilter.Calendar

    return filters
        .filterTo(ArrayList()) { filter ->
            filterAccessories(
                    productTiles = allAccessoryContexts,
                    frames = frames,
                    photoboxes = photoboxes,
                    photobooks = photobooks,
                    calendars = calendars,
                    filter = filter,
                )
                .isNotEmpty()
        }
}

fun filterSelectedReducer(
    state: AccessoriesDetailState,
    position: Int,
): AccessoriesDetailState {
    // An out-of-range position gives a null filter, which is passed to filterAccessories and
    // stored as selectedFilter.
    val filter = state.filters.getOrNull(position)
    val filteredAccessories =
        filterAccessories(
            productTiles = state.allAccessoryContexts,
            frames = state.frames,
            photoboxes = state.photoboxes,
            photobooks = state.photobooks,
            calendars = state.calendars,
            filter = filter,
        )
    return state.copy(selectedFilter = filter, filteredAccessoryContexts = filteredAccessories)
}
