/*
 * Plain holder that exposes a price formatter and translations as public properties.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

class PhotoboxAddButtonBinder(
    val priceFormatter: PriceFormatter,
    val translations: Translations
)
