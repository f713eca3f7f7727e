/*
 * Two edit modes for customer data, one for the name and one for the birthday.
 */
package de.sellato.myposterapp.feature.account.customerdata

enum class CustomerDataEditMode {
	NAME,
	BIRTHDAY
}
