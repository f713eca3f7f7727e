/*
 * Each collect starts collecting the upstream flow anew and forwards only progress values equal to
 * 100.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only an upload progress of 100 percent.
class UploadCompleteFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // Other values are dropped; a repeated 100 is forwarded again each time.
                if (value == 100) collector.emit(value)
            }
        })
    }
}
