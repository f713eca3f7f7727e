/*
 * Keeps the add-to-cart button in step with PhotoboxState, and touches views only when the
 * relevant fields change from the previous state. While images are not persisted, the button is
 * disabled and blank and shows an indefinite progress indicator. Once they are persisted, it is
 * enabled and labelled for either edit mode or the cart.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxAddToCartButtonStateConsumer(
    private val fragment: PhotoboxFragment,
    private val translations: Translations
) : StateConsumer<PhotoboxState>() {
    override fun consume(currentValue: PhotoboxState, previousValue: PhotoboxState?) {
        val photoboxState = currentValue
        val previousPhotoboxState = previousValue
        val areImagesPersisted = photoboxState.areImagesPersisted
        // A null previous state means the first render, so the button is always set up once.
        if (previousPhotoboxState == null || areImagesPersisted != previousPhotoboxState.areImagesPersisted) {
            fragment.binding.photoboxAddToCartLayout.addToCartButton.apply {
                isEnabled = areImagesPersisted
                text = if (areImagesPersisted)
                    // editMode is read only when persistence flips, so a change to editMode alone
                    // does not relabel the button.
                    if (photoboxState.editMode) translations["common.changes"]
                    else translations["common.cart"]
                else ""
                setShowIndefiniteProgressIndicator(!areImagesPersisted)
            }
        }
        val previousEditTextPosition = previousPhotoboxState?.editTextPosition
        val currentEditTextPosition = photoboxState.editTextPosition
        // This runs outside the persistence check, so edit-position changes always
        // apply. The container shows only when no text is being edited.
        if (currentEditTextPosition != previousEditTextPosition) {
            fragment.binding.photoboxAddToCartLayout.addToCartButtonContainer.apply {
                toggle(currentEditTextPosition == null)
            }
        }
    }
}
