/*
 * Turns a CustomerDataFragment into the CustomerDataModule bound to it.
 */
package de.sellato.myposterapp.feature.account.customerdata

interface CustomerDataModuleFactory {
    fun create(fragment: CustomerDataFragment): CustomerDataModule
}
