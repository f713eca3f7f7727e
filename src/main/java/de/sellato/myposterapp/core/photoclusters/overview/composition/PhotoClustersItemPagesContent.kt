/*
 * Chooses what one pager page shows: an item's page for indexes inside the list, otherwise the
 * open button. Both fill the page and share the same click handler.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

@ExperimentalPagerApi
@Composable
internal fun PagerScope.PhotoClustersItemPagesContent(
    items: List<PhotobookPageView.Data>,
    onOpenButtonClick: () -> Unit,
    page: Int
) {
    // indices runs from 0 until items.size, so with three items pages 0 to 2 show items and page 3
    // shows the button. An empty list shows only the button.
    if (page in items.indices) {
        PhotoClustersItemPage(
            data = items[page],
            modifier = Modifier.fillMaxSize(),
            onClick = onOpenButtonClick,
        )
    } else {
        // Pages beyond the items show the open button
        PhotoClustersPagesOpenButton(
            modifier = Modifier.fillMaxSize(),
            onClick = onOpenButtonClick,
        )
    }
}
