/*
 * Notifies scale listeners of the current crop coordinates once the view is idle and the scale
 * image view is not animating.
 */
package de.sellato.myposterapp.core.ui.view

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.ui.util.postWithLifecycle

internal class ScaleSettledNotification(private val view: CropImageView) : Function0<Unit> {
    override fun invoke(): Unit {
        if (view.isIdle && !view.scaleImageView.isAnimating) {
            val cropCoordinates: CropCoordinates? = view.cropCoordinates
            // When crop coordinates are null, no listener is notified and nothing is retried.
            if (cropCoordinates != null) {
                view.scaleListeners.forEach { listener -> listener.onScaleSettled(cropCoordinates) }
            }
        } else {
            // Otherwise it posts itself again through postWithLifecycle, checking each time until
            // the view settles.
            view.postWithLifecycle { invoke() }
        }
    }
}
