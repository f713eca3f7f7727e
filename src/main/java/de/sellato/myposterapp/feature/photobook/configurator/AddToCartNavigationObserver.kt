/*
 * Waits for the target lifecycle event of the owner it observes, then navigates from the
 * configurator to the cart with the store's current configuration and edit-mode flag.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ui.navigateFromPhotobookConfiguratorToCart

class AddToCartNavigationObserver(private val targetEvent: Lifecycle.Event, private val fragment: PhotobookFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent) {
            source.lifecycle.removeObserver(this)
            // The store state must be a PhotobookState, or the cast throws.
            fragment.navigateFromPhotobookConfiguratorToCart((fragment.store.currentState as PhotobookState).configuration, (fragment.store.currentState as PhotobookState).isEditMode)
        }
    }
}
