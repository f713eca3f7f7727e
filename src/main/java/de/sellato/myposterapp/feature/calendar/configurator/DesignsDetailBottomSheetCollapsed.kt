/*
 * Tells the store the designs detail bottom sheet collapsed, using the shared
 * DetailBottomSheetCollapsed action.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class DesignsDetailBottomSheetCollapsed(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.DetailBottomSheetCollapsed)
    }
}
