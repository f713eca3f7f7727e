/*
 * Turns user actions on the collage screen into store actions and navigation. Most methods only
 * dispatch one action. The others first read store.currentState or the fragment's text views.
 * Saving images and the save-and-navigate flow run in the fragment's lifecycleScope, so they stop
 * when that lifecycle is destroyed. Data for other screens goes into dataTransferHolder under a
 * string key, and only that key travels in the navigation arguments. Each navigation carries its
 * own request code.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageRouter
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import kotlinx.coroutines.launch

class CollageEventHandler(
    private val fragment: CollageFragment,
    val store: CollageStore,
    val router: CollageRouter,
    private val collageStorage: CollageStorage,
    val draftStorage: ProductDraftStorage,
    private val imageStorage: ImageStorage,
    private val dataTransferHolder: DataTransferHolder,
    val tracking: Tracking
) {

    /**
     * The text is read from the view at the edited position, which the text editor writes into,
     * not from state. Nothing is dispatched while editTextPosition is negative.
     */
    fun editTextModeDone() {
        val state = store.currentState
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

    /**
     * SaveImages is dispatched at once. ImagesSaved follows with the full list, including images
     * that were already stored, only after every image has been checked in turn. If the scope is
     * cancelled first, ImagesSaved is never dispatched.
     */
    fun persistImages(images: List<Image>) {
        store.dispatch(CollageStore.Action.SaveImages)
        fragment.lifecycleScope.launch {
            images.forEach { image ->
                if (!imageStorage.isImagePersisted(image)) {
                    imageStorage.persistImage(image)
                }
            }
            store.dispatch(CollageStore.Action.ImagesSaved(images))
        }
    }

    /**
     * The collage is stored under the key it was opened with, or a new one, before rendering.
     */
    fun saveButtonClicked() {
        val key = fragment.args.data.collageKey ?: createStringId()
        // The state is stored synchronously before the coroutine starts, under the same key that
        // is then passed on to the rendering navigation.
        collageStorage.persistCollage(key, store.currentState)
        fragment.lifecycleScope.launch { saveButtonClickedAndNavigate(key, fragment.args.data) }
    }

    /**
     * An empty tile opens the image picker for that tile (request code 1), with the photos already
     * placed selected, since its result is the whole selection; a filled one opens the image
     * editor on that tile's image (request code 2).
     */
    fun tileClicked(position: Int) {
        // TileClicked is dispatched even for a position outside the tiles; the lookup below then
        // returns without navigating.
        store.dispatch(CollageStore.Action.TileClicked)
        val collage = store.currentState.collage
        val tile = collage.tiles.getOrNull(position) ?: return
        if (tile.image == null) {
            // mapNotNull drops empty tiles, so only placed images go to the picker, in tile order.
            dataTransferHolder.putValue(collage.tiles.mapNotNull { it.image }, "KEY_IMAGE_PICKER_DATA")
            // targetId carries the clicked position as a string; for example, tile 3 gives "3".
            val data = ImagePickerArgsData(
                ImagePickerMode.Collage(collage.layout),
                true,
                collage.tiles.size,
                fragment.color,
                selectedImagesKey = "KEY_IMAGE_PICKER_DATA",
                targetId = position.toString()
            )
            fragment.navigateWithResult(NavGraphDirections.actionToImagePickerFragment(data), 1)
        } else {
            val items = collage.imageEditorItems
            dataTransferHolder.putValue(ImageEditorData(items, null), "KEY_IMAGE_EDITOR_DATA")
            // If the tile's id is not among the editor items, indexOfFirst gives -1 and
            // coerceAtLeast(0) opens the editor at the first item instead.
            val index = items.indexOfFirst { it.id == tile.id }.coerceAtLeast(0)
            fragment.navigateWithResult(
                NavGraphDirections.actionToImageEditorFragment("KEY_IMAGE_EDITOR_DATA", ImageEditorMode.Collage, fragment.color, index),
                2
            )
        }
    }

    /**
     * These handlers forward their arguments unchanged, as one store action each, without reading
     * state.
     */
    fun tilesSwapped(startPosition: Int, endPosition: Int) = store.dispatch(CollageStore.Action.TilesSwapped(startPosition, endPosition))

    fun imageLoadingError(position: Int) = store.dispatch(CollageStore.Action.ImageLoadingError(position))

    fun layoutClicked(position: Int) = store.dispatch(CollageStore.Action.LayoutSelected(position))

    fun formatGroupClicked(formatGroup: CollageFormatGroup) = store.dispatch(CollageStore.Action.FormatGroupSelected(formatGroup))

    fun defaultBackgroundColorClicked(color: Int) = store.dispatch(CollageStore.Action.BackgroundColorSelected(color))

    fun customBackgroundColorClicked() = store.dispatch(CollageStore.Action.CustomBackgroundColorSelected)

    fun textClicked(position: Int) = store.dispatch(CollageStore.Action.TextClicked(position))

    fun textDeleteClicked(position: Int) = store.dispatch(CollageStore.Action.DeleteTextClicked(position))

    fun textEditClicked(position: Int) = store.dispatch(CollageStore.Action.EditTextClicked(position))

    fun textDragStarted(position: Int) = store.dispatch(CollageStore.Action.TextDragStarted(position))

    fun textDragEnded(position: Int, location: PointF, scale: Float, rotation: Float) =
        store.dispatch(CollageStore.Action.TextDragEnded(position, location, scale, rotation))
}
