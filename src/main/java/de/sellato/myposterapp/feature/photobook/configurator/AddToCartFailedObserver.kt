/*
 * Defers an add-to-cart failure until the owner reaches the target lifecycle event, then
 * dispatches the failure to the store and shows the error dialog.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.internal.measurement.showAddToCartErrorDialog

class AddToCartFailedObserver(private val targetEvent: Lifecycle.Event, private val fragment: PhotobookFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent) {
            // Unregistering first makes it fire only once per registration.
            source.lifecycle.removeObserver(this)
            fragment.store.dispatch(PhotobookStore.Action.AddToCartFailed)
            fragment.showAddToCartErrorDialog()
        }
    }
}
