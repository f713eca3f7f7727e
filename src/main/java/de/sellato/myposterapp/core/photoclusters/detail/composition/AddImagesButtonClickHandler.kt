/*
 * Wraps a no-argument callback as a Function0 that simply forwards each invocation.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

class AddImagesButtonClickHandler(private val onAddImagesButtonClick: () -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        onAddImagesButtonClick()
    }
}
