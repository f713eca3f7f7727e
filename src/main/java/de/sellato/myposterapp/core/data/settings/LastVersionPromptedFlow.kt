/*
 * Maps a preferences flow to the last version prompted by wrapping each downstream collector.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastVersionPromptedFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every collect call re-collects the source with a new wrapper.
        source.collect(LastVersionPromptedCollector(collector))
    }
}
