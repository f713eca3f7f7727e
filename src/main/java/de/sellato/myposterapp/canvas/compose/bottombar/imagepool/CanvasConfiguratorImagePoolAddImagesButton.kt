/*
 * Draws an empty square surface, sized by the height it is given, with a dashed rounded outline
 * and primary content color. It shows no content of its own, so any click handling must come from
 * the caller's modifier.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.modifiers.dashedBorder
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.core.ui.compose.toPx

@Composable
fun CanvasConfiguratorImagePoolAddImagesButton(
        modifier: Modifier
) {
    // The dashed border needs the corner radius in pixels
    val cornerRadiusPx = SellatoShapeTokens.SmallCornerRadius.toPx()
    // The caller's modifier is chained last with then, so fillMaxHeight, the 1:1 aspect ratio, the
    // border and the clip are applied first. In a row 72dp tall, the button is 72dp square.
    Surface(
            modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .dashedBorder(
                            strokeWidth = 1.dp,
                            color = MaterialTheme.colors.primary,
                            cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
                    )
                    .clip(MaterialTheme.shapes.small)
                    .then(modifier),
            elevation = 0.dp,
            contentColor = MaterialTheme.colors.primary,
    ) {}
}
