/*
 * Tells the store the used images tab of the image pool was selected, with no arguments.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImagePoolUsedImagesTabSelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ImagePoolUsedImagesTabSelected)
    }
}
