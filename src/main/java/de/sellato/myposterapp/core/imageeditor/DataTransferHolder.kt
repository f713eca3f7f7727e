/*
 * Declares a keyed value store whose reads also remove the value they return.
 */
package de.sellato.myposterapp.core.imageeditor

interface DataTransferHolder {
    fun <T : Any> requireAndRemoveValue(key: String): T
    fun <T : Any> putValue(key: String, value: T)
    fun <T> getAndRemoveValue(key: String): T?
}
