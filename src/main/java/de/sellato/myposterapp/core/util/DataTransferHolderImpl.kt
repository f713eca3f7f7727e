/*
 * Backs the holder with a plain in-memory map, and a later put under the same key replaces the
 * earlier value.
 */
package de.sellato.myposterapp.core.util

class DataTransferHolderImpl : DataTransferHolder {
    private val data = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getAndRemoveValue(key: String) = (data[key] as T?).also {
        data.remove(key)
    }

    override fun putValue(value: Any, key: String) {
        data[key] = value
    }

    override fun <T> requireAndRemoveValue(key: String): T = checkNotNull(getAndRemoveValue<T>(key)) {
        "Required value was null."
    }
}
