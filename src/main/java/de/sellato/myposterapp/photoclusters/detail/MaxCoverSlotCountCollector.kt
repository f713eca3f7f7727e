/*
 * Reduces each template info to the largest of its cover slot counts and emits it, e.g. counts 1,
 * 4, 2 give 4.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

import kotlinx.coroutines.flow.FlowCollector

class MaxCoverSlotCountCollector(
    private val downstream: FlowCollector<Comparable<*>>
) : FlowCollector<PhotobookTemplateInfo> {
    override suspend fun emit(value: PhotobookTemplateInfo) {
        val counts = value.coverSlotCounts.max()
        downstream.emit(counts)
    }
}
