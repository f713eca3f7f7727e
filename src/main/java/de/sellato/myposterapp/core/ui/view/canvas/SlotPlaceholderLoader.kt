/*
 * Loads the product placeholder drawable into a slot view as an RGB_565 bitmap sized to the view.
 * The canvas can adjust the request before it is enqueued.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.graphics.Bitmap
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R

class SlotPlaceholderLoader(private val view: CanvasSlotView, private val canvasView: CanvasView): (View) -> Unit {
    override fun invoke(p1: View) {
        // The old tag is read before it is overwritten, so didChangeImage is true only when the
        // slot showed something other than the placeholder.
        val didChangeImage = view.getTag(R.id.canvas_element_tag_image_id) != R.drawable.product_image_placeholder
        view.setTag(R.id.canvas_element_tag_image_id, R.drawable.product_image_placeholder)
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
                .data(R.drawable.product_image_placeholder)
                .target(view)
                .size(view.width, view.height)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .allowHardware(canvasView.data?.renderMode?.useHardwareBitmaps == true)
        canvasView.configurePlaceholder(request, view, didChangeImage)
        imageLoader.enqueue(request.build())
    }
}
