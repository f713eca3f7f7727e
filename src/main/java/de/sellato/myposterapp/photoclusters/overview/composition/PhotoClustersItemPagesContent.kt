/*
 * Composable lambda object that stores a photobook configuration and a modifier at construction.
 * It forwards both to PhotoClustersItemPages each time it is invoked, so every recomposition
 * renders from the same captured configuration.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration

/**
 * Renders PhotoClustersItemPages; the stored onClick is passed on as its onClick argument.
 */
internal class PhotoClustersItemPagesContent(
    private val configuration: PhotobookConfiguration,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = PhotoClustersItemPages(
        modifier = modifier,
        onClick = onClick,
        configuration = configuration
    )
}
