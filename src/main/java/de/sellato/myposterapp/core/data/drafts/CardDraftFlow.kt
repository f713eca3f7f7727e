/*
 * Card counterpart of the draft flows: collecting it subscribes to the Long state flow and maps
 * each value to a card draft.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class CardDraftFlow(
    private val flow: MutableStateFlow<Long>,
    private val storage: ProductDraftStorageImpl
) : Flow<ProductDraft<CardConfiguration>?> {
    override suspend fun collect(collector: FlowCollector<ProductDraft<CardConfiguration>?>) {
        // State flows skip equal consecutive values, so setting the same Long twice reloads the
        // card draft only once.
        flow.collect(CardDraftCollector(collector, storage))
    }
}
