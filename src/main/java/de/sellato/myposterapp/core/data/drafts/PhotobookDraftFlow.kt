/*
 * Photobook draft flow that drives storage reloads from a Long state flow, emitting one draft per
 * delivered value.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class PhotobookDraftFlow(
    private val flow: MutableStateFlow<Long>,
    private val storage: ProductDraftStorageImpl
) : Flow<ProductDraft<PhotobookConfiguration>?> {
    override suspend fun collect(collector: FlowCollector<ProductDraft<PhotobookConfiguration>?>) {
        // Collection never ends on its own; the current state value arrives first, so collectors
        // get a draft without waiting.
        flow.collect(PhotobookDraftCollector(collector, storage))
    }
}
