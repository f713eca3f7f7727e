/*
 * Drives the photobook preview: the initial state takes a configuration passed through
 * DataTransferHolder under the navigation args' key. Add to cart updates the existing article when
 * the state has an article id, otherwise creates one with the entry type.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Parcelable
import android.view.ViewGroup

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.canvas.preview.CanvasPreviewStore
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCaseImpl
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookEntryType

class PhotobookPreviewStore(
    private val dataTransferHolder: DataTransferHolder,
    private val tracking: Tracking,
    private val addToCartUseCase: PhotobookConfiguratorAddToCartUseCaseImpl,
    savedStateHandle: SavedStateHandle
) : CanvasPreviewStore<PhotobookPreviewState>(savedStateHandle) {

    val args: PhotobookPreviewFragmentArgs =
        PhotobookPreviewFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * A getter, so each read queries the holder again; requireNotNull throws
     * IllegalArgumentException when no value is stored, and the cast throws ClassCastException for
     * any other type.
     */
    override val initialState: PhotobookPreviewState get() {
        val value: Any? = dataTransferHolder.getAndRemoveValue(args.configurationKey)
        val configuration = requireNotNull(value) {
            "The photo book preview screen requires a photo book configuration."
        } as PhotobookConfiguration
        return PhotobookPreviewState(configuration, args.articleId, addToCartOngoing = false)
    }

    override suspend fun addToCart(sourceView: ViewGroup?): Result<Unit> {
        val articleId = currentState.articleId
        // The tracking event fires only for new articles from the auto or manual photo-cluster
        // entry types.
        if (articleId == null && (args.entryType == PhotobookEntryType.PHOTO_CLUSTERS_AUTO || args.entryType == PhotobookEntryType.PHOTO_CLUSTERS_MANUAL)) {
            tracking.tools.event("geotag_addToCart", null)
        }
        return if (articleId != null) {
            // sourceView must be non-null on both paths, or the !! throws NullPointerException.
            addToCartUseCase.updateArticle(articleId, currentState.configuration, sourceView!!)
        } else {
            addToCartUseCase.createArticle(currentState.configuration, args.entryType, sourceView!!)
        }
    }
}
