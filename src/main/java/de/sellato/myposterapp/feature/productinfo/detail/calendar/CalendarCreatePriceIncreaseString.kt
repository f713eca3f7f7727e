/*
 * Builds the calendar price-increase text and joins it with a template string.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

fun createPriceIncreaseString(
    price: Double,
    otherPrice: Double,
    translations: Translations,
    priceFormatter: PriceFormatter
): String {
    val priceComparison = price - otherPrice
    // With price 12.5 and otherPrice 10, the difference 2.5 is formatted into the [PRICE_INCREASE]
    // placeholder, while an equal or lower price gives an empty string.
    return if (priceComparison <= 0) {
        ""
    } else {
        val priceIncreaseText = translations.get("common.priceIncrease")
        priceIncreaseText.replace(
            "[PRICE_INCREASE]",
            priceFormatter.format(null, priceComparison).toString()
        )
    }
}

fun appendPriceIncreaseString(
    priceIncreaseString: String,
    templateString: String,
    isServiceType: Boolean
): String {
    // An empty increase string still leaves a leading newline or space.
    return if (isServiceType) {
        "$priceIncreaseString\n$templateString"
    } else {
        "$priceIncreaseString $templateString"
    }
}
