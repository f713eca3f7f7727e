/*
 * Gives the footer a column-scoped composable that shows the shared canvas save-to-account info
 * for the given timestamp, passing "card" as the second argument.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooterSaveToAccountInfo

class CardConfiguratorFooterSaveToAccountInfoLambda(
  private val timestamp: Long
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        CanvasConfiguratorFooterSaveToAccountInfo(
            timestamp,
            "card"
        )
    }
}
