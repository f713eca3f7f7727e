/*
 * Renders a square spacer as a lazy list item and skips it only when the incoming flags masked by
 * 81 equal 16 and the composer reports skipping.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import de.sellato.myposterapp.core.ui.compose.toDp

class ColumnWidthSpacer(private val columnWidth: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Side length is the bottom system-bar inset in pixels plus columnWidth, converted by
        // toDp; for example, an inset of 48 plus 120 gives 168 for both width and height.
        if(p3 and 81 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        }
        else {
            // Leaves room below the last row for the system bars
            Spacer(modifier = Modifier.size(WindowInsets.systemBars.getBottom(LocalDensity.current)
                .plus(columnWidth).toDp(p2)), composer = p2, 0)
        }
    }
}
