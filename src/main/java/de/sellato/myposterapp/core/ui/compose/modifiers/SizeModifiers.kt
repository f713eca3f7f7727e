/*
 * Reads LocalWindowSizeClass inside composed, so the size class comes from the composition where
 * the modifier is applied. Unlike ctaButtonWidth, non-compact windows get an exact width of
 * MAX_LETTERBOXED_WIDTH rather than a minimum, and NoInspectorInfo leaves the modifier without
 * inspector details.
 */
package de.sellato.myposterapp.core.ui.compose.modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass

/**
 * Fills the maximum width on compact windows and letterboxes the content to
 * [LayoutDefaults.MAX_LETTERBOXED_WIDTH] on larger ones.
 */
fun Modifier.letterboxedWidth() = composed(inspectorInfo = NoInspectorInfo) {
    val windowSizeClass = LocalWindowSizeClass.current
    return@composed if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
        this.fillMaxWidth()
    } else {
        this.width(LayoutDefaults.MAX_LETTERBOXED_WIDTH)
    }
}
