/*
 * Turns each upstream draft into a state with isLoading false and emits it downstream within the
 * same collecting coroutine. A null value, meaning no draft, also produces a state with isLoading
 * false, so the first emission of either kind ends the screen's loading state.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryDraftState
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarConfigurationFlowCollector(
    private val collector: FlowCollector<ProductCategoryDraftState<CalendarConfiguration>>
) : FlowCollector<ProductDraft<CalendarConfiguration>?> {
    override suspend fun emit(value: ProductDraft<CalendarConfiguration>?) {
        collector.emit(
            ProductCategoryDraftState(
                draft = value,
                isLoading = false
            )
        )
    }
}
