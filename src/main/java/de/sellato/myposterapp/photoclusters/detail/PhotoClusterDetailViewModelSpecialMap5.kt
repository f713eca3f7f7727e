/*
 * Adapts an upstream Flow<Any?> into a Flow<Int> by wrapping the downstream collector in
 * PhotoClusterDetailViewModelSpecialMap52.
 */
package de.sellato.myposterapp.photoclusters.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhotoClusterDetailViewModelSpecialMap5(private val thisUnsafeTransform: Flow<Any?>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call subscribes to the upstream flow again.
        return thisUnsafeTransform.collect(
            PhotoClusterDetailViewModelSpecialMap52(
                collector
            )
        )
    }
}
