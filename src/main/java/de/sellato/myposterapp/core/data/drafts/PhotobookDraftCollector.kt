/*
 * Converts each Long tick into a photobook draft by reloading storage, then emits that draft
 * downstream.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.coroutines.flow.FlowCollector

// Each emitted timestamp only triggers reloading the stored draft.
internal class PhotobookDraftCollector(
    private val delegate: FlowCollector<ProductDraft<PhotobookConfiguration>?>,
    private val storage: ProductDraftStorageImpl
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Because the value is ignored, any tick, even a repeated one, causes a fresh storage
        // read.
        delegate.emit(storage.getPhotobookConfiguration())
    }
}
