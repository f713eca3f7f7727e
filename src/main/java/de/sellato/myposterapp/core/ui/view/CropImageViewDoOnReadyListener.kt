/*
 * Runs a block once, on the first ready event.
 */
package de.sellato.myposterapp.core.ui.view

internal class CropImageViewDoOnReadyListener(
    private val view: CropImageView,
    private val block: () -> Unit
) : CropImageView.ScaleImageViewReadyListener {
    override fun onReady() {
        // The listener removes itself before the block runs, so it fires only once.
        view.scaleImageViewReadyListeners -= this
        block()
    }
}
