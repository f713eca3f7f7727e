/*
 * Draws the calendar footer's save-to-account info by passing the stored timestamp and the fixed
 * type string "calendar" to the shared canvas footer composable, and skips when nothing changed.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooterSaveToAccountInfo

class CalendarConfiguratorFooterSaveToAccountContent(
        private val timestamp: Long
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CanvasConfiguratorFooterSaveToAccountInfo(timestamp, "calendar", composer, 48)
        }
    }
}
