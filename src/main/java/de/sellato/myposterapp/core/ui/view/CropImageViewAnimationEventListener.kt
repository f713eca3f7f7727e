/*
 * When an animation of the scale image view completes, tells the crop view its scale has settled,
 * passing false.
 */
package de.sellato.myposterapp.core.ui.view

import de.sellato.myposterapp.core.ui.view.scaleimageview.SubsamplingScaleImageView

internal class CropImageViewAnimationEventListener(private val view: CropImageView) :
    SubsamplingScaleImageView.OnAnimationEventListener {
    override fun onComplete() = view.scaleSettled(false)
}
