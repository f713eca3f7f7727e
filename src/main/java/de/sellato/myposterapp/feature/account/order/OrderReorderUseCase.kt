/*
 * An empty interface: it declares no members for implementers to provide.
 */
package de.sellato.myposterapp.feature.account.order

interface OrderReorderUseCase
