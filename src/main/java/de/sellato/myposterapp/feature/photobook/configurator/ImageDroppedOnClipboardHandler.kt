/*
 * Dispatches ImageDroppedOnClipboard when an image lands on the clipboard, passing the drop
 * position and the dropped image's instance id unchanged.
 */
package de.sellato.myposterapp.feature.photobook.configurator

internal class ImageDroppedOnClipboardHandler(
        private val consumer: PhotobookStateConsumer
) : (Int, String) -> Unit {
    override fun invoke(position: Int, imageInstanceId: String) {
        consumer.store.dispatch(
                PhotobookStore.Action.ImageDroppedOnClipboard(
                        position,
                        imageInstanceId
                )
        )
    }
}
