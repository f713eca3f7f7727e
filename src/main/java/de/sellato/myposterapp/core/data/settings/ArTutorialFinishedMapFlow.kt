/*
 * Maps a preferences flow to the AR tutorial flag lazily: each collect call wraps the caller's
 * collector and collects upstream through it.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ArTutorialFinishedMapFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ArTutorialFinishedMapCollector(collector))
    }
}
