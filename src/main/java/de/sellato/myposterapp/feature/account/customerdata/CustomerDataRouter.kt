/*
 * Holds the customer-data fragment as its only state and declares no members.
 */
package de.sellato.myposterapp.feature.account.customerdata

class CustomerDataRouter(private val fragment: CustomerDataFragment) {
}
