/*
 * Finds the price entry whose page count equals the given count and returns how much more the next
 * entry in the list costs, or null when no entry matches or the match is the last one.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.photobook.model.PhotobookPagePrice

fun calculateAdditionalPagePriceIncrease(
        pagePrices: List<PhotobookPagePrice>,
        pageCount: Int,
): Price.FinalPrice? {
    val currentPriceIndex =
            pagePrices
                    .indexOfFirst { it.pageCount == pageCount }
                    .takeIf { it > -1 }
                    ?: return null

    return pagePrices
            .getOrNull(currentPriceIndex + 1)
            ?.price
            ?.minus(pagePrices.getOrNull(currentPriceIndex)?.price ?: Price.FinalPrice())
}
