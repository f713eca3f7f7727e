/*
 * Sends a pool image's remove button click to the store, naming the image by its index, not by id.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImagePoolImageRemoveButtonClickedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (Int) -> Unit {
    override fun invoke(imageIndex: Int) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ImagePoolImageRemoveButtonClicked(imageIndex))
    }
}
