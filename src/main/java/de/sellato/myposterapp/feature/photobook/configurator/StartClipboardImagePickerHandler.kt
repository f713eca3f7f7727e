/*
 * Asks the hosting fragment to open the image picker for the clipboard, without dispatching any
 * store action.
 */
package de.sellato.myposterapp.feature.photobook.configurator

internal class StartClipboardImagePickerHandler(
        private val consumer: PhotobookStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.fragment.startImagePickerForClipboard()
    }
}
