/*
 * Keeps values in a mutable map so each one is read once; requireAndRemoveValue builds on
 * getAndRemoveValue.
 */
package de.sellato.myposterapp.core.imageeditor

class DataTransferHolderImpl : DataTransferHolder {
    val data = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getAndRemoveValue(key: String): T? {
        // The cast to an erased T is not checked here, so a wrong type fails later where the value
        // is used.
        val value = data[key] as T?
        data.remove(key)
        return value
    }

    override fun <T : Any> putValue(key: String, value: T) {
        data[key] = value
    }

    override fun <T : Any> requireAndRemoveValue(key: String): T {
        return getAndRemoveValue<T>(key)!!
    }
}
