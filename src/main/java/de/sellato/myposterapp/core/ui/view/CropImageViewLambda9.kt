/*
 * Fades out the image fit overlay over 2000 ms, only when the captured scale is greater than 0.2.
 */
package de.sellato.myposterapp.core.ui.view

internal class CropImageViewLambda9(private val scale: Double, private val view: CropImageView) : Function0<Unit> {
    override fun invoke() {
        if (scale > 0.2) {
            view.toggleImageFitOverlay(enable = false, durationMillis = 2000L)
        }
    }
}
