/*
 * Creates a CheckoutFormModule for a given fragment and its arguments.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

interface CheckoutFormModuleFactory {
  fun create(fragment: CheckoutFormFragment, args: CheckoutFormFragmentArgs): CheckoutFormModule
}
