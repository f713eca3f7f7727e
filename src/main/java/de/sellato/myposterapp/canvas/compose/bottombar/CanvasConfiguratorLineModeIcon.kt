/*
 * Draws the icon for a line cap as Compose content. The cap chosen at construction selects one of
 * two vector drawables, which is loaded with vectorResource and shown through a Material Icon.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasLineCap

internal class CanvasConfiguratorLineModeIcon(
    private val lineCap: CanvasLineCap,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each cap value maps to exactly one drawable, so the icon changes only when a new
        // instance is built with another cap.
        when (lineCap) {
            // contentDescription is null in both branches, so accessibility services treat the
            // icon as decorative.
            CanvasLineCap.Round ->
                Icon(
                    imageVector =
                    ImageVector.vectorResource(
                        id =
                        R.drawable.ic_line_cap_round_black_24dp
                    ),
                    contentDescription = null
                )

            CanvasLineCap.Butt ->
                Icon(
                    imageVector =
                    ImageVector.vectorResource(
                        id =
                        R.drawable.ic_line_cap_butt_black_24dp
                    ),
                    contentDescription = null
                )
        }
    }
}
