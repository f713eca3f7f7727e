/*
 * Forwards a tap on a clipboard image to the store as a ClipboardImageClicked action with its
 * instance id.
 */
package de.sellato.myposterapp.feature.photobook.configurator

internal class ClipboardImageClickedHandler(
        private val consumer: PhotobookStateConsumer
) : (String) -> Unit {
    override fun invoke(imageInstanceId: String) {
        consumer.store.dispatch(
                PhotobookStore.Action.ClipboardImageClicked(imageInstanceId)
        )
    }
}
