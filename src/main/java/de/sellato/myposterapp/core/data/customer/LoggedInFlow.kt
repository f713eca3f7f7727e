/*
 * Boolean flow over a preferences flow: collecting it collects the upstream through a
 * LoggedInCollector, so each snapshot yields one flag.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(LoggedInCollector(collector))
}
