/*
 * Adapts the storage's nullable draft flow into a flow of screen states. Each collect call
 * subscribes to the upstream flow anew and forwards every value through
 * CalendarConfigurationFlowCollector, so nothing is cached between collections.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryDraftState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarConfigurationFlow(
    private val flow: Flow<ProductDraft<CalendarConfiguration>?>
) : Flow<ProductCategoryDraftState<CalendarConfiguration>> {
    override suspend fun collect(collector: FlowCollector<ProductCategoryDraftState<CalendarConfiguration>>) {
        flow.collect(CalendarConfigurationFlowCollector(collector))
    }
}
