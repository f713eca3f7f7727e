/*
 * Tells the store the image pool detail bottom sheet collapsed, using the shared
 * DetailBottomSheetCollapsed action.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImagePoolDetailBottomSheetCollapsed(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.DetailBottomSheetCollapsed)
    }
}
