/*
 * Updates the add-page controls in a configurator layout from the current photobook configuration.
 * The button shows only while more pages can be added, the info text comes from translations, and
 * the price of one page step is shown in parentheses.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

fun bindPhotobookAddPageButton(
    root: ViewGroup,
    configuration: PhotobookConfiguration,
    translations: Translations,
    priceFormatter: PriceFormatter
) {
    with(root.findViewById<View>(R.id.addPageButton)) {
        // For example, with pageCountMax 100 the button shows at pageCount 98 but is hidden at
        // 100.
        isVisible = configuration.pageCount < configuration.photobook.pageCountMax
    }

    with(root.findViewById<TextView>(R.id.addPageButtonInfo)) {
        text = if (configuration.photobook.pageCountStep == 2) translations.get("configurator.page.addSinglePage") else translations.get("configurator.page.addTwoPages")
    }

    with(root.findViewById<TextView>(R.id.addPageButtonPrice)) {
        // The price is converted to Float before formatting, then wrapped in parentheses.
        text = "(${priceFormatter.format(configuration.photobook.pricePageCountStepCurrent.toFloat())})"
    }
}
