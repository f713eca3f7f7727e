/*
 * Holds the reusable pieces of the empty results state: a body-text message and two button labels.
 * Every text is looked up in LocalTranslations when it composes, so it follows the current
 * translation table. The button labels take a RowScope receiver, which matches a button's content
 * slot.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

object ComposableSingletonsPhotoClustersOverviewEmptyState {

    @JvmField
    val emptyStateText: @Composable () -> Unit = {
            Text(
                LocalTranslations.current.get("geoTagPhotobook.results.emptyStateText"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.body1
            )

        }

    @JvmField
    val startManuallyButtonText: @Composable RowScope.() -> Unit = {
            Text(LocalTranslations.current.get("geoTagPhotobook.introScreen.startManuellButton"))
        }

    @JvmField
    val emptyStateButtonText: @Composable RowScope.() -> Unit = {
            Text(LocalTranslations.current.get("geoTagPhotobook.results.emptyStateCTA"))
        }
}
