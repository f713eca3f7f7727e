/*
 * Handles an image editor result: other result types are ignored; otherwise the edited items
 * stored under the result's key are taken out of the transfer holder and sent to the store.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult

private class ImageEditorResultAction(
    private val result: Any,
    private val fragment: PhotobookFragment
) : () -> Unit {
    override fun invoke() {
        if (result is ImageEditorResult) {
            val imageItems = fragment.dataTransferHolder.requireAndRemoveValue<List<ConfigurationItem>>(result.itemsKey)
            fragment.store.dispatch(PhotobookStore.Action.ImageEditorResult(imageItems))
            fragment.observePersistedImages()
        }
    }
}
