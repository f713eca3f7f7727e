/*
 * Composable lambda object that renders PhotoClustersOverviewClusterItemPreview for a stored
 * cluster, modifier and click callback.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration

internal class PhotoClustersOverviewClusterItemPreviewContent(
    private val modifier: Modifier,
    private val cluster: PhotoCluster,
    private val configuration: PhotobookConfiguration?,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = PhotoClustersOverviewClusterItemPreview(
        modifier = modifier,
        cluster = cluster,
        configuration = configuration,
        onClick = onClick,
    )
}
