/*
 * When the owner reaches the target lifecycle event, reports a failed article update to the store
 * through the AddToCartFailed action and shows the add-to-cart error dialog.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.internal.measurement.showAddToCartErrorDialog

class UpdateArticleFailedObserver(private val targetEvent: Lifecycle.Event, private val fragment: PhotobookFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent) {
            // Removing itself first keeps it to one run per registration.
            source.lifecycle.removeObserver(this)
            fragment.store.dispatch(PhotobookStore.Action.AddToCartFailed)
            fragment.showAddToCartErrorDialog()
        }
    }
}
