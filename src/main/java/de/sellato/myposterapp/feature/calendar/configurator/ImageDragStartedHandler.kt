/*
 * Reports a started image drag to the store; the action is always sent with null as its argument.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImageDragStartedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ImageDragStarted(null))
    }
}
