package de.sellato.myposterapp.core.imageeditor

import android.view.View
import de.sellato.myposterapp.core.view.scaleimageview.SubsamplingScaleImageView

class SetItemImageEventListener(
    private val view: CropImageView,
    private val item: ImageEditorItem
) : SubsamplingScaleImageView.DefaultOnImageEventListener() {

    override fun onReady() {
        view.progressBar.visibility = View.GONE

        // Remove this right when it's loaded in, so it is handled only once
        view.scaleImageView.setOnImageEventListener(null)

        // Apply the photo's crop coordinates on a later pass of the message queue
        view.scaleImageView.post { view.setCropCoordinates(item.photo.cropCoordinates) }

        // Set default pan limit
        view.setDefaultPanLimit()

        // Rect and mask are set before the ready listeners run, so those listeners see the initial
        // layout.
        view.updateRect() // Initial rect setting
        view.updateMask()

        // Notify everyone waiting for the scale image view
        for (listener in view.scaleImageViewReadyListeners) {
            listener.onReady()
        }
    }
}
