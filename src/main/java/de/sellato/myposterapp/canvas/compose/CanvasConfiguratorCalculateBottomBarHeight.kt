/*
 * Sizes the bottom area by adding the toolbar and tab bar dimension resources to the
 * navigation-bar inset, plus selector spacing and item size when asked.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.toDp

/**
 * Returns the height of toolbar, tab bar and navigation bar inset, plus the selector when asked.
 */
@Composable
fun CanvasConfiguratorCalculateBottomBarHeight(withSelector: Boolean): Dp {
    val tabbarHeight = dimensionResource(R.dimen.canvas_tabbar_height).value
    val toolbarAndTabbarHeight = dimensionResource(R.dimen.canvas_toolbar_height).value + tabbarHeight
    val windowsInsets = WindowInsets.navigationBars
    // Density converts the inset from pixels to dp so it can be added to the dimension values.
    val density = LocalDensity.current

    // Sums plain dp floats, then wraps the total back as Dp; e.g. toolbar 56, tab bar 48 and a 24
    // dp inset give 128 dp without the selector.
    return (toolbarAndTabbarHeight + windowsInsets.getBottom(density).toDp().value + if (withSelector) (1.5.du.value + dimensionResource(R.dimen.selector_item_size_small).value) else 0f).dp
}
