/*
 * Tells the store the backgrounds detail bottom sheet collapsed; the action names no sheet, so
 * cliparts, designs and image pool send the same one.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class BackgroundsDetailBottomSheetCollapsed(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.DetailBottomSheetCollapsed)
    }
}
