/*
 * Declares the three top bar button actions: add to cart, navigation and save.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

public interface CanvasConfiguratorTopBarCallback {
    public abstract fun onAddToCartButtonClick()

    public abstract fun onNavigationButtonClick()

    public abstract fun onSaveButtonClick()
}
