/*
 * Holds the checkout steps to show and which one is current.
 */
package de.sellato.myposterapp.feature.checkout.progressindicator

data class CheckoutProgressIndicatorState(val steps: List<CheckoutStep>, val selectedStep: CheckoutStep)
