/*
 * Pure helpers for the calendar detail store that price a configuration and narrow the catalog
 * lists to what one calendar supports. The filter functions produce the option lists the store
 * keeps in its state, and the two selection reducers pick from those lists by position, then
 * recompute the price with calculatePrice.
 */
@file:JvmName("CalendarDetailStoreKt")

package de.sellato.myposterapp.feature.productinfo.detail.calendar

import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarMounting
import de.sellato.myposterapp.calendar.model.CalendarPaper
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.calendar.model.CalendarRefinement
import de.sellato.myposterapp.canvas.model.isDisplayed

/**
 * Sums the current prices of the four parts, and each absent part counts as 0.0. For example, a
 * calendar at 20.0 with no mounting, a refinement at 5.0 and paper at 2.0 gives 27.0.
 */
fun calculatePrice(
    calendar: CalendarProduct?,
    mounting: CalendarMounting?,
    refinement: CalendarRefinement?,
    paper: CalendarPaper?
) = (calendar?.pricePerItemCurrent ?: 0.0) + (mounting?.priceCurrent ?: 0.0) + (refinement?.priceCurrent ?: 0.0) + (paper?.priceCurrent ?: 0.0)

/**
 * Keeps catalog mountings whose type the calendar lists, in catalog order; a null calendar yields
 * an empty list.
 */
fun filterMountings(data: CalendarData, calendar: CalendarProduct?) = (calendar?.mountingTypes ?: listOf()).let { mountingTypes ->
    data.mountings.filter { mountingTypes.contains(it.type) }
}

fun filterPapers(data: CalendarData, calendar: CalendarProduct?) = (calendar?.paperTypes ?: listOf()).let { paperTypes ->
    data.papers.filter { paperTypes.contains(it.type) }
}

// The leading null entry stands for "no refinement"
fun filterRefinements(data: CalendarData, calendar: CalendarProduct?): List<CalendarRefinement?> {
    val formatType = calendar?.formatType ?: ""

    return listOf(null) + data.refinements.filter { it.formatType == formatType }
}

fun mountingSelectedReducer(
    state: CalendarDetailState,
    action: CalendarDetailStore.Action.MountingSelected
): CalendarDetailState {
    // An out-of-range position keeps the current mounting. Refinement, paper, production time and
    // express availability stay as they are.
    val selectedMounting = state.mountings.getOrNull(action.position) ?: state.selectedMounting
    val selectedRefinement = state.selectedRefinement
    val selectedPaper = state.selectedPaper
    val newPrice = calculatePrice(state.calendar, selectedMounting, selectedRefinement, selectedPaper)

    return state.copy(
        baseState = state.baseState.copy(
            price = newPrice
        ),
        selectedMounting = selectedMounting
    )
}

fun paperSelectedReducer(
    state: CalendarDetailState,
    action: CalendarDetailStore.Action.PaperSelected
): CalendarDetailState {
    // An out-of-range position keeps the current paper.
    val selectedPaper = state.papers.getOrNull(action.position) ?: state.selectedPaper
    val lastSelectedRefinement = state.lastSelectedRefinement
    // Papers without refinement support drop the refinement but remember it for later
    val selectedRefinement = when {
        selectedPaper?.isRefinementAvailable == true -> state.selectedRefinement
            ?: lastSelectedRefinement
        else -> null
    }
    // Example: refinement R is selected and a paper without refinement support is picked, so the
    // refinement becomes null and R is stored as the last one. Picking a paper with support then
    // restores R.
    val newPrice = calculatePrice(state.calendar, state.selectedMounting, selectedRefinement, selectedPaper)

    return state.copy(
        baseState = state.baseState.copy(
            price = newPrice,
            productionTime = state.data?.getProductionTime(isDisplayed(selectedRefinement?.type)),
            isExpressAvailable = state.data?.isExpressAvailable(isDisplayed(selectedRefinement?.type))
        ),
        selectedRefinement = selectedRefinement,
        lastSelectedRefinement = state.selectedRefinement ?: lastSelectedRefinement,
        selectedPaper = selectedPaper
    )
}
