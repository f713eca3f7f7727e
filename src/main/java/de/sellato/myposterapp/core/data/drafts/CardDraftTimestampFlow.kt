/*
 * Wraps a preferences flow so that each collection subscribes to the upstream anew and receives
 * its emissions as card draft Date values.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardDraftTimestampFlow(private val upstream: Flow<Preferences>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        upstream.collect(CardDraftTimestampCollector(collector))
    }

}
