/*
 * Declares how to create a CartModule for one given cart fragment.
 */
package de.sellato.myposterapp.feature.checkout.cart

interface CartModuleFactory {

    fun create(fragment: CartFragment): CartModule
}
