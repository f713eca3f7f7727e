/*
 * Builds the image-pool tab callback from one lambda per user action, and each method of the
 * returned object forwards its arguments unchanged. Without explicit lambdas, the defaults route
 * each action to the store's image-pool handlers. A null store turns those defaults into no-ops,
 * which lets the tab run without a store.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import android.net.Uri

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.onReceiveExternalImageContent
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.coroutines.launch

interface CanvasConfiguratorImagePoolTabCallback {
    fun onUsedImagesButtonClick()
    fun onUnusedImagesButtonClick()
    fun onImageClick(imageInstanceId: String)
    /**
     * The default hands id to the store as its page id argument, next to imageInstanceId.
     */
    fun onImageDrop(id: Long, imageInstanceId: String)
    fun onImageDragStart()
    /**
     * Unlike the other actions, this one has no store default: unless the caller passes a handler,
     * the click does nothing.
     */
    fun onAddImageButtonClick()
    fun onImageRemoveButtonClick(imageInstanceId: String)
}

// The default handlers forward to the store, if one is given.
fun CanvasConfiguratorImagePoolTabCallback(
    store: CanvasConfiguratorStore<*, *, *, *>?,
    onImagePickerResult: (List<Image>) -> Unit = { store?.onImagePickerImagePoolResult(it) },
    onImageDrop: (Long, String) -> Unit = { pageId, imageInstanceId ->
        store?.onImageDroppedOnImagePool(pageId, imageInstanceId)
    },
    onImageClick: (String) -> Unit = { store?.onImagePoolImageClicked(it) },
    onImageRemoveButtonClick: (String) -> Unit = { store?.onImagePoolImageRemoveButtonClicked(it) },
    onImageDragStart: () -> Unit = { store?.onImageDragStart() },
    onUnusedImagesButtonClick: () -> Unit = { store?.onImagePoolUnusedImagesTabSelected() },
    onUsedImagesButtonClick: () -> Unit = { store?.onImagePoolUsedImagesTabSelected() },
    onReceiveExternalImageContent: (List<Uri>) -> Unit = { uris -> store?.let { it.viewModelScope.launch { it.onReceiveExternalImageContent(uris) } } },
    onAddImageButtonClick: () -> Unit = {}
): CanvasConfiguratorImagePoolTabCallback = object : CanvasConfiguratorImagePoolTabCallback {
    // Inside the object, the name onImageDrop used as a value resolves to the captured lambda
    // parameter, not to this override, so invoke reaches the constructor argument instead of
    // recursing; the same holds for every method below.
    override fun onImageDrop(id: Long, imageInstanceId: String) =
        onImageDrop.invoke(id, imageInstanceId)

    override fun onImageClick(imageInstanceId: String) = onImageClick.invoke(imageInstanceId)

    override fun onImageDragStart() = onImageDragStart.invoke()

    override fun onAddImageButtonClick() = onAddImageButtonClick.invoke()

    override fun onUnusedImagesButtonClick() = onUnusedImagesButtonClick.invoke()

    override fun onUsedImagesButtonClick() = onUsedImagesButtonClick.invoke()

    override fun onImageRemoveButtonClick(imageInstanceId: String) =
        onImageRemoveButtonClick.invoke(imageInstanceId)
}
