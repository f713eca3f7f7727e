package de.sellato.myposterapp.canvas.configurator

import android.view.ViewGroup

/**
 * Forwards to store.addToCart with the thumbnail render root view, exactly as the first variant
 * does.
 */
class AddToCartWithThumbnailSecond(
    private val store: CanvasConfiguratorStore<*, *, *, *>,
    private val thumbnailRenderRootView: ViewGroup
) : () -> Unit {
    override fun invoke() {
        store.addToCart(thumbnailRenderRootView)
    }
}
