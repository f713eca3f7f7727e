/*
 * Composable lambda object that renders PhotoClustersPagesOpenButton with the modifier and click
 * callback captured at construction.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PhotoClustersPagesOpenButtonContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = PhotoClustersPagesOpenButton(
        modifier = modifier,
        onClick = onClick,
    )
}
