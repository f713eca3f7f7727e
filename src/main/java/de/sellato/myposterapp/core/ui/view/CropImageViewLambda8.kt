package de.sellato.myposterapp.core.ui.view

internal class CropImageViewLambda8(private val view: CropImageView) : Function0<Unit> {
    override fun invoke() {
        view.scaleSettled(true)
    }
}
