/*
 * Maps each state value to its configuration's refinement type. States whose configuration or
 * refinement type is null emit nothing.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.coroutines.flow.FlowCollector

class RefinementTypeCollector<T>(
    private val collector: FlowCollector<RefinementType>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not a PhotobookConfiguratorState throws a ClassCastException here.
        val state = value as PhotobookConfiguratorState
        state.configuration?.refinementType?.let { refinementType ->
            collector.emit(refinementType)
        }
    }

}
