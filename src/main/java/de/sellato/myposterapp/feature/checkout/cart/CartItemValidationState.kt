package de.sellato.myposterapp.feature.checkout.cart

/**
 * Lists the three validation states a cart item can take, in this declared order.
 */
enum class CartItemValidationState {
  VALIDATED,
  UPDATING,
  ERROR,
}
