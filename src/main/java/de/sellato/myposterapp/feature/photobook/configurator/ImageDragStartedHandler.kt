/*
 * Tells the store that an image drag began, always passing null as the action's argument.
 */
package de.sellato.myposterapp.feature.photobook.configurator

internal class ImageDragStartedHandler(
        private val consumer: PhotobookStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(
                PhotobookStore.Action.ImageDragStarted(null)
        )
    }
}
