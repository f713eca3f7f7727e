/*
 * Turns the image list state into a flow of selected counts; each collection subscribes to the
 * state and gets a count per observed list, never completing on its own.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SelectedCountFlow(
    private val upstream: StateFlow<List<PhotoClusterImage>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SelectedCountCollector(collector))
    }
}
