/*
 * Marker interface for the order loading use case; it declares no members.
 */
package de.sellato.myposterapp.feature.account.order

interface OrderLoadUseCase
