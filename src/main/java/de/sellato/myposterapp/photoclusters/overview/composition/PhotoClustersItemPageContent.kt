/*
 * Wraps a PhotoClustersItemPage call in a composable lambda object. The page data, modifier and
 * click callback are captured at construction and passed on unchanged on every invocation.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

internal class PhotoClustersItemPageContent(
    private val data: PhotobookPageView.Data,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = PhotoClustersItemPage(
        data = data,
        modifier = modifier,
        onClick = onClick
    )
}
