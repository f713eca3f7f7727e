/*
 * Adapts three plain lambdas to CanvasConfiguratorTopBarCallback: each interface method just
 * invokes its matching function, with no state or checks, so callers can build the callback
 * inline.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

class CanvasConfiguratorTopBarCallbackImpl(
        val onNavigationButtonClickCallback: () -> Unit,
        val onSaveButtonClickCallback: () -> Unit,
        val onAddToCartButtonClickCallback: () -> Unit
) : CanvasConfiguratorTopBarCallback {
    override fun onNavigationButtonClick() {
        onNavigationButtonClickCallback()
    }

    override fun onSaveButtonClick() {
        onSaveButtonClickCallback()
    }

    override fun onAddToCartButtonClick() {
        onAddToCartButtonClickCallback()
    }
}
