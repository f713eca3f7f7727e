/*
 * Updates the photobox toolbars from each state. It swaps the normal and edit-text toolbars, sets
 * the title and a total-price subtitle, and asks the activity to rebuild its menu when info
 * availability changes.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.core.view.isGone
import androidx.core.view.isVisible

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxToolbarStateConsumer(
    val fragment: PhotoboxFragment,
    val translations: Translations,
    val priceFormatter: PriceFormatter,
) : StateConsumer<PhotoboxState>() {
    override fun consume(state: PhotoboxState, previousState: PhotoboxState?) {
        with(state) {
            // Visibility is set only for the first state or when edit-text mode flips.
            if (previousState == null || previousState.isEditTextMode != isEditTextMode) {
                fragment.binding.toolbar.isGone = isEditTextMode
                fragment.binding.editTextModeToolbar.isVisible = isEditTextMode
            }

            // Without a current price for the photobox SKU, the subtitle shows the short
            // price-updating text instead.
            val price = prices?.get(product.photobox.sku)?.priceCurrent?.let { priceFormatter.format(null, it.toDouble()) }
                ?: translations["common.priceUpdatingShort"]
            val photobox = product.photobox
            fragment.binding.toolbar.title = when (photobox.type.boxed) {
                true -> translations.photobox(photobox.type, null, photobox.style, null)
                // Non-boxed types show a photo count, with the [NUMBER] placeholder replaced by
                // numPhotos.
                false -> translations.quantityString(numPhotos, "configurator.image").replace("[NUMBER]", "$numPhotos")
            }
            fragment.binding.toolbar.subtitle = "%s: %s".format(translations["configurator.order.total"], price)

            with(fragment) {
                // toolbar menu
                val prevIsInfoPossible = previousState?.editMode == true && previousState.areImagesPersisted
                val nextIsInfoPossible = editMode && areImagesPersisted
                if (prevIsInfoPossible != nextIsInfoPossible) {
                    fragment.requireActivity().invalidateMenu()
                }
            }
        }
    }
}
