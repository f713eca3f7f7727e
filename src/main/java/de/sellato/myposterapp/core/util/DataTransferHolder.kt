/*
 * Contract for a keyed store where each read also removes the value.
 */
package de.sellato.myposterapp.core.util

interface DataTransferHolder {
    fun <T> getAndRemoveValue(key: String): T?

    fun putValue(value: Any, key: String)

    fun <T> requireAndRemoveValue(key: String): T
}
