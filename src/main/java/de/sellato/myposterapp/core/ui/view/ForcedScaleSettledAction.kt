/*
 * Calls scaleSettled(true) on the crop view when invoked.
 */
package de.sellato.myposterapp.core.ui.view

internal class ForcedScaleSettledAction(private val view: CropImageView) : Function0<Unit> {
    override fun invoke() {
        view.scaleSettled(true)
    }
}
