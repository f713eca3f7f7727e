/*
 * Bridges Long change signals to card drafts, passing the freshly loaded card configuration to the
 * delegate on each one.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import kotlinx.coroutines.flow.FlowCollector

// Each emitted timestamp only triggers reloading the stored draft.
internal class CardDraftCollector(
    private val delegate: FlowCollector<ProductDraft<CardConfiguration>?>,
    private val storage: ProductDraftStorageImpl
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Reading storage inside emit means a new signal always re-fetches rather than reusing an
        // earlier result.
        delegate.emit(storage.getCardConfiguration())
    }
}
