/*
 * Builds the calendar configurator's top bar title from a state snapshot. It joins the translated
 * size, an amount note and the formatted current total price with a translated separator. The
 * class is itself a composable function.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorState

class CalendarConfiguratorTopAppBarContent(private val state: CalendarConfiguratorState) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val translations = LocalTranslations.current
        val formatter = LocalPriceFormatter.current

        // The bar stays empty until both configuration and price are present.
        val config = state.configuration ?: return
        val priceForm = state.price ?: return

        val text = remember(config.product.formatType, config.amount, priceForm) {
            val parts = mutableListOf<String>()

            parts.add(translations.get("calendar.size.${config.product.formatType}"))

            // An amount of 3 adds the amount text with [NUMBER] replaced by 3, while an amount of
            // 1 or less adds nothing.
            if (config.amount > 1) {
                parts.add(
                    translations.get(
                        key = "configurator.calendar.productAmount"
                    ).replace("[NUMBER]", config.amount.toString())
                )
            }

            parts.add(
                formatter.format(null, priceForm.total.current)
            )

            parts.joinToString(
                separator = " ${translations.get("common.verticalSeparator")} "
            )
        }

        Text(text = text)
    }
}
