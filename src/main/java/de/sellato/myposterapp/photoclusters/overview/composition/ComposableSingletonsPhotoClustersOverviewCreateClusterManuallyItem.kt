/*
 * Holds one reusable lambda with a RowScope receiver that shows the new-book button label, looked
 * up in LocalTranslations when it composes.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

object ComposableSingletonsPhotoClustersOverviewCreateClusterManuallyItem {

    @JvmField
    val newBookButtonText: @Composable RowScope.() -> Unit = {
            Text(LocalTranslations.current.get("geoTagPhotobook.results.newBookButton"))
        }
}
