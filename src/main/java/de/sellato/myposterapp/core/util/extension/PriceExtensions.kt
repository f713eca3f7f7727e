/*
 * Sums current and original prices over all nested wall picture price lists into one final price;
 * an empty list gives zero for both.
 */
package de.sellato.myposterapp.core.util.extension

import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.price.Price

fun List<List<WallPicturePrice>>.toSimplePrice(): Price.FinalPrice =
    flatten().let { prices ->
        val current = prices.fold(0f) { sum, price -> sum + price.priceCurrent }
        val default = prices.fold(0f) { sum, price -> sum + price.priceOriginal }
        Price.FinalPrice(
            current = current,
            original = default
        )
    }
