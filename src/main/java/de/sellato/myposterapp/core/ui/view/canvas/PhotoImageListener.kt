/*
 * Coil listener for a slot photo. On success it tags the slot view with the photo's image id. On
 * success or error it tells the canvas that the image load has finished. A cancelled request
 * reports nothing.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Photo

class PhotoImageListener(private val canvasView: CanvasView, private val slotView: CanvasSlotView, private val photo: Photo) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        slotView.setTag(R.id.canvas_element_tag_image_id, photo.image.id)
        canvasView.onImageLoaded()
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {
        canvasView.onImageLoaded()
    }
}
