/*
 * Page content for a Compose pager. An index inside the items list shows that page's data, and any
 * other index shows an open button, so a pager with items.size + 1 pages ends on the button.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

internal class PhotoClustersPagerContent(
    private val items: List<PhotobookPageView.Data>,
    private val onOpenButtonClick: () -> Unit,
) : @Composable PagerScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(
        scope: PagerScope,
        itemIndex: Int,
    ) =
        if (itemIndex in 0 until items.size) {
            // Example: with 3 items, indices 0 to 2 render pages, while index 3 or a negative
            // index renders the open button.
            PhotoClustersItemPage(
                data = items[itemIndex],
                modifier = Modifier.fillMaxSize(),
                onClick = onOpenButtonClick,
            )
        } else {
            // Both branches use onOpenButtonClick, so tapping a page and tapping the button
            // trigger the same action.
            PhotoClustersPagesOpenButton(
                modifier = Modifier.fillMaxSize(),
                onClick = onOpenButtonClick,
            )
        }
}
