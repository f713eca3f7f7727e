package de.sellato.myposterapp.core.common.util.functions

import android.os.Bundle

/**
 * [Bundle.getInt] returns 0 if neither the stored value nor the default value has been set.
 * Working with the return value may result in incorrect behaviour.
 * This extension function prevents that.
 */
fun Bundle.getIntOrNull(key: String?): Int? {
    // Int.MIN_VALUE marks absence, so a stored Int.MIN_VALUE also comes back as null.
    return getInt(key, Int.MIN_VALUE)
        .let { value -> if (value == Int.MIN_VALUE) null else value }
}
