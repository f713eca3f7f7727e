/*
 * Holds a scale and passes it to the crop view's showImageFitOverlay when invoked.
 */
package de.sellato.myposterapp.core.ui.view

internal class ShowImageFitOverlayAction(private val scale: Double, private val view: CropImageView) : Function0<Unit> {
    override fun invoke(): Unit {
        view.showImageFitOverlay(scale)
    }
}
