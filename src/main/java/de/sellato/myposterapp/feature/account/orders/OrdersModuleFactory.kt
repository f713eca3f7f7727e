/*
 * Declares how an orders module is built for one orders fragment.
 */
package de.sellato.myposterapp.feature.account.orders

interface OrdersModuleFactory {
    fun create(fragment: OrdersFragment): OrdersModule
}
