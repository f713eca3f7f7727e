/*
 * Renders two equal-width toggle buttons that switch the image pool between unused and used
 * images. The caller owns the filter state: each button's highlight comes from comparing mode, and
 * clicks only go to the callbacks, with no local state change.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.canvas.R
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.core.ui.compose.components.SellatoSelectableButton

@Composable
fun CanvasConfiguratorImagePoolTabFilters(
    mode: CanvasImagePoolFilterMode,
    modifier: Modifier,
    onUnusedClick: () -> Unit,
    onUsedClick: () -> Unit,
) {
    // Adds 16dp horizontal padding to the caller's modifier; Absolute.spacedBy keeps the 8dp gap
    // left-to-right whatever the layout direction.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
    ) {
        // weight(1f) on both buttons splits the row width evenly.
        SellatoSelectableButton(
            modifier = Modifier.weight(1f),
            onClick = onUnusedClick,
            selected = mode == CanvasImagePoolFilterMode.UnusedImages,
        ) {
            Text(text = stringResource(R.string.canvas_configurator_tab_imagePool_tab_unused_button))
        }
        SellatoSelectableButton(
            modifier = Modifier.weight(1f),
            onClick = onUsedClick,
            selected = mode == CanvasImagePoolFilterMode.UsedImages,
        ) {
            Text(text = stringResource(R.string.canvas_configurator_tab_imagePool_tab_used_button))
        }
    }
}
