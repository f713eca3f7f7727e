package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.core.model.domain.Material

fun createFilters(
    allAccessoryContexts: List<AccessoryContext>,
    materials: List<Material>,
    frames: List<Frame>,
    photoboxes: List<Photobox>,
    photobooks: List<Photobook>?,
    calendars: List<Calendar>?,
): ArrayList<AccessoryDetailFilter> {
    val materialFilters = materials.map { material -> AccessoryDetailFilter.Material(material) }

    // Material filters come first, then None, then the fixed categories. FilterSelected positions
    // index into this order after filtering.
    val filters: List<AccessoryDetailFilter> =
        materialFilters +
            listOf(AccessoryDetailFilter.None) +
            AccessoryDetailFilter.Frame +
            AccessoryDetailFilter.Photobox +
            AccessoryDetailFilter.Photoprint +
            AccessoryDetailFilter.Photobook +
            AccessoryDetailFilter.Calendar

    // Drops every filter that would match no accessory, so each offered filter yields a non-empty
    // list.
    return filters
        .filterTo(ArrayList()) { filter ->
            filterAccessories(
                    allAccessoryContexts = allAccessoryContexts,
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
    action: AccessoriesDetailStore.Action.FilterSelected,
): AccessoriesDetailState {
    // A position outside the list gives a null filter, which is still passed on and stored as the
    // selection.
    val filter = state.filters.getOrNull(action.position)
    val filteredAccessories =
        filterAccessories(
            allAccessoryContexts = state.allAccessoryContexts,
            frames = state.frames,
            photoboxes = state.photoboxes,
            photobooks = state.photobooks,
            calendars = state.calendars,
            filter = filter,
        )
    return state.copy(selectedFilter = filter, filteredAccessories = filteredAccessories)
}
