/*
 * Emits how many images in each list are selected, e.g. five images with two selected give 2; an
 * empty list gives 0.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import kotlinx.coroutines.flow.FlowCollector

class SelectedCountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<List<PhotoClusterImage>> {
    override suspend fun emit(value: List<PhotoClusterImage>) {
        downstream.emit(value.filter { it.isSelected() }.count())
    }
}
