/*
 * Supplies CreationExtras for a view model: a caller-given producer wins when it returns non-null,
 * otherwise the owner's defaults apply.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy owner is only touched when the producer is absent or yields null; owners
        // without defaults give Empty.
        return extrasProducer?.invoke() ?: owner.value.let { storeOwner ->
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
