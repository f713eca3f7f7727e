/*
 * Wraps the add-to-cart action as a no-argument callback that hands the thumbnail root view, fixed
 * at construction, to the store.
 */
package de.sellato.myposterapp.canvas.configurator

import android.view.ViewGroup

class AddToCartWithThumbnail(
    private val store: CanvasConfiguratorStore<*, *, *, *>,
    private val thumbnailRenderRootView: ViewGroup
) : () -> Unit {
    override fun invoke() {
        store.addToCart(thumbnailRenderRootView)
    }
}
