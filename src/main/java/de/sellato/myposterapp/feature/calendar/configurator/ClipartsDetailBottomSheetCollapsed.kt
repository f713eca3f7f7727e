/*
 * Tells the store the cliparts detail bottom sheet collapsed, using the shared
 * DetailBottomSheetCollapsed action.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ClipartsDetailBottomSheetCollapsed(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.DetailBottomSheetCollapsed)
    }
}
