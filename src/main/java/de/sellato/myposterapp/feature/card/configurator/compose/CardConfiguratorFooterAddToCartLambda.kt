/*
 * Gives the card configurator footer a column-scoped composable that draws the shared canvas
 * add-to-cart button from the given button state and click handler.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorAddToCartButton
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl

class CardConfiguratorFooterAddToCartLambda(
  private val addToCartButtonState: CanvasAddToCartButtonStateImpl,
  private val onAddToCartButtonClick: () -> Unit
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The fixed test tag lets UI tests find this button as the primary call to action.
        CanvasConfiguratorAddToCartButton(
            addToCartButtonState,
            onAddToCartButtonClick,
            Modifier.testTag("PRIMARY_CTA_BUTTON")
        )
    }
}
