/*
 * Derives grid columns and spacing from the window width size class, the orientation and the
 * content size. rememberDefaultGridLayoutParams reads the orientation during composition and
 * passes it to calculateDefaultGridLayoutParams. It caches the result, recomputing only when the
 * size class, content size or orientation changes.
 */
package de.sellato.myposterapp.core.ui.compose.util.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation

fun WindowSizeClass.calculateDefaultGridLayoutParams(
    isLandscape: Boolean,
    contentSize: GridContentSize
): GridLayoutParams {
    val outerSpacingHorizontal: Dp
    val outerSpacingTop: Dp
    val outerSpacingBottom: Dp
    val innerSpacing: Dp
    val columns: Int

    // Compact windows have no horizontal or top outer spacing and 16 dp at the bottom; they use
    // one column, or two for Small.
    if (windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
        outerSpacingHorizontal = 0.dp
        innerSpacing = if (contentSize == GridContentSize.Large) 32.dp else 16.dp
        outerSpacingTop = 0.dp
        outerSpacingBottom = 16.dp
        columns = 1 + if (contentSize == GridContentSize.Small) 1 else 0
    } else if (windowWidthSizeClass == WindowWidthSizeClass.MEDIUM) {
        // Medium windows use 16 dp for every spacing; for example, Small gives 2 + 1 = 3 columns
        // and other sizes give 2.
        innerSpacing = 16.dp * 1
        outerSpacingHorizontal = innerSpacing
        outerSpacingTop = innerSpacing
        outerSpacingBottom = innerSpacing
        columns = 2 + if (contentSize == GridContentSize.Small) 1 else 0
    } else {
        // Every other width class uses 24 dp for all spacing; for example, landscape Small gives 3
        // + 1 = 4 columns and portrait Medium gives 2.
        innerSpacing = 24.dp
        outerSpacingHorizontal = innerSpacing
        outerSpacingTop = innerSpacing
        outerSpacingBottom = innerSpacing
        // Landscape gets one extra column on large windows
        columns = (if (isLandscape) 3 else 2) + if (contentSize == GridContentSize.Small) 1 else 0
    }

    return GridLayoutParams(
        outerSpacingHorizontal = outerSpacingHorizontal,
        outerSpacingTop = outerSpacingTop,
        outerSpacingBottom = outerSpacingBottom,
        innerSpacing = innerSpacing,
        columns = columns,
    )
}

@Composable
fun rememberDefaultGridLayoutParams(windowSizeClass: WindowSizeClass, size: GridContentSize = GridContentSize.Medium): GridLayoutParams {
    val isLandscape = isLandscapeOrientation()

    // isLandscape is a key, so rotating recomputes the result even when the size class stays the
    // same.
    return remember(windowSizeClass, size, isLandscape) {
        windowSizeClass.calculateDefaultGridLayoutParams(
            isLandscape = isLandscape,
            contentSize = size
        )
    }
}
