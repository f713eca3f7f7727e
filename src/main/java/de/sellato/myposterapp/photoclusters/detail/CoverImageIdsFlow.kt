/*
 * Produces cover image ids in position order: collecting it collects the sorted upstream and maps
 * each list to ids.
 */
package de.sellato.myposterapp.photoclusters.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoverImageIdsFlow(
    private val upstream: SortedCoverImagesFlow
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(CoverImageIdsCollector(collector))
    }
}
