/*
 * When the image is ready, clears and hides the helper image view, then reports the scale as
 * settled with true.
 */
package de.sellato.myposterapp.core.ui.view

import android.view.View
import de.sellato.myposterapp.core.ui.view.scaleimageview.SubsamplingScaleImageView

internal class CropImageViewReadyImageListener(private val view: CropImageView) :
    SubsamplingScaleImageView.DefaultOnImageEventListener() {
    override fun onReady() {
        view.helperImageView.setImageDrawable(null)
        view.helperImageView.visibility = View.GONE
        view.scaleSettled(true)
    }
}
