/*
 * Chooses the width modifier for colour breaker grids from the current window's width size class.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

@Composable
fun colorBreakerGridWidth(): Modifier {
    val windowSizeClass = LocalWindowSizeClass.current

    // Only EXPANDED widths get the letterboxed width. Compact, medium and any other width class
    // fill all the available width.
    return when (windowSizeClass.windowWidthSizeClass) {
        WindowWidthSizeClass.EXPANDED -> Modifier.letterboxedWidth()
        else -> Modifier.fillMaxWidth()
    }
}
