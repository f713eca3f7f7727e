package de.sellato.myposterapp.feature.checkout.checkoutform

import android.os.Parcelable
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

class CheckoutFormStateConsumer(val fragment: CheckoutFormFragment) : StateConsumer() {
  override fun consume(state: Parcelable, previousState: Parcelable?) {
    state as CheckoutFormState
    previousState as CheckoutFormState?

    fragment.backPressedCallback.isEnabled = state.isCompleting
    fragment.toggleFullscreenOverlayProgressBar(state.isCompleting)
  }
}
