/*
 * Forwards an image dropped on the image pool to the store, passing its from position and image
 * instance id.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImageDroppedOnImagePoolHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (Int, String) -> Unit {
    override fun invoke(from: Int, imageInstanceId: String) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ImageDroppedOnImagePool(from, imageInstanceId))
    }
}
