/*
 * Composable lambda object that renders one PhotoClustersOverviewClusterItem from a stored item.
 * It keeps two callbacks separate: one for a click on the item itself and one for its open button.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewItem

internal class PhotoClustersOverviewClusterItemContent(
    private val item: PhotoClustersOverviewItem,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val onOpenButtonClick: () -> Unit,
) : @Composable () -> Unit {

    /**
     * All four captured values are forwarded unchanged, so the same item and handlers are used on
     * every recomposition.
     */
    @Composable
    override fun invoke() =
        PhotoClustersOverviewClusterItem(
            item = item,
            modifier = modifier,
            onClick = onClick,
            onOpenButtonClick = onOpenButtonClick,
        )
}
