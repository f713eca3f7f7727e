/*
 * Lists the checkout steps that the progress indicator can show.
 */
package de.sellato.myposterapp.feature.checkout.progressindicator

enum class CheckoutStep {
    PAYMENT_METHOD, ADDRESS, PAYMENT
}
