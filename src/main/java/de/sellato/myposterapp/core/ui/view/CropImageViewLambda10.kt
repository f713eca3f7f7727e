package de.sellato.myposterapp.core.ui.view

internal class CropImageViewLambda10(private val scale: Double, private val view: CropImageView) : Function0<Unit> {
    override fun invoke(): Unit {
        view.showImageFitOverlay(scale)
    }
}
