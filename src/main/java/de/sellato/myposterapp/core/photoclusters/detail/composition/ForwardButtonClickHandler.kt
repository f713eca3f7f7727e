/*
 * Wraps a no-argument callback as a Function0 that simply forwards each invocation.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

class ForwardButtonClickHandler(private val onForwardButtonClick: () -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        onForwardButtonClick()
    }
}
