/*
 * Builds an OrderModule bound to the given order fragment.
 */
package de.sellato.myposterapp.feature.account.order

interface OrderModuleFactory {
    fun create(fragment: OrderFragment): OrderModule
}
