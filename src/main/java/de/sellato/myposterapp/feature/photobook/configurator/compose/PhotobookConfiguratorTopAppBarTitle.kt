/*
 * Shows the photobook configurator title as a translated subtitle, with the page count and the
 * formatted current price filled into its placeholders.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorState

@Composable
fun PhotobookConfiguratorTopAppBarTitle(state: PhotobookConfiguratorState, price: Price.FinalPrice) {
    val priceFormatter = LocalPriceFormatter.current
    val translations = LocalTranslations.current
    var subtitle = translations.get("configurator.pages.subtitle")
    val placeholders = arrayOf("NUMBER", "PRICE")
    // Values match placeholders by index. The configuration must be non-null here, because the !!
    // throws otherwise.
    val values = arrayOf<Any>(state.configuration!!.pageCount, priceFormatter.format(null, price.current))
    // Each placeholder appears in the translation as "[NAME]"
    for (i in placeholders.indices) {
        // The replacement is case-sensitive and covers every occurrence: with pageCount 24, each
        // [NUMBER] becomes 24, and text without a placeholder stays unchanged.
        subtitle = subtitle.replace("[" + placeholders[i] + "]", values[i].toString(), false)
    }
    Text(subtitle)
}
