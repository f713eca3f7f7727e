package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorState

/**
 * Renders the top app bar text from the current state: the product type label and the per-card
 * price.
 */
class CardConfiguratorTopAppBarContent(private val state: CardConfiguratorState) {
    @Composable
    operator fun invoke() {
        val translations = LocalTranslations.current
        val price = state.price
        val configuration = state.configuration ?: return
        // Price per card, or a placeholder while the price is being updated
        val priceText = if (price == null) {
            translations.get("common.priceUpdatingShort")
        } else {
            // The total is divided by the amount: a current total of 20 for 10 cards shows 2. Both
            // the current and the original price are divided.
            val amount = configuration.amount
            LocalPriceFormatter.current.format(
                Price.FinalPrice(
                    price.price.priceCurrent / amount, price.price.priceOriginal / amount
                )
            )
        }
        // Product type and price text are joined with the vertical separator.
        Text(
            text = translations.verticalSeparator(
                translations.get("card.productType." + configuration.product.productType),
                priceText
            )
        )
    }
}
