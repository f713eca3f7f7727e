package de.sellato.myposterapp.feature.collage.collage.presentation.view

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageRouter
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import kotlinx.coroutines.launch

/**
 * Turns collage screen events into store actions, with persistence running in the fragment's
 * lifecycle scope.
 */
internal class CollageEventHandler(
    private val fragment: CollageFragment,
    val store: CollageStore,
    val router: CollageRouter,
    private val collageStorage: CollageStorage,
    val draftStorage: ProductDraftStorage,
    private val imageStorage: ImageStorage,
    private val dataTransferHolder: DataTransferHolder,
    val tracking: Tracking
) {

    fun editTextModeDone() {
        val state = store.currentState
        // A negative position means no text is being edited, so nothing is dispatched.
        if (state.editTextPosition >= 0) {
            val textsController = fragment.textsController
            val position = state.editTextPosition
            // Falls back to an empty text when there is no text view at the position
            val text = if (position >= 0 && position < textsController.views.size) {
                CollageTextsController.getEditText(textsController.views[position]).text.toString()
            } else {
                ""
            }
            store.dispatch(CollageStore.Action.EditTextModeDoneButtonClicked(text))
        }
    }

    fun persistImages(images: List<Image>) {
        // SaveImages goes out before any work. ImagesSaved is sent only after every image is
        // handled, and never if the scope is cancelled first.
        store.dispatch(CollageStore.Action.SaveImages)
        fragment.lifecycleScope.launch {
            // Images are handled one after another. Those already persisted are skipped, so
            // repeating a call does not store them again.
            images.forEach { image ->
                if (!imageStorage.isImagePersisted(image)) {
                    imageStorage.persistImage(image)
                }
            }
            store.dispatch(CollageStore.Action.ImagesSaved(images))
        }
    }
}
