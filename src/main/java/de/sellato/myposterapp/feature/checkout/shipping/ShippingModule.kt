/*
 * Declares the shipping module type, which holds no state or members.
 */
package de.sellato.myposterapp.feature.checkout.shipping

class ShippingModule {

}
