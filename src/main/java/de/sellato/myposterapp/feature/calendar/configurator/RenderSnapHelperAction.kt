/*
 * Callback run when the adapter's animations finish; it renders the snap helper only when a page
 * is selected, since PagesLayoutedAction already renders the unselected case.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class RenderSnapHelperAction(
    private val state: CalendarConfiguratorState,
    private val consumer: CalendarConfiguratorStateConsumer,
    private val lastSelectedPageId: Int?
) : () -> Unit {

    override fun invoke() {
        if (state.isPageSelected()) {
            CalendarConfiguratorStateConsumer.renderSnapHelper(state, consumer, lastSelectedPageId)
        }
    }
}
