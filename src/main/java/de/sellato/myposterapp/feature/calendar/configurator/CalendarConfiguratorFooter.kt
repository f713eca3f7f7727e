/*
 * Builds the calendar configurator footer by filling the shared canvas footer with the calendar's
 * buttons and an optional save-to-account info. Title, price lines, price and modifier pass
 * through unchanged.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorAddToCartButton
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooter
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooterSaveToAccountInfo
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton

/**
 * Footer below the calendar pages: the price overview, the add-to-cart and preview buttons and,
 * once saved to the account, the save info.
 */
@Composable
fun CalendarConfiguratorFooter(
    title: String,
    collapsedLines: List<Pair<String, String>>,
    expandedLines: List<Pair<String, String>>,
    price: Price.FinalPrice?,
    saveToAccountTimestamp: Long?,
    modifier: Modifier,
    addToCartButtonState: CanvasAddToCartButtonStateImpl,
    onAddToCartButtonClick: () -> Unit,
    onPreviewButtonClick: () -> Unit,
    onShippingPriceInfoClick: () -> Unit,
) {
    // A null saveToAccountTimestamp passes null as extra. A non-null one becomes a composable
    // showing the save info with the product type "calendar". Tapping the footer calls
    // onShippingPriceInfoClick, while the add-to-cart button carries the PRIMARY_CTA_BUTTON test
    // tag.
    CanvasConfiguratorFooter(
        title = title,
        collapsedLines = collapsedLines,
        expandedLines = expandedLines,
        price = price,
        buttons = {
            CanvasConfiguratorAddToCartButton(
                addToCartButtonState,
                onAddToCartButtonClick,
                Modifier.testTag("PRIMARY_CTA_BUTTON"),
            )
            OutlinedSellatoPrimaryButton(onClick = onPreviewButtonClick) {
                // The preview label is looked up in the current translations, so its text follows
                // the active language.
                Text(text = LocalTranslations.current.get("configurator.calendar.previewButton"))
            }
        },
        modifier = modifier,
        extra = saveToAccountTimestamp?.let { timestamp ->
            { CanvasConfiguratorFooterSaveToAccountInfo(timestamp, "calendar") }
        },
        onClick = onShippingPriceInfoClick,
    )
}
