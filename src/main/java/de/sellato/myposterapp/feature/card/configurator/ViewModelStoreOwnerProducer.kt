/*
 * Adapts a plain owner function to Function0, calling it anew on every invocation without caching.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
