/*
 * Reports a click on an image in the pool to the store, identifying it by its image instance id.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImagePoolImageClickedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (String) -> Unit {
    override fun invoke(imageInstanceId: String) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ImagePoolImageClicked(imageInstanceId))
    }
}
