/*
 * Maps every preferences snapshot to the photobook draft timestamp as a Date for the delegate.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.Preferences
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal class PhotobookDraftTimestampCollector(
    private val delegate: FlowCollector<Date?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key yields Date(0), the Unix epoch, so the delegate receives a Date rather than
        // null.
        Date(
            value.get(ProductDraftStorageImpl.PHOTOBOOK_DRAFT_TIMESTAMP)
                ?: 0L
        )
            .let { delegate.emit(it) }
    }
}
