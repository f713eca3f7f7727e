/*
 * Formats prices as localized currency strings for one locale, with a default currency and
 * translated templates for starting prices and price increases. Currency output goes through one
 * shared NumberFormat whose currency format() swaps on each call, so that state carries over from
 * one call to the next.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.model.domain.price.Price
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class PriceFormatter(locale: Locale, currencyStr: String, val translations: Translations) {
    val currencyInstance: Currency = Currency.getInstance(currencyStr)

    val formatter: NumberFormat =
            NumberFormat.getCurrencyInstance(locale).apply {
                currency = currencyInstance

                // format negative signs correctly to "$ -100" (instead of "-$ 100")
                (this as? DecimalFormat)?.let { decimalFormat ->
                    if (decimalFormat.negativePrefix?.contains(decimalFormat.currency.symbol) == true) {
                        // Only applied when the locale's negative prefix already contains the
                        // symbol; other locales keep their default prefix.
                        decimalFormat.negativePrefix = "${decimalFormat.currency.symbol} -"
                    }
                }
            }

    fun format(currencyCode: String?, price: Double): String {
        val currency =
                currencyCode
                        ?.let { Currency.getInstance(it) }
                        ?: currencyInstance // use the passed currency or fall back to "global"
        // configured currency
        return formatter.apply {
            // Read before the swap so a prefix rewritten for the old symbol can be recognised and
            // rewritten for the new one; a prefix of any other form stays unchanged.
            val previousSymbol = this.currency?.symbol
            this.currency = currency
            (this as? DecimalFormat)?.let { decimalFormat ->
                if (previousSymbol != null && decimalFormat.negativePrefix == "$previousSymbol -") {
                    decimalFormat.negativePrefix = "${currency.symbol} -"
                }
            }
        }.format(price)
    }

    fun format(currencyCode: String?, price: Float): String = format(currencyCode, price.toDouble())

    fun formatPriceIncrease(price: Double, useTranslation: Boolean): String {
        return if (useTranslation) {
            // The template's [PRICE_INCREASE] placeholder receives the price in the default
            // currency.
            translations["common.priceIncrease"].replace("[PRICE_INCREASE]", format(null, price))
        } else {
            "+ " + format(null, price)
        }
    }

    fun formatSurcharge(surcharge: Price) = formatSurcharge(surcharge.current)

    fun formatSurcharge(surcharge: Double) = "+ " + format(null, surcharge)

    fun formatSurcharge(surcharge: Float) = formatSurcharge(surcharge.toDouble())

    fun format(price: Price): String {
        return when (price) {
            is Price.FinalPrice -> format(null, price.current)
            is Price.StartingPrice ->
                    translations["common.priceStartingFrom"]
                            .replace("[PRICE]", format(null, price.current))
        }
    }

    val integerFormatter: NumberFormat =
            NumberFormat.getCurrencyInstance(locale).apply {
                currency = currencyInstance
                // No fraction digits; under NumberFormat's default half-even rounding 12.5 becomes
                // 12 and 13.5 becomes 14.
                minimumFractionDigits = 0
                maximumFractionDigits = 0
            }
}
