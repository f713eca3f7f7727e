/*
 * Builds the card configurator footer by handing its inputs to the shared canvas footer. Only the
 * card-specific pieces are added here: the add-to-cart button, tagged PRIMARY_CTA_BUTTON for
 * tests, and the save-to-account info labelled "card".
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorAddToCartButton
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooterSaveToAccountInfo
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooter
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.model.domain.price.Price

/**
 * Footer below the card pages: the price overview, the add-to-cart button and, once saved to the
 * account, the save info.
 */
@Composable
fun CardConfiguratorFooter(
    productName: String,
    basePriceAndInfo: List<Pair<String, String>>,
    expandedLines: List<Pair<String, String>>,
    price: Price.FinalPrice?,
    saveToAccountTimestamp: Long?,
    addToCartButtonState: CanvasAddToCartButtonStateImpl,
    onAddToCartButtonClick: () -> Unit,
    onShippingPriceInfoClick: () -> Unit,
    modifier: Modifier,
) {
    // extra stays null when saveToAccountTimestamp is null, so the canvas footer gets no save info
    // slot. A click on the price overview goes to onShippingPriceInfoClick.
    CanvasConfiguratorFooter(
        title = productName,
        collapsedLines = basePriceAndInfo,
        expandedLines = expandedLines,
        price = price,
        buttons = {
            CanvasConfiguratorAddToCartButton(
                addToCartButtonState,
                onAddToCartButtonClick,
                Modifier.testTag("PRIMARY_CTA_BUTTON"),
            )
        },
        modifier = modifier,
        extra = saveToAccountTimestamp?.let { timestamp ->
            { CanvasConfiguratorFooterSaveToAccountInfo(timestamp, "card") }
        },
        onClick = onShippingPriceInfoClick,
    )
}
