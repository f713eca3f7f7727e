/*
 * Handles an image picker result for the clipboard: values that are not an ImagePickerResult are
 * ignored; otherwise the picked images under the result's key are taken from the transfer holder
 * and dispatched.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult

private class ImagePickerClipboardResultAction(
    private val result: Any,
    private val fragment: PhotobookFragment
) : () -> Unit {
    override fun invoke() {
        if (result is ImagePickerResult) {
            val images = fragment.dataTransferHolder.requireAndRemoveValue<List<ConfigurableImage>>(result.imagesKey)
            fragment.store.dispatch(PhotobookStore.Action.ImagePickerClipboardResult(images))
        }
    }
}
