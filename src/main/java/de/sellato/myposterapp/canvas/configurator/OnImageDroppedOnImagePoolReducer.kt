package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode

/**
 * Handler for the dropping of an image on the images pool.
 *
 * If the dropped image is found in the given slot of a page, it is removed from that slot and
 * added to the unused images. The image filter mode is set to [CanvasImagePoolFilterMode.UsedImages]
 * if the image is still used on another slot, otherwise to [CanvasImagePoolFilterMode.UnusedImages].
 *
 * Otherwise, only the dragging state is reset.
 */
internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onImageDroppedOnImagePoolReducer(
    state: S,
    slotId: Long,
    imageInstanceId: String,
): S {
    val configuration = state.configuration
    // indexOfFirst yields -1 when no slot matches both ids, and a null pages list also gives -1;
    // getOrNull(-1) is then null, which leads to the branch that only ends dragging.
    val pageIndex =
        configuration?.pages?.indexOfFirst { page ->
            page.canvas.slots
                .any { slot ->
                    slot.id == slotId && slot.photo?.image?.instanceId == imageInstanceId
                }
        } ?: -1
    val page = configuration?.pages?.getOrNull(pageIndex)
    val canvas = page?.canvas
    // This index is searched by image instance only, on the page already matched by slot id and
    // instance.
    val slotIndex = canvas?.slots?.indexOfFirst { it.photo?.image?.instanceId == imageInstanceId } ?: -1
    val slot = canvas?.slots?.getOrNull(slotIndex)
    val photo = slot?.photo
    return if (page != null && slot != null && photo != null) {
        // Clear the photo of the slot the image was dragged from
        val newSlots =
            page.canvas.slots
                .toMutableList()
                .apply {
                    this[slotIndex] = slot.copy(photo = null)
                }
        val newPage = page.set(page.canvas.copy(slots = newSlots))
        val selectedPageInitialImageInstanceIds =
            if (newPage.id == state.coreState.selectedPageId) {
                newPage.canvas.imageInstanceIds
            } else {
                state.coreState.selectedPageInitialImageInstanceIds
            }
        val newPages =
            configuration.pages
                .toMutableList()
                .apply {
                    this[pageIndex] = newPage
                }
        // distinctBy keeps the first entry per image id, so an image already listed as unused
        // stays once and keeps its existing entry.
        val unusedImages =
            (configuration.unusedImages + photo.image)
                .distinctBy { it.id }
        val newConfiguration = configuration.set(newPages, unusedImages).self
        // Checked by image id after removal, so another instance of the same image still placed
        // elsewhere keeps the pool on used images.
        val compatibleImageFilterMode =
            if (newConfiguration.usedImages.any { it.id == photo.image.id }) {
                CanvasImagePoolFilterMode.UsedImages
            } else {
                CanvasImagePoolFilterMode.UnusedImages
            }
        state
            .set(
                coreState =
                    state.coreState.copy(
                        imagePoolFilterMode = compatibleImageFilterMode,
                        selectedPageInitialImageInstanceIds = selectedPageInitialImageInstanceIds,
                        isImageDragOngoing = false,
                    ),
                configuration = newConfiguration,
            ).self
    } else {
        state.set(coreState = state.coreState.copy(isImageDragOngoing = false)).self
    }
}
