/*
 * Renders the analytics event log from tracking.tools.eventLog as a scrolling list under an app
 * bar. The list and the bottom navigation inset are both collected as lifecycle-aware state, so
 * the list recomposes when new events arrive and its bottom padding follows the inset. Each entry
 * is drawn by FirebaseAnalyticsEventLogItem. That composable builds a multiline text with the
 * date, name and parameters and caches it per event and date format.
 */
package de.sellato.myposterapp.feature.firebaseanalyticseventlog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.data.tracking.TrackingTools
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.toDp
import java.text.DateFormat

@Composable
fun FirebaseAnalyticsEventLogContent(
    tracking: Tracking,
    dateFormat: DateFormat,
    onNavigationButtonClick: (() -> Unit)?,
) {
    Scaffold(
        topBar = {
            SellatoAppBar(
                title = { Text(stringResource(R.string.firebase_event_log)) },
                onNavigationButtonClick = onNavigationButtonClick,
            )
        },
    ) { contentPadding ->
        val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()

        val events by tracking.tools.eventLog.collectAsStateWithLifecycle()
        LazyColumn(
            modifier = Modifier.padding(contentPadding),
            contentPadding = PaddingValues(bottom = bottomNavigationInset.toDp())
        ) {
            // Item keys come from each event's hash code rather than its index in the list.
            itemsIndexed(events, key = { _, event -> event.hashCode() }) { index, event ->
                FirebaseAnalyticsEventLogItem(
                    event = event,
                    format = dateFormat,
                    modifier = Modifier.padding(16.dp),
                )
                // Dividers go only between items. With 3 events, indices 0 and 1 get one and index
                // 2 (lastIndex) does not.
                if (index < events.lastIndex) {
                    Divider()
                }
            }
        }
    }
}

@Composable
fun FirebaseAnalyticsEventLogItem(
    event: TrackingTools.LogEvent,
    format: DateFormat,
    modifier: Modifier,
) {
    // The text is rebuilt only when the event or the format changes, not on every recomposition.
    val formattedText = remember(event, format) {
        buildString {
            append("Date: ").append(format.format(event.timestamp))
            append("\nName: ").append(event.name)
            // Null or empty params add no Parameters section, so the text ends after the Name
            // line.
            event.params?.also { params ->
                if (params.isNotEmpty()) {
                    append("\nParameters:\n")
                    params.keys.forEachIndexed { index, key ->
                        val value = params[key]
                        append("    ").append(key).append(": ")
                        // An array is summarized by its size, so a 4-element array prints "[Size:
                        // 4]". Any other value is appended as is, and a null value prints "null".
                        when (value) {
                            is Array<*> -> append("[Size: ${value.size}]")
                            else -> append(value)
                        }
                        // Newlines go only between entries. A 2-entry map gets one after index 0
                        // and none after index 1, so the text has no trailing newline.
                        if (index < params.size - 1) append('\n')
                    }
                }
            }
        }
    }

    Text(
        text = formattedText,
        modifier = modifier,
        style = MaterialTheme.typography.body1,
    )
}
