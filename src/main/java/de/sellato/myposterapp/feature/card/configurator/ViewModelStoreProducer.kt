/*
 * Returns the ViewModelStore of the lazily resolved owner, which is created on first invocation
 * and reused afterwards.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
