/*
 * Handles an image picker result for a page: other types are ignored; otherwise the picked images
 * are dispatched with an optional target item id.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult

private class ImagePickerPageResultAction(
    private val result: Any,
    private val fragment: PhotobookFragment
) : () -> Unit {
    override fun invoke() {
        if (result is ImagePickerResult) {
            val images = fragment.dataTransferHolder.requireAndRemoveValue<List<ConfigurableImage>>(result.imagesKey)
            // Null or non-numeric ids such as "abc" become null; "12" becomes 12.
            val targetItemId = result.targetId?.toIntOrNull()
            fragment.store.dispatch(PhotobookStore.Action.ImagePickerPageResult(images, targetItemId))
        }
    }
}
