/*
 * Mirrors isCompleting onto the fragment. While completing, the back-pressed callback is enabled
 * and the fullscreen progress overlay is shown; both are turned off again when the flag is false.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.os.Parcelable
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

class CheckoutFormStateConsumer(val fragment: CheckoutFormFragment) : StateConsumer<CheckoutFormState>() {
  override fun consume(state: CheckoutFormState, previousState: CheckoutFormState?) {
    fragment.backPressedCallback.isEnabled = state.isCompleting
    fragment.toggleFullscreenOverlayProgressBar(state.isCompleting)
  }
}
