/*
 * Wraps a preferences flow so that collecting it emits one photobook timestamp per upstream
 * snapshot.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.Preferences
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PhotobookDraftTimestampFlow(
    private val flow: Flow<Preferences>
) : Flow<Date?> {
    override suspend fun collect(collector: FlowCollector<Date?>) {
        flow.collect(PhotobookDraftTimestampCollector(collector))
    }
}
