/*
 * Holds the price formatter and translations used for the photobox footer.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

class PhotoboxFooterBinder(
    val priceFormatter: PriceFormatter,
    val translations: Translations,
)
