/*
 * Draws an outlined button with a one-dp primary-colour border that holds a caller-supplied text
 * slot. The text is centred in a box of fixed call-to-action width, and a down-arrow icon is
 * pinned to the box's right edge. The button keeps no state: clicks go straight to the `onClick`
 * the caller passes in.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.modifiers.ctaButtonWidth

@Composable
fun CanvasConfiguratorDropdownButton(
    onClick: () -> Unit,
    modifier: Modifier,
    text: @Composable () -> Unit,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    border = BorderStroke(1.dp, MaterialTheme.colors.primary),
    contentPadding = PaddingValues(horizontal = 1.5.du, vertical = 0.5.du),
) {
    // The box stacks its children instead of placing them in a row, so the text stays centred
    // across the full width. A long label can run under the arrow.
    Box(
        modifier = Modifier.ctaButtonWidth(),
        contentAlignment = Alignment.Center,
    ) {
        text.invoke()

        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterEnd),
        )
    }
}
