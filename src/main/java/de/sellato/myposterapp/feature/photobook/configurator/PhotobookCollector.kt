/*
 * Adapts a state flow's values to photobooks: each value is cast to PhotobookConfiguratorState and
 * only a non-null photobook is passed on.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.Photobook
import kotlinx.coroutines.flow.FlowCollector

class PhotobookCollector<T>(
    private val collector: FlowCollector<Photobook>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not a PhotobookConfiguratorState throws a ClassCastException here.
        val state = value as PhotobookConfiguratorState
        state.configuration?.photobook?.let { photobook ->
            collector.emit(photobook)
        }
    }

}
