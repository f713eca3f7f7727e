/*
 * Sizes call-to-action buttons by the window width class from LocalWindowSizeClass. Compact
 * windows get the full width; other windows get a minimum of
 * SellatoButtonDefaults.LargeScreenWidth dp with no maximum. Being @Composable, it reads the size
 * class at the call site on each composition.
 */
package de.sellato.myposterapp.core.ui.compose.modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.SellatoButtonDefaults

@Composable
fun Modifier.ctaButtonWidth(): Modifier {
    val windowSizeClass = LocalWindowSizeClass.current
    return if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
        this.fillMaxWidth()
    } else {
        this.widthIn(min = SellatoButtonDefaults.LargeScreenWidth.dp)
    }
}
