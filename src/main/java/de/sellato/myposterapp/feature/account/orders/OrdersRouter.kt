/*
 * Holds the orders fragment that the setup is given as its router.
 */
package de.sellato.myposterapp.feature.account.orders

class OrdersRouter(val fragment: OrdersFragment)
